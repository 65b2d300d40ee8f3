/*
 * Shows the app-download QR image and the download URL. A long press on the image opens a confirm
 * dialog, and confirming starts DownloadIntentService with the QR image address to save it. The
 * copy view puts the shown URL on the clipboard and confirms with a message.
 */
package com.caldario.ui.activity;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.caldario.App;
import com.caldario.R;
import com.caldario.service.DownloadIntentService;
import com.caldario.ui.activity.base.ToolbarActivity;
import com.caldario.ui.view.ConfirmView;
import com.caldario.ui.view.DialogRemarkView;
import com.caldario.utils.ClipboardUtils;
import com.caldario.utils.Constants;
import com.caldario.utils.GlideManager;
import com.caldario.utils.ShareDialogMgr;

public class QrCodeDownActivity extends ToolbarActivity {

    @InjectView(R.id.qrcode_image)
    ImageView qrcodeImageView;
    @InjectView(R.id.web_text)
    TextView webTextView;
    @InjectView(R.id.copy)
    TextView copyView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qrcode_download;
    }
    @Override
    public boolean isShowNavitationIcon() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Both the QR image and the URL text come from fixed Constants values, so the screen needs
        // no input from its caller.
        titleView.setText(R.string.download_qr_code);
        GlideManager.loadImageNoCache(this, Constants.DOWNLOAD_APP_QRCODE, qrcodeImageView);
        webTextView.setText(Constants.DOWNLOAD_APP_URL);
    }

    @OnLongClick(R.id.qrcode_image)
    public boolean saveQrcode() {
        // A new dialog manager and confirm view are built on every long press, and the listener
        // below closes over them to hide that same dialog.
        final ShareDialogMgr mShareDialogMgr=new ShareDialogMgr(this);
        final ConfirmView confirmView=new ConfirmView(this);
        confirmView.titleView.setGravity(Gravity.CENTER);
        confirmView.titleView.setText("保存二维码到相册");
        confirmView.setOnClickListener(new DialogRemarkView.OnClickListener() {
            @Override
            public void onOk(View v, String remake) {
                if (mShareDialogMgr!=null){
                    mShareDialogMgr.hide();
                }
                // The service is started from the application context with the image address under
                // the extra key "url".
                Intent intent=new Intent(App.getContext(), DownloadIntentService.class);
                intent.putExtra("url",Constants.DOWNLOAD_APP_QRCODE);
                App.getContext().startService(intent);
            }

            @Override
            public void onCancel(View v) {
                if (mShareDialogMgr!=null){
                    mShareDialogMgr.hide();
                }
            }
        });
        mShareDialogMgr.setContent(confirmView);
        mShareDialogMgr.show(true);
        // Returning true consumes the long press.
        return true;
    }

    @OnClick(R.id.copy)
    public void copy() {
        // Copies whatever text the view shows, which initWidget set to Constants.DOWNLOAD_APP_URL.
        ClipboardUtils.CopyToClipboard(this, webTextView.getText().toString());
        App.getContext().showMessage(R.string.copy_text_success);
    }
}
