package com.fenrilio.helper.util;

import java.io.File;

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
}
