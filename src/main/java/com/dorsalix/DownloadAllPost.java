/*
 * Downloads each name in the given list into the app's private "Interstitial" directory, in the
 * background. It records each local path in the shared Girls instance's app_path_int, in list
 * order. Each file's URL is banner_pre followed by its name. A name whose file already exists is
 * recorded without a download, and a name whose canonical path falls outside the directory is
 * skipped. An exception outside the per-file block ends the loop, and the paths recorded so far
 * are kept.
 */
package com.dorsalix;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class DownloadAllPost extends AsyncTask<String, String, String> {
    File myDir;
    Girls girls=Girls.getInstance();
    Context context;
    ArrayList<String> data;

    public DownloadAllPost(Context context,ArrayList<String> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    protected String doInBackground(String... f_url) {
        try {
            ContextWrapper cw = new ContextWrapper(context);
            myDir = cw.getDir("Interstitial", Context.MODE_PRIVATE);
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            for (int i = 0; i < data.size(); i++) {
                String name = data.get(i);
                String path = myDir.getPath() + File.separator + name;
                // A name such as "../x" canonicalises to a path outside myDir, so it is skipped
                // and not recorded.
                if (!isInsideDir(myDir, new File(path))) {
                    continue;
                }
                if (!new File(path).exists()) {
                    // A failed download is removed and not recorded, and the loop goes on with the
                    // next name.
                    try {
                        URL url = new URL(girls.banner_pre + name);
                        URLConnection conection = url.openConnection();
                        conection.connect();
                        try (InputStream input = new BufferedInputStream(url.openStream());
                             OutputStream output = new FileOutputStream(new File(path))) {
                            byte data[] = new byte[1024];
                            int count;
                            while ((count = input.read(data)) != -1) {
                                output.write(data, 0, count);
                            }
                            output.flush();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        new File(path).delete();
                        continue;
                    }
                }
               // Reached for fresh downloads and existing files alike, so running the task again
               // appends the same paths a second time.
               girls.app_path_int.add(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    protected void onPostExecute(String file_url) {
        super.onPostExecute(file_url);
    }

    /**
     * The trailing separator stops a sibling such as "Interstitial2" from passing as inside. An
     * IOException here reaches the outer catch in doInBackground and ends the loop.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }
}
