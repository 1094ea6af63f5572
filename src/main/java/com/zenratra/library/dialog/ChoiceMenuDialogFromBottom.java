package com.zenratra.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import com.zenratra.library.R;

/**
 * A dialog that fills the screen width at the bottom and slides in and out from there. Callers
 * give it their own content with setContentView.
 */
public class ChoiceMenuDialogFromBottom extends Dialog {

    public ChoiceMenuDialogFromBottom(Context context) {
        super(context, R.style.DialogStyleBottom);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.AnimBottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set here, after the content is in place: a floating window is reset to wrap_content
        // when its decor is built.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
