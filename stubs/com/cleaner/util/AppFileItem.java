// Stand-in for the native junk-scan library's file bean (com.cleaner.util, a JNI library not served).
package com.cleaner.util;

/**
 * Stand-in for the native junk-scan library (com.cleaner.util): a file found on external storage:
 * type 1 is a big file, type 2 an install package.
 */
public class AppFileItem {
    private final String path;
    private final String fileName;
    private final int type;
    private final double size;

    public AppFileItem(String path, String fileName, double size, int type) {
        this.path = path;
        this.fileName = fileName;
        this.type = type;
        this.size = size;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public int getType() {
        return type;
    }

    public double getSize() {
        return size;
    }
}
