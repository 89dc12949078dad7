package com.ralsadex.oemair.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.ralsadex.oemair.R;

/**
 * Waiting dialog: a spinner with one line of text (my_progress_layout).
 */
public class MyProgressDialog extends Dialog {

    public MyProgressDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * A new dialog in the CustomProgressDialog style; the caller sets the message and shows it.
     */
    public static MyProgressDialog createDialog(Context context) {
        MyProgressDialog dialog = new MyProgressDialog(context, R.style.CustomProgressDialog);
        dialog.setContentView(R.layout.my_progress_layout);
        return dialog;
    }

    /**
     * Shows the string resource under the spinner.
     */
    public void setMessage(int resId) {
        TextView message = (TextView) findViewById(R.id.message);
        message.setText(resId);
    }
}
