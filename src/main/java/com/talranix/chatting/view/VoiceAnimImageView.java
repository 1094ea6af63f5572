package com.talranix.chatting.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.talranix.chatting.R;

/**
 * Speaker icon of a voice row. At rest it shows the still speaker of its side; while the note
 * plays it cycles the three playing frames of that side.
 */
public class VoiceAnimImageView extends ImageView {

    private static final int FRAME_DURATION = 300;

    /** true: received side (chatfrom_*), false: sent side (chatto_*). */
    private boolean mVoiceFrom = true;

    private AnimationDrawable mAnimation;

    public VoiceAnimImageView(Context context) {
        super(context);
        showRest();
    }

    public VoiceAnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        showRest();
    }

    /**
     * Picks the side. A running animation restarts with the frames of the new side.
     */
    public void setVoiceFrom(boolean from) {
        if (mVoiceFrom == from) {
            return;
        }
        mVoiceFrom = from;
        if (mAnimation != null) {
            startVoiceAnimation();
        } else {
            showRest();
        }
    }

    public void startVoiceAnimation() {
        if (mAnimation != null) {
            mAnimation.stop();
        }
        int[] frames = mVoiceFrom
                ? new int[]{R.drawable.chatfrom_voice_playing_f1, R.drawable.chatfrom_voice_playing_f2,
                R.drawable.chatfrom_voice_playing_f3}
                : new int[]{R.drawable.chatto_voice_playing_f1, R.drawable.chatto_voice_playing_f2,
                R.drawable.chatto_voice_playing_f3};
        mAnimation = new AnimationDrawable();
        for (int frame : frames) {
            mAnimation.addFrame(getResources().getDrawable(frame), FRAME_DURATION);
        }
        mAnimation.setOneShot(false);
        setImageDrawable(mAnimation);
        mAnimation.start();
    }

    public void stopVoiceAnimation() {
        if (mAnimation != null) {
            mAnimation.stop();
            mAnimation = null;
        }
        showRest();
    }

    private void showRest() {
        setImageResource(mVoiceFrom ? R.drawable.chatfrom_voice_playing : R.drawable.chatto_voice_playing);
    }
}
