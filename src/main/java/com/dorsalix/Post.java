/*
 * Builds a URL-encoded form body from the name-value pairs, sends it on a connection opened with
 * the given method, and reads the whole response back as one UTF-8 string. Any exception is
 * printed and turns into a null return, so callers must check for null. That includes a malformed
 * URL and an HTTP error status raised by getInputStream.
 */
package com.dorsalix;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Sends form-encoded parameters with the given method and returns the response body, or null on
 * any failure.
 */
public class Post {

    public String makeHttpRequest(String url, String method, java.util.List<NameValuePair> params) {
        try {
            StringBuilder body = new StringBuilder();
            for (NameValuePair param : params) {
                // The '&' goes only between pairs, so an empty list sends an empty body. For
                // example, pairs (a, 1) and (b, "2 3") become a=1&b=2+3.
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(param.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(param.getValue(), "UTF-8"));
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            // getOutputStream throws unless output is enabled first.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream output = connection.getOutputStream();
            output.write(body.toString().getBytes("UTF-8"));
            output.close();
            // HttpURLConnection throws here for a status of 400 or above, so an error body is
            // never returned; the catch gives null instead.
            InputStream input = connection.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            int count;
            // read gives -1 only at end of stream, and each chunk of up to 1024 bytes is copied
            // with its actual count.
            while ((count = input.read(buffer)) != -1) {
                result.write(buffer, 0, count);
            }
            input.close();
            connection.disconnect();
            return result.toString("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
