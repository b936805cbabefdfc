package com.zensatro.resourcemanager.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hasher {

    /**
     * Returns the md5 hash code as a string
     * for a file from its filename.
     *
     * @param file The path of the file.
     * @return The hash code as a lowercase hexadecimal string.
     * @throws NoSuchAlgorithmException If the hash algorithm does not exist (The problem can be linked with the device).
     * @throws IOException              if the file cannot be read.
     */
    public static String hashFile(String file) throws IOException, NoSuchAlgorithmException {
        File f = new File(file);
        // This stream is closed by hashStream once it has been read to the end.
        FileInputStream fis = new FileInputStream(f);
        return hashStream(fis);
    }

    /**
     * Returns the md5 hash code as a string
     * for a resource from a stream.
     * Reads the stream to its end and closes it.
     *
     * @param s The stream to hash.
     * @return The hash code as a lowercase hexadecimal string.
     * @throws NoSuchAlgorithmException If the hash algorithm does not exist (The problem can be linked with the device).
     * @throws IOException              if the stream cannot be read.
     */
    public static String hashStream(InputStream s) throws IOException, NoSuchAlgorithmException {
        // create a messageDigest and a reader to feed it
        MessageDigest md = MessageDigest.getInstance("MD5");
        // The buffer size only changes how many reads are made, not the digest.
        byte[] bytes = new byte[8196];
        try {
            int byteCount = s.read(bytes);
            // read returns -1 only at end of stream; a read of 0 bytes updates nothing and the loop
            // goes on.
            while (byteCount >= 0) {
                md.update(bytes, 0, byteCount);
                byteCount = s.read(bytes);
            }
        } finally {
            s.close();
        }
        byte[] digest = md.digest();

        // transform the digest into a string
        StringBuffer b = new StringBuffer();
        for (byte aDigest : digest) {
            // Masking keeps the value in 0..255, so a byte of -1 gives "ff" rather than
            // "ffffffff".
            int y = aDigest & 0xff;
            String hexaString = Integer.toHexString(y);
            // Pads a single digit, e.g. 10 gives "a" and then "0a", so a 16-byte MD5 digest always
            // gives 32 characters.
            if (hexaString.length() == 1) {
                hexaString = "0" + hexaString;
            }
            b.append(hexaString);
        }
        return b.toString();
    }

}
