/*
 * Loads an RSA public key from PEM text, then encrypts strings with it and returns the result as
 * Base64. loadPublicKey must run before encryptWithBase64, which uses the key stored in the single
 * field.
 */
package com.quateno.jiaotong.util;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA 公钥加密（PEM 格式 X.509 公钥，PKCS#1 填充，结果 Base64）
 */
public class RSAEncryptor {

    private PublicKey publicKey;

    /**
     * 读取 "-----BEGIN PUBLIC KEY-----" 格式的公钥
     */
    public void loadPublicKey(InputStream in) throws Exception {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                // Lines starting with dashes (the header and footer) are dropped, and the body
                // lines are joined without whitespace, leaving one Base64 string of the DER key.
                if (!line.startsWith("-----")) {
                    sb.append(line.trim());
                }
            }
            byte[] der = Base64.decode(sb.toString(), Base64.DEFAULT);
            publicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
        } finally {
            // Closing the reader also closes the caller's stream.
            reader.close();
        }
    }

    public String encryptWithBase64(String plainText) throws Exception {
        // With PKCS#1 padding, one call takes at most the key length in bytes minus 11, for
        // example 245 UTF-8 bytes for a 2048-bit key; longer text makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        byte[] encrypted = cipher.doFinal(plainText.getBytes("UTF-8"));
        // Base64.DEFAULT wraps long output into lines and ends it with a newline.
        return Base64.encodeToString(encrypted, Base64.DEFAULT);
    }
}
