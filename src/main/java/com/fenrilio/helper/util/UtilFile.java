package com.fenrilio.helper.util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers.
 */
public class UtilFile {

    /**
     * Creates the directory and its parents when missing; true when it exists afterwards.
     */
    public static boolean createPathFile(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    /**
     * Copies in to out and closes in (out stays open); returns the number of bytes copied.
     */
    public static long copy(InputStream in, OutputStream out) throws IOException {
        try {
            long length = 0;
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; length += n) {
                out.write(buffer, 0, n);
            }
            return length;
        } finally {
            in.close();
        }
    }
}
