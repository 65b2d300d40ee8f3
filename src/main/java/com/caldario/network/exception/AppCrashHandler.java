package com.caldario.network.exception;

import android.content.Context;

import com.caldario.utils.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常处理器: writes each uncaught exception into a log file under the app's files directory
 * and LOG_DIR, then hands it on to the handler that was installed before, which ends the app.
 */
public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * One shared instance, so a repeated init sees itself as the current default handler and skips
     * reinstalling.
     */
    private static AppCrashHandler sInstance;

    private Context mContext;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    private AppCrashHandler() {
    }

    public static synchronized AppCrashHandler getInstance() {
        if (sInstance == null) {
            sInstance = new AppCrashHandler();
        }
        return sInstance;
    }

    public void init(Context context) {
        // The application context is kept, since this handler lives for the process and would
        // otherwise hold an activity.
        mContext = context.getApplicationContext();
        // Installed once; a second init must not record this handler as its own predecessor.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        if (current != this) {
            mDefaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Any failure while logging is swallowed, so the earlier handler still receives the
        // exception.
        try {
            writeLog(thread, ex);
        } catch (Throwable ignored) {
        }
        // With no earlier handler, nothing is done after logging.
        if (mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        }
    }

    private void writeLog(Thread thread, Throwable ex) throws Exception {
        // getExternalFilesDir returns null when shared storage is unavailable; the internal files
        // directory is used then.
        File root = mContext.getExternalFilesDir(null);
        if (root == null) {
            root = mContext.getFilesDir();
        }
        File dir = new File(root, Constants.LOG_DIR);
        if (!dir.exists()) {
            // The result is not checked. If the directory cannot be made, FileWriter throws, and
            // uncaughtException swallows it.
            dir.mkdirs();
        }
        // One Date, so the file name and the first line record the same instant.
        Date now = new Date();
        // Names are precise to the second. Two crashes within one second share a file, and the
        // append mode of FileWriter keeps both.
        String name = "crash_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(now) + ".log";
        PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, name), true));
        try {
            writer.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(now)
                    + " thread " + thread.getName());
            ex.printStackTrace(writer);
        } finally {
            // Closing in finally flushes and releases the file even if printing throws.
            writer.close();
        }
    }
}
