package com.caldario.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class AppSystemUtil {

    /**
     * Asks the media scanner to add the file, so it shows up in the gallery.
     */
    public static void scanFile(Context context, String path) {
        // A null MIME type lets the scanner go by the file extension; no completion callback is
        // wanted.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
