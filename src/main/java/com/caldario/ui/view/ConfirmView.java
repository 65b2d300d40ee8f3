/*
 * Confirmation dialog body: inflates views_confirm into itself and reports OK or Cancel taps
 * through the DialogRemarkView.OnClickListener callback, passing itself as the view.
 */
package com.caldario.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldario.R;

/**
 * Dialog content asking to confirm: a title with OK and Cancel.
 */
public class ConfirmView extends LinearLayout {

    /**
     * Public so callers can set the question text directly.
     */
    public TextView titleView;
    /**
     * Reuses DialogRemarkView's listener type, so onOk here always receives a null remark.
     */
    private DialogRemarkView.OnClickListener listener;

    public ConfirmView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.views_dialog_bg);
        LayoutInflater.from(context).inflate(R.layout.views_confirm, this, true);
        titleView = (TextView) findViewById(R.id.views_title);
        findViewById(R.id.views_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no input, so no text is passed.
                if (listener != null) {
                    listener.onOk(ConfirmView.this, null);
                }
            }
        });
        findViewById(R.id.views_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(ConfirmView.this);
                }
            }
        });
    }

    /**
     * Overloads View.setOnClickListener with a different parameter type, so it sets the OK and
     * Cancel callback rather than a click on the whole view; taps made before it is set are
     * ignored.
     */
    public void setOnClickListener(DialogRemarkView.OnClickListener listener) {
        this.listener = listener;
    }
}
