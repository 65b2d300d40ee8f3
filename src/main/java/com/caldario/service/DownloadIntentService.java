/*
 * Downloads the file named by the "url" extra, writes it to mycode.png in the DCIM folder, and
 * reports success or failure with a message. The request runs synchronously with execute() on the
 * IntentService worker thread. The Retrofit callback object is then called by hand: onResponse
 * with the result, or onFailure when execute throws an IOException. So all saving and messaging is
 * done before onHandleIntent returns.
 */
package com.caldario.service;

import android.app.IntentService;
import android.content.Intent;
import android.support.annotation.Nullable;

import com.caldario.App;
import com.caldario.network.RetrofitUtils;
import com.caldario.utils.AppSystemUtil;
import com.caldario.utils.FileUtils;

import java.io.File;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class DownloadIntentService extends IntentService {

    public DownloadIntentService() {
        super("DownloadIntentService");
    }

    /**
     * Set true in onDestroy and reset at the start of each intent.
     */
    boolean isDestory = false;

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        isDestory = false;
        String url = intent.getStringExtra("url");
        // The download runs and is saved here, on the service's worker thread, before
        // onHandleIntent returns and the service stops.
        Call<ResponseBody> download = RetrofitUtils.getUserService().downloadFile(url);
        Callback<ResponseBody> callback = new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    // Every download goes to the same fixed file name, built by joining the DCIM
                    // path from FileUtils directly with "mycode.png".
                    File mycode_png = new File(FileUtils.getDCIM() + "mycode.png");
                    boolean writeToDisk = FileUtils.writeResponseBodyToDisk(response.body(), mycode_png);
                    if (writeToDisk) {
                        // The saved file's absolute path is passed to scanFile only after the disk
                        // write reports true.
                        AppSystemUtil.scanFile(App.getContext(), mycode_png.getAbsolutePath());
                        App.getContext().showMessage("二维码保存成功");
                    } else {
                        App.getContext().showMessage("二维码保存失败");
                    }
                } else {
                    // A non-2xx HTTP status, a failed disk write and a network error all show the
                    // same failure message.
                    App.getContext().showMessage("二维码保存失败");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                App.getContext().showMessage("二维码保存失败");
            }
        };
        try {
            // execute blocks until the response arrives; only IOException is routed to onFailure,
            // so other exceptions leave this method.
            callback.onResponse(download, download.execute());
        } catch (IOException e) {
            callback.onFailure(download, e);
        }
    }

    @Override
    public void onDestroy() {
        isDestory = true;
        super.onDestroy();
    }


}
