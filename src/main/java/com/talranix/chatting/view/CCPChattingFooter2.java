package com.talranix.chatting.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talranix.chatting.R;

/**
 * Input bar of a chat screen. In text mode it holds the edit box, the smiley button and the send
 * button; in voice mode a "press to talk" button replaces the edit box. While that button is held
 * a popup above the bar shows the recording level; sliding up out of the button turns the release
 * into a cancel. Below the bar, the bottom panel holds the smiley panel.
 */
public class CCPChattingFooter2 extends LinearLayout {

    /**
     * Requests from the footer to the chat screen.
     */
    public interface OnChattingFooterListener {
        /** The talk button was pressed: get a file ready and start recording. */
        void OnVoiceRcdInitReuqest();

        /** Recording has started. */
        void OnVoiceRcdStartRequest();

        /** The talk button was released outside: drop the recording. */
        void OnVoiceRcdCancelRequest();

        /** The talk button was released: finish the recording. */
        void OnVoiceRcdStopRequest();

        void OnSendTextMessageRequest(CharSequence text);

        /** The text in the edit box changed. */
        void OnUpdateTextOutBoxRequest(CharSequence text);

        void OnSendCustomEmojiRequest(int emojiIndex, String groupEmojiId);

        void OnEmojiDelRequest();

        /** The edit box was touched. */
        void OnInEditMode();

        void onPause();

        void onResume();

        void release();
    }

    /** How long the "too short" hint stays up. */
    private static final int TOO_SHORT_SHOW_MS = 500;

    private static final int[] AMP_LEVELS = {R.drawable.amp1, R.drawable.amp2, R.drawable.amp3,
            R.drawable.amp4, R.drawable.amp5, R.drawable.amp6, R.drawable.amp7};

    private OnChattingFooterListener mListener;

    private ImageButton mModeBtn;
    private EditText mEditText;
    private Button mVoiceRecordBtn;
    private ImageButton mSmileyBtn;
    private Button mSendBtn;
    private FrameLayout mBottomPanel;
    private SmileyPanel mSmileyPanel;

    /** The panel the smiley button opens; see switchChattingPanel. */
    private String mPanelName = SmileyPanel.APP_PANEL_NAME_DEFAULT;

    private boolean mVoiceMode;
    /** The finger has left the talk button while recording. */
    private boolean mCancelRecord;

    private PopupWindow mRcdHintPopup;
    private View mRcdHintRcding;
    private View mRcdHintCancelArea;
    private View mRcdHintLoading;
    private View mRcdHintTooShort;
    private ImageView mRcdHintAnim;

    public CCPChattingFooter2(Context context) {
        this(context, null);
    }

    public CCPChattingFooter2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(getLayoutResId(), this, true);
        initViews();
    }

    /**
     * Layout of the bar (merged into this view).
     */
    protected int getLayoutResId() {
        return R.layout.ccp_chatting_footer2;
    }

    private void initViews() {
        mModeBtn = (ImageButton) findViewById(R.id.chatting_mode_btn);
        mEditText = (EditText) findViewById(R.id.chatting_content_et);
        mVoiceRecordBtn = (Button) findViewById(R.id.voice_record_bt);
        mSmileyBtn = (ImageButton) findViewById(R.id.chatting_smiley_btn);
        mSendBtn = (Button) findViewById(R.id.chatting_send_btn);
        mBottomPanel = (FrameLayout) findViewById(R.id.chatting_bottom_panel);

        mModeBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVoiceMode(!mVoiceMode);
            }
        });
        mSmileyBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBottomPanel.getVisibility() == View.VISIBLE) {
                    hideBottomPanel();
                    showKeyboard();
                } else {
                    showBottomPanel();
                }
            }
        });
        mSendBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                CharSequence text = mEditText.getText().toString();
                if (TextUtils.isEmpty(text.toString().trim())) {
                    return;
                }
                if (mListener != null) {
                    mListener.OnSendTextMessageRequest(text);
                }
                mEditText.setText("");
            }
        });
        mEditText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    hideBottomPanel();
                    if (mListener != null) {
                        mListener.OnInEditMode();
                    }
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (mListener != null) {
                    mListener.OnUpdateTextOutBoxRequest(s);
                }
            }
        });
        mVoiceRecordBtn.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                handleRecordTouch(v, event);
                return true;
            }
        });
        setVoiceMode(false);
    }

    private void handleRecordTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mCancelRecord = false;
                mVoiceRecordBtn.setBackgroundResource(R.drawable.voice_rcd_btn_talk_press);
                mVoiceRecordBtn.setText(R.string.chatfooter_releasetofinish);
                if (mListener != null) {
                    mListener.OnVoiceRcdInitReuqest();
                    mListener.OnVoiceRcdStartRequest();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                boolean outside = event.getY() < 0;
                if (outside != mCancelRecord) {
                    mCancelRecord = outside;
                    mVoiceRecordBtn.setText(outside ? R.string.chatfooter_cancel_rcd_release
                            : R.string.chatfooter_releasetofinish);
                    showCancelHint(outside);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mVoiceRecordBtn.setBackgroundResource(R.drawable.voice_rcd_btn_talk_nor);
                mVoiceRecordBtn.setText(R.string.chatfooter_presstorcd);
                if (mListener != null) {
                    if (mCancelRecord || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        mListener.OnVoiceRcdCancelRequest();
                    } else {
                        mListener.OnVoiceRcdStopRequest();
                    }
                }
                break;
        }
    }

    private void setVoiceMode(boolean voiceMode) {
        mVoiceMode = voiceMode;
        if (voiceMode) {
            hideBottomPanel();
            hideKeyboard();
            mEditText.setVisibility(View.GONE);
            mSmileyBtn.setVisibility(View.GONE);
            mSendBtn.setVisibility(View.GONE);
            mVoiceRecordBtn.setVisibility(View.VISIBLE);
            mModeBtn.setImageResource(R.drawable.chatting_setmode_keyboard_btn);
            mModeBtn.setContentDescription(getContext().getString(R.string.chat_footer_switch_mode_keybord_btn));
        } else {
            mVoiceRecordBtn.setVisibility(View.GONE);
            mEditText.setVisibility(View.VISIBLE);
            mSmileyBtn.setVisibility(View.VISIBLE);
            mSendBtn.setVisibility(View.VISIBLE);
            mModeBtn.setImageResource(R.drawable.chatting_setmode_voice_btn);
            mModeBtn.setContentDescription(getContext().getString(R.string.chat_footer_switch_mode_voice_btn));
        }
    }

    public void setOnChattingFooterLinstener(OnChattingFooterListener listener) {
        mListener = listener;
    }

    /**
     * Selects the panel the smiley button opens (SmileyPanel.APP_PANEL_NAME_DEFAULT: the smiley
     * panel) and closes the bottom panel.
     */
    public void switchChattingPanel(String panelName) {
        mPanelName = panelName;
        hideBottomPanel();
    }

    /**
     * Puts the smiley panel into the bottom panel, wired to the edit box. Only the first call adds
     * it.
     */
    public void initSmileyPanel() {
        if (mSmileyPanel != null) {
            return;
        }
        mSmileyPanel = new SmileyPanel(getContext());
        mSmileyPanel.setEditText(mEditText);
        mBottomPanel.addView(mSmileyPanel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Closes the bottom panel and the soft keyboard.
     */
    public void hide() {
        hideBottomPanel();
        hideKeyboard();
    }

    private void showBottomPanel() {
        hideKeyboard();
        if (mSmileyPanel != null) {
            mSmileyPanel.setVisibility(SmileyPanel.APP_PANEL_NAME_DEFAULT.equals(mPanelName)
                    ? View.VISIBLE : View.GONE);
        }
        mBottomPanel.setVisibility(View.VISIBLE);
        mSmileyBtn.setImageResource(R.drawable.chatting_setmode_keyboard_btn);
    }

    private void hideBottomPanel() {
        mBottomPanel.setVisibility(View.GONE);
        mSmileyBtn.setImageResource(R.drawable.chatting_setmode_biaoqing_btn);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        }
    }

    private void showKeyboard() {
        mEditText.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(mEditText, 0);
        }
    }

    /**
     * Opens the recording popup over the area above the bar, topHeight pixels high, in its
     * "getting ready" state.
     */
    public void showVoiceRecordWindow(int topHeight) {
        if (mRcdHintPopup == null) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.voice_rcd_hint_window2, null);
            mRcdHintRcding = view.findViewById(R.id.voice_rcd_hint_rcding);
            mRcdHintCancelArea = view.findViewById(R.id.voice_rcd_hint_cancel_area);
            mRcdHintLoading = view.findViewById(R.id.voice_rcd_hint_loading);
            mRcdHintTooShort = view.findViewById(R.id.voice_rcd_hint_tooshort);
            mRcdHintAnim = (ImageView) view.findViewById(R.id.voice_rcd_hint_anim);
            mRcdHintPopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, topHeight);
        }
        mRcdHintPopup.setHeight(topHeight);
        showHint(mRcdHintLoading);
        int[] location = new int[2];
        getLocationInWindow(location);
        if (mRcdHintPopup.isShowing()) {
            mRcdHintPopup.dismiss();
        }
        mRcdHintPopup.showAtLocation(this, Gravity.TOP | Gravity.LEFT, 0, location[1] - topHeight);
    }

    /**
     * Switches the popup to the recording state (level meter and "slide up to cancel").
     */
    public void showVoiceRecording() {
        if (mRcdHintPopup != null && !mCancelRecord) {
            showHint(mRcdHintRcding);
        }
    }

    private void showCancelHint(boolean cancel) {
        if (mRcdHintPopup != null) {
            showHint(cancel ? mRcdHintCancelArea : mRcdHintRcding);
        }
    }

    /**
     * Shows the level of amplitude (the recorder's amplitude in steps of 600) as one of 7 meter
     * images, on a decibel scale.
     */
    public void displayAmplitude(double amplitude) {
        if (mRcdHintAnim == null) {
            return;
        }
        int level = 0;
        if (amplitude > 1) {
            level = (int) (20 * Math.log10(amplitude) / 5);
        }
        level = Math.max(0, Math.min(AMP_LEVELS.length - 1, level));
        mRcdHintAnim.setImageResource(AMP_LEVELS[level]);
    }

    /**
     * Shows "too short" in the popup and closes it shortly after.
     */
    public void tooShortPopuWindow() {
        if (mRcdHintPopup == null) {
            return;
        }
        showHint(mRcdHintTooShort);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissPopuWindow();
            }
        }, TOO_SHORT_SHOW_MS);
    }

    public void dismissPopuWindow() {
        if (mRcdHintPopup != null && mRcdHintPopup.isShowing()) {
            mRcdHintPopup.dismiss();
        }
    }

    private void showHint(View shown) {
        mRcdHintRcding.setVisibility(shown == mRcdHintRcding ? View.VISIBLE : View.GONE);
        mRcdHintCancelArea.setVisibility(shown == mRcdHintCancelArea ? View.VISIBLE : View.GONE);
        mRcdHintLoading.setVisibility(shown == mRcdHintLoading ? View.VISIBLE : View.GONE);
        mRcdHintTooShort.setVisibility(shown == mRcdHintTooShort ? View.VISIBLE : View.GONE);
    }
}
