package com.obroria.plib.encryption;

import android.util.Base64;

import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class TFVEncryption {

    public static String tfvCompress(String info, String key) {
        byte[] encryptedData = null;
        try {
            byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), 32); // Ensure 32-byte key for AES-256
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

            // Set the IV (initialization vector) to all zeros (16 bytes)
            byte[] iv = new byte[16]; // AES block size is 16 bytes
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivSpec);

            encryptedData = cipher.doFinal(info.getBytes("UTF-8"));
        } catch (Exception e) {
        }
        return Base64.encodeToString(encryptedData, Base64.DEFAULT);
    }

    public static String tfvDecompress(String encrypted, String key) {
        String decryptedString = null;
        try {
            byte[] encryptedData = Base64.decode(encrypted, Base64.DEFAULT);
            byte[] keyBytes = Arrays.copyOf(key.getBytes("UTF-8"), 32); // Ensure 32-byte key for AES-256
            SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

            // Set the IV (initialization vector) to all zeros (16 bytes)
            byte[] iv = new byte[16]; // AES block size is 16 bytes
            IvParameterSpec ivSpec = new IvParameterSpec(iv);

            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);

            byte[] decryptedData = cipher.doFinal(encryptedData);
            decryptedString = new String(decryptedData, "UTF-8");
        } catch (Exception e) {
        }
        return decryptedString;
    }

}
