package com.caldario.ui.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.caldario.R;

/**
 * Dialog content for editing a friend's remark: an input with OK and Cancel.
 */
public class DialogRemarkView extends LinearLayout {

    private EditText inputView;
    private OnClickListener listener;

    public DialogRemarkView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.views_dialog_bg);
        LayoutInflater.from(context).inflate(R.layout.views_dialog_remark, this, true);
        inputView = (EditText) findViewById(R.id.views_input);
        findViewById(R.id.views_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Trimmed, so input of only spaces arrives as an empty string, never null.
                    listener.onOk(DialogRemarkView.this, inputView.getText().toString().trim());
                }
            }
        });
        findViewById(R.id.views_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel(DialogRemarkView.this);
                }
            }
        });
    }

    /**
     * Fills the input with the current remark, cursor at its end.
     */
    public void setText(String text) {
        inputView.setText(text);
        // The selection is taken after setText, so it uses the new text's length.
        inputView.setSelection(inputView.getText().length());
    }

    /**
     * This overloads View.setOnClickListener with the nested type; passing null makes OK and
     * Cancel do nothing.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Also used by InputSendView and ConfirmView.
     */
    public interface OnClickListener {
        /**
         * @param view   the dialog view
         * @param remark the trimmed input text
         */
        void onOk(View view, String remark);

        /**
         * The listener decides whether to close the dialog; the view only reports the click.
         */
        void onCancel(View view);
    }
}
