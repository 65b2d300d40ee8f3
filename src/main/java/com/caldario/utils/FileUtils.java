package com.caldario.utils;

import android.os.Environment;

import com.caldario.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.ResponseBody;

public class FileUtils {

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Returns the path of a directory under the app's external files directory, ending in '/',
     * creating it when missing; null when it cannot be made.
     */
    public static String buildExternalDirectoryPath(String dir) {
        File root = App.getContext().getExternalFilesDir(null);
        // Null when external storage is not available. Callers must check before appending a file
        // name.
        if (root == null) return null;
        File file = new File(root, dir);
        if (!file.exists() && !file.mkdirs()) return null;
        return file.getAbsolutePath() + File.separator;
    }

    /**
     * Path of the shared DCIM directory, ending in '/'.
     */
    public static String getDCIM() {
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        if (!dcim.exists()) {
            // The mkdirs result is not checked; the path is returned either way.
            dcim.mkdirs();
        }
        return dcim.getAbsolutePath() + File.separator;
    }

    /**
     * Copies the body into the file. Returns false when writing fails.
     */
    public static boolean writeResponseBodyToDisk(ResponseBody body, File file) {
        // A null body returns false without creating or touching the file.
        if (body == null) return false;
        InputStream in = null;
        OutputStream out = null;
        try {
            in = body.byteStream();
            // This truncates an existing file. If a read or write fails, the part already written
            // stays on disk.
            out = new FileOutputStream(file);
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            // True is returned before finally closes the streams; a failure while closing does not
            // change it.
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException ignored) {
            }
        }
    }
}
