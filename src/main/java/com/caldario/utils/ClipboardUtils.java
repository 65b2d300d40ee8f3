/*
 * Puts plain text on the system clipboard through ClipboardManager under a fixed label, replacing
 * the current clip.
 */
package com.caldario.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardUtils {
    public static void CopyToClipboard(Context context, String text) {
        // 将文本内容放到系统剪贴板里。
        ClipboardManager cm = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("Label", text));
    }
}
