/*
 * Stand-in for the app's AES helper. The owner's rule keeps the encrypted assets unread here: no
 * working decoder is written, so encrypt and decrypt refuse, and the callers' decryption returns "".
 */
package com.dorsalix;

import java.security.GeneralSecurityException;

public class AESHelper {

    public static String encrypt(String seed, String text) throws GeneralSecurityException {
        throw new GeneralSecurityException("AESHelper is a stand-in: encryption is not available");
    }

    public static String decrypt(String seed, String text) throws GeneralSecurityException {
        throw new GeneralSecurityException("AESHelper is a stand-in: decryption is not available");
    }
}
