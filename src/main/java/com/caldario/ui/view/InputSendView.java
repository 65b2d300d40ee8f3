/*
 * Builds the dialog body from the views_input_send layout and sends both buttons to one listener.
 * Send passes the input text, trimmed of surrounding whitespace, to onOk; Cancel calls onCancel.
 * Clicks do nothing until setOnClickListener has been called.
 */
package com.caldario.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caldario.R;

/**
 * Dialog content with a title, an optional tip, a text input and Cancel/Send.
 */
public class InputSendView extends LinearLayout {

    public TextView titleView;
    public EditText input_text;
    private TextView tipView;
    /**
     * Set through setOnClickListener; both button handlers read it when clicked, not when built.
     */
    private DialogRemarkView.OnClickListener listener;

    public InputSendView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.views_dialog_bg);
        // Inflates into this layout with attachToRoot true, so the lookups below find the layout's
        // views as children.
        LayoutInflater.from(context).inflate(R.layout.views_input_send, this, true);
        titleView = (TextView) findViewById(R.id.views_title);
        tipView = (TextView) findViewById(R.id.views_tip);
        input_text = (EditText) findViewById(R.id.views_input);
        TextView sendView = (TextView) findViewById(R.id.views_ok);
        // The layout's OK button is relabelled as Send.
        sendView.setText(R.string.views_send);
        sendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onOk(InputSendView.this, input_text.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.views_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(InputSendView.this);
                }
            }
        });
    }

    /**
     * The tip is hidden until shown here.
     */
    public void showTipView(boolean show) {
        tipView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTipText(String text) {
        tipView.setText(text);
    }

    /**
     * Replaces any earlier listener; passing null makes both buttons do nothing.
     */
    public void setOnClickListener(DialogRemarkView.OnClickListener listener) {
        this.listener = listener;
    }
}
