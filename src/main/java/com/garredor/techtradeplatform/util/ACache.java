/*
 * Stores strings as UTF-8 files named by their key. get makes the folder once per call, put writes
 * a whole file, and getAsString reads a file back in one read sized by its length. I/O errors are
 * printed, not thrown, and getAsString answers null for them just as for a key never stored.
 */
package com.garredor.techtradeplatform.util;

import android.content.Context;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * On-disk cache: one file per key in the folder "ACache" under the app's cache directory, so what
 * was put is read back after the app is started again.
 */
public class ACache {
    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ACache get(Context context) {
        File cacheDir = new File(context.getCacheDir(), "ACache");
        // mkdirs does nothing when the folder already exists, so get can be called on every start.
        cacheDir.mkdirs();
        return new ACache(cacheDir);
    }

    public void put(String key, String value) {
        FileOutputStream out = null;
        try {
            // FileOutputStream truncates an existing file, so a second put under the same key
            // replaces the old value instead of appending to it.
            out = new FileOutputStream(new File(cacheDir, key));
            out.write(value.getBytes("UTF-8"));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closing in finally releases the stream even when write throws; close skips the null
            // left when opening failed.
            close(out);
        }
    }

    /** null when nothing is stored under key. */
    public String getAsString(String key) {
        File file = new File(cacheDir, key);
        if (!file.exists()) {
            return null;
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new FileInputStream(file));
            // The buffer is sized from the file's length, and readFully either fills it or throws
            // EOFException, which is an IOException.
            byte[] data = new byte[(int) file.length()];
            in.readFully(data);
            return new String(data, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
