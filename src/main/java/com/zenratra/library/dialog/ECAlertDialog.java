package com.zenratra.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zenratra.library.R;

/**
 * A prompt dialog with a title, a message and up to three buttons (left, centre, right). A button
 * runs its listener and then closes the dialog. Callers show it themselves.
 */
public class ECAlertDialog extends Dialog {

    private final View mTitleLayout;
    private final TextView mTitleView;
    private final TextView mMessageView;
    private final Button[] mButtons = new Button[3];
    private final DialogInterface.OnClickListener[] mListeners = new DialogInterface.OnClickListener[3];
    // The DialogInterface.BUTTON_* value passed to each button's listener.
    private static final int[] WHICH = {DialogInterface.BUTTON_NEGATIVE,
            DialogInterface.BUTTON_NEUTRAL, DialogInterface.BUTTON_POSITIVE};

    public ECAlertDialog(Context context) {
        super(context, R.style.Theme_Light_CustomDialog_Blue);
        setContentView(R.layout.common_dialog_generic);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        mTitleLayout = findViewById(R.id.dialog_layout_title);
        mTitleView = (TextView) findViewById(R.id.dialog_tv_title);
        mMessageView = (TextView) findViewById(R.id.dialog_tv_message);
        mButtons[0] = (Button) findViewById(R.id.dilaog_button1);
        mButtons[1] = (Button) findViewById(R.id.dilaog_button2);
        mButtons[2] = (Button) findViewById(R.id.dilaog_button3);
        for (int i = 0; i < mButtons.length; i++) {
            final int index = i;
            mButtons[i].setVisibility(View.GONE);
            mButtons[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListeners[index] != null) {
                        mListeners[index].onClick(ECAlertDialog.this, WHICH[index]);
                    }
                    dismiss();
                }
            });
        }
        mTitleView.setText(R.string.app_tip);
    }

    /**
     * A confirm prompt: a cancel button that only closes the dialog, and an OK button that runs
     * okListener.
     */
    public static ECAlertDialog buildAlert(Context ctx, CharSequence message,
                                           DialogInterface.OnClickListener okListener) {
        ECAlertDialog dialog = new ECAlertDialog(ctx);
        dialog.setMessage(message);
        dialog.setButton(0, ctx.getString(android.R.string.cancel), null);
        dialog.setButton(2, ctx.getString(android.R.string.ok), okListener);
        return dialog;
    }

    /**
     * A notice with one button labelled okText that runs okListener.
     */
    public static ECAlertDialog buildAlert(Context ctx, CharSequence message, CharSequence okText,
                                           DialogInterface.OnClickListener okListener) {
        ECAlertDialog dialog = new ECAlertDialog(ctx);
        dialog.setMessage(message);
        dialog.setButton(1, okText, okListener);
        // A lone button takes the rounded corners on both sides.
        dialog.mButtons[1].setBackgroundResource(R.drawable.btn_dialog_single);
        return dialog;
    }

    private void setMessage(CharSequence message) {
        mMessageView.setText(message);
    }

    private void setButton(int index, CharSequence text, DialogInterface.OnClickListener listener) {
        mButtons[index].setText(text);
        mButtons[index].setVisibility(View.VISIBLE);
        mListeners[index] = listener;
    }

    @Override
    public void setTitle(CharSequence title) {
        mTitleView.setText(title);
    }

    /**
     * Shows or hides the title area (View.VISIBLE, View.INVISIBLE or View.GONE).
     */
    public void setTitleVisibility(int visibility) {
        mTitleLayout.setVisibility(visibility);
    }
}
