/*
 * Builds a Uri through which another app can open a local file. On Android N and later it is a
 * FileProvider content Uri whose authority is the package name plus ".fileprovider"; on earlier
 * versions it is a plain file Uri. intentUriPermission adds read and write grant flags on N and
 * later, for intents that carry such a Uri.
 */
package com.caldario.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.caldario.App;

import java.io.File;

/**
 * 获取 ContentUri 输出路径的工具类
 */
public class FileUri {

    private static final String FILE_PROVIDER = ".fileprovider";

    public static Uri getUriForFile(Context context, File file){
        if(context == null || file == null) {
            // Null context or file fails here at once, before any Uri is built.
            throw new NullPointerException();
        }
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority uses App's package name plus the suffix, and it must match a provider
            // declared in the manifest.
            uri = FileProvider.getUriForFile(context.getApplicationContext(),App.getContext().getPackageName()
                    + FILE_PROVIDER,file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    public static void intentUriPermission(Intent intent){
        if(intent == null)
            return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // addFlags keeps every flag already on the intent.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION|Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }

}
