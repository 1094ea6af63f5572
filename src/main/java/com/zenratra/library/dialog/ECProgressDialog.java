package com.zenratra.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.zenratra.library.R;

/**
 * A small loading dialog: a spinner with a message. It can be cancelled with the back key.
 */
public class ECProgressDialog extends Dialog {
    private final CharSequence message;

    public ECProgressDialog(Context context, String message) {
        super(context, R.style.my_dialog);
        this.message = message;
        setCancelable(true);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_loading_diloag);
        ((TextView) findViewById(R.id.textview)).setText(message);
    }
}
