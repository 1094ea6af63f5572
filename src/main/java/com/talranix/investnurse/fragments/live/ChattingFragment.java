/*
 * Runs a live chat room screen as a refreshable list: a pull refresh fetches the room's messages
 * over HTTP, parses them on a background executor and replaces the list contents on the UI thread.
 * The footer listener inner class turns footer events into text messages that are shown locally
 * and posted to the server, and into voice recordings made on a dedicated HandlerThread. Record
 * state is shared between recorder callbacks and UI callbacks through one lock, and the tone
 * generator is shared between playTone and onDestroy through another. initEvent must run before
 * recording, because it creates the recording thread and its handler; onDestroy quits that thread.
 */
package com.talranix.investnurse.fragments.live;

import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;

import com.zenratra.library.listener.SimpleNetResultCallback;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.Log;
import com.zenratra.library.util.NetDataHelper;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.widget.PullToRefreshLayout;
import com.zenratra.library.widget.PullableListView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.chatting.ChattingListAdapter2;
import com.talranix.chatting.RecodeManager;
import com.talranix.chatting.model.ECMessage;
import com.talranix.chatting.model.ECTextMessageBody;
import com.talranix.chatting.model.ECVoiceMessageBody;
import com.talranix.chatting.utils.DemoUtils;
import com.talranix.chatting.utils.FileAccessor;
import com.talranix.chatting.utils.LogUtil;
import com.talranix.chatting.utils.ToastUtil;
import com.talranix.chatting.view.CCPChattingFooter2;
import com.talranix.chatting.view.face.SmileyParser;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.expertlive.utils.KDateUtil;
import com.talranix.investnurse.fragments.KRefreshListFragment;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ChattingFragment extends KRefreshListFragment {

    /**
     * Set by the generated view binder from the view with id chattingfoot and set back to null on
     * unbind, which is why the amplitude callback checks it for null.
     */
    @Bind(R.id.chattingfoot)
    com.talranix.chatting.view.CCPChattingFooter2 mChattingFooter;

    /**
     * Main-thread handler that carries the delayed WHAT_ON_COMPUTATION_TIME message; it is
     * separate from the recording thread's handler.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());


    /**
     * Message code scheduled on mHandler when voice recording starts; any pending copy is removed
     * first, so at most one is queued.
     */
    private static final int WHAT_ON_COMPUTATION_TIME = 10000;

    /**
     * Top of the tone volume scale; initToneGenerator multiplies the stream's volume ratio by it,
     * giving a value from 0 to 100.
     */
    private static final float TONE_RELATIVE_VOLUME = 100;

    /**
     * Looper of the ChattingVoiceRecord HandlerThread started in initEvent; onDestroy quits it,
     * which ends that thread.
     */
    private Looper mChattingLooper;
    /**
     * Posts recorder start and stop work onto the recording thread so the main thread is not
     * blocked by it.
     */
    private Handler mVoiceHandler;
    private ToneGenerator mToneGenerator;
    /**
     * Guards the creation, use and release of mToneGenerator, which playTone and onDestroy both
     * touch.
     */
    Object mToneGeneratorLock = new Object();
    private Vibrator mVibrator;
    /**
     * A new instance is created for every recording in OnVoiceRcdInitReuqest; doVoiceRecordAction
     * does nothing while it is still null.
     */
    private RecodeManager mChatManager;

    /**
     * Duration from DemoUtils.calculateVoiceTime for the last recording; it is stored on the voice
     * message and reset to 0 on cancel.
     */
    private int mVoiceRecodeTime;
    private ChattingListAdapter2 mChattingAdapter;

    /**
     * Reset to -1 by readyOperation at the start of each recording.
     */
    private long computationTime;

    private static final int MIX_TIME = 1000;

    /**
     * When true, the too-short check always passes and no voice message is added to the list.
     */
    private boolean isRecordAndSend;

    /**
     * Created again by getChatData on each refresh; netHandler is its handler and is reused by
     * OnSendTextMessageRequest to submit chat text.
     */
    NetDataHelper dataHelper;
    Handler netHandler;


    /**
     * Turns footer callbacks into fragment actions: sending text, and the voice recording
     * lifecycle of init, start, stop or cancel, and completion.
     */
    private class OnChattingFooterImpl implements CCPChattingFooter2.OnChattingFooterListener {

        /**
         * The handlers here only move the state between RECORD_IDLE and RECORD_ING.
         */
        public static final int RECORD_IDLE = 0;
        public static final int RECORD_ING = 1;
        public static final int RECORD_DONE = 2;

        /**
         * File name of the current recording, the MD5 of the start time plus .amr, resolved
         * against FileAccessor.getVoicePathName(); it is null when the voice directory is
         * unavailable.
         */
        protected String mAmrPathName;

        /**
         * Read and written only through getRecordState and setRecordState, which synchronize on
         * mLock because both recorder callbacks and UI callbacks check it.
         */
        public int mRecordState = RECORD_IDLE;

        public OnChattingFooterImpl() {
        }

        /**
         * Stops voice playback in the list when the footer pauses, just as the fragment's own
         * onPause does.
         */
        @Override
        public void onPause() {
            stopPlayVoice();
        }

        @Override
        public void onResume() {

        }

        @Override
        public void release() {
            mLock = null;
        }

        @Override
        public void OnInEditMode() {
            scrollListViewToLast();
        }

        @Override
        public void OnVoiceRcdInitReuqest() {
            mAmrPathName = DemoUtils.md5(String.valueOf(System.currentTimeMillis())) + ".amr";
            // Without a voice directory there is nowhere to write the file, so the name is cleared
            // and no recording starts.
            if (FileAccessor.getVoicePathName() == null) {
                ToastUtil.showMessage("Path to file could not be created");
                mAmrPathName = null;
            } else {
                keepScreenOnState(true);
                // Ignores a repeated init request while a recording is running; note the screen-on
                // flag has already been set by this point.
                if (getRecordState() == RECORD_ING) {
                    return;
                }
                setRecordState(RECORD_ING);
                readyOperation();

                // The record window height is the chat background's height minus the footer's
                // height, for example 800 minus 120 gives 680.
                mChattingFooter.showVoiceRecordWindow(getView().findViewById(R.id.chatting_bg_ll).
                        getHeight() - mChattingFooter.getHeight());
                mChatManager = new RecodeManager();

                // Starting the recorder runs on the recording thread; an exception there is only
                // logged, and the state stays RECORD_ING.
                mVoiceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            RecodeManager.SoundAmplitudeListen voiceAmplitudeExchange = new RecodeManager.SoundAmplitudeListen() {

                                // Updates the footer's recording display only while the footer
                                // exists and the state is still RECORD_ING, so amplitude reports
                                // that arrive after a stop are ignored.
                                @Override
                                public void amplitude(int amplitude, int db, int value) {
                                    if (mChattingFooter != null
                                            && getRecordState() == RECORD_ING) {
                                        mChattingFooter.showVoiceRecording();
                                        mChattingFooter.displayAmplitude(amplitude);
                                        return;
                                    }
                                }

                                @Override
                                public void onRecordingTimeOut(long time) {
                                    if(time >= 60000) doProcesOperationRecordOver(false);
                                }
                            };
                            mChatManager.startRecordCreateFile(mAmrPathName, voiceAmplitudeExchange);

                        } catch (Exception e) {
                            LogUtil.e(TAG, "请检查录音权限是否被禁止");
                            e.printStackTrace();
                        }
                    }
                });
            }
        }

        private void getChatData() {

        }

        @Override
        public void OnSendTextMessageRequest(CharSequence msg) {

            if (Consts.isLogin()) {
                ECTextMessageBody msgBody = new ECTextMessageBody();
                msgBody.setMessage(SmileyParser.getInstance().getExpressionString(getContext(), msg.toString()));
                ECMessage msgInfo = new ECMessage();
                msgInfo.setBody(msgBody);
                msgInfo.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
                msgInfo.setType(ECMessage.Type.TXT);
                msgInfo.setTime(System.currentTimeMillis());
                String userName = Consts.getLoginName();
                // An empty login name is shown and submitted as Guest.
                if (userName.length() < 1) userName = "Guest";
                msgInfo.setName(userName);
                adapter.add(msgInfo);
                scrollListViewToLast();

                String date = "";
                // Builds a URL-encoded form body with an empty id, the user name, the converted
                // content and a fixed avatar URL; for user Ann and the text hi it begins
                // id=&userName=Ann&content=hi.
                String key = "id=&userName=" + encodeFormValue(userName);
                key += "&content=";
                key += encodeFormValue(SmileyParser.getInstance().getExpressionString(getContext(), msg.toString()));
                key += "&myImg=http://id.chatapp.example/UserCenter/images/defaultavatar.jpg";

                // Uses the netHandler from the latest getChatData call and tags the request with
                // TAG.
                ICallByHttp.submitChat(netHandler,key,TAG);
            }else {
                ToastUtil.showMessage("亲，请先登录");
            }
        }


        @Override
        public void OnUpdateTextOutBoxRequest(CharSequence msg) {
        }

        @Override
        public void OnSendCustomEmojiRequest(int emojiIndex, String groupEmojiId) {
        }

        @Override
        public void OnEmojiDelRequest() {
        }

        @Override
        public void OnVoiceRcdCancelRequest() {

            handleMotionEventActionUp(true);
        }

        @Override
        public void OnVoiceRcdStartRequest() {

            mHandler.removeMessages(WHAT_ON_COMPUTATION_TIME);
            mHandler.sendEmptyMessageDelayed(WHAT_ON_COMPUTATION_TIME, 200);
        }

        @Override
        public void OnVoiceRcdStopRequest() {

            handleMotionEventActionUp(false);
        }

        /**
         * Clears keep-screen-on in every case, then finishes the recording only if one is in
         * progress, so a stray stop while idle does nothing more.
         */
        private void handleMotionEventActionUp(final boolean cancle) {

            keepScreenOnState(false);
            if (getRecordState() == RECORD_ING) {
                doVoiceRecordAction(cancle);
            }
        }

        /**
         * Stops the recorder on the recording thread; completion is reported through the listener,
         * which then decides whether to keep or discard the file.
         */
        private void doVoiceRecordAction(final boolean cancle) {

            if (mChatManager != null) {
                mVoiceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(LogUtil.getLogUtilsTag(getClass()), "handleMotionEventActionUp stop normal record");
                        mChatManager.stopRecord(new RecodeManager.OnStopVoiceRecordingListener() {
                            @Override
                            public void onRecordingComplete() {
                                LogUtil.d(TAG, "onRecordingComplete");
                                doProcesOperationRecordOver(cancle);
                            }
                        });
                    }
                });
            }
            Log.i("Recode", "上传音频文件");
        }

        /**
         * Finishes a recording once. The state is set back to RECORD_IDLE before any UI work, so a
         * second call, for example from both the timeout and the stop listener, finds it idle and
         * does nothing.
         */
        protected void doProcesOperationRecordOver(boolean cancle) {
            if (getRecordState() == RECORD_ING) {
                boolean isVoiceToShort = false;
                File mAudioFile = new File(FileAccessor.getVoicePathName(), mAmrPathName);
                if (mAudioFile.exists()) {
                    mVoiceRecodeTime = DemoUtils.calculateVoiceTime(mAudioFile.getAbsolutePath());
                    // A recording counts as long enough only when mVoiceRecodeTime * 1000 exceeds
                    // 1000. A value of 1 gives 1000 and is too short, while 2 gives 2000 and
                    // passes.
                    isVoiceToShort = isRecordAndSend || mVoiceRecodeTime * 1000 > 1000 ? false : true;
                } else {
                    // A missing file is treated as too short.
                    isVoiceToShort = true;
                }
                setRecordState(RECORD_IDLE);

                if (mChattingFooter != null) {
                    // A too-short recording that was not cancelled only shows the too-short popup
                    // and returns; its file is not deleted here.
                    if (isVoiceToShort && !cancle) {
                        mChattingFooter.tooShortPopuWindow();
                        return ;
                    } else {
                        mChattingFooter.dismissPopuWindow();
                    }
                }

                if (!cancle) {
                    // The voice message is added to the list with the file path and duration and
                    // marked with RECEIVE direction; this method does not upload it.
                    if (!isRecordAndSend) {
                        try {
                            if (Consts.isLogin()) {
                                ECVoiceMessageBody voiceBody = new ECVoiceMessageBody();
                                voiceBody.setLocalUrl(mAudioFile.getAbsolutePath());
                                voiceBody.setDuration(mVoiceRecodeTime);
                                ECMessage msg = new ECMessage();
                                msg.setBody(voiceBody);
                                msg.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
                                msg.setName(Consts.getLoginName());
                                msg.setTime(System.currentTimeMillis());
                                msg.setDirection(ECMessage.Direction.RECEIVE);
                                msg.setType(ECMessage.Type.VOICE);
                                adapter.add(msg);
                                scrollListViewToLast();
                            }else {
                                ToastUtil.showMessage("亲，请先登录");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // On cancel the file is deleted, and the duration is reset to 0.
                    mAudioFile.delete();
                    mVoiceRecodeTime = 0;
                }
            }
        }

        /**
         * Synchronized on mLock so that recorder callbacks and UI callbacks see the same state.
         */
        public int getRecordState() {
            synchronized (mLock) {
                return mRecordState;
            }
        }

        public void setRecordState(int state) {
            synchronized (mLock) {
                mRecordState = state;
            }
        }

        /**
         * Lock for mRecordState; as a field initializer, it is set before any method of the
         * instance can run, even though it is declared last.
         */
        Object mLock = new Object();
    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        super.initEvent(savedInstanceState);
        Log.i("ChattingFrament", "..................");
        getList().setCanPullUp(false);

        initToneGenerator();
        // Recording work runs on this dedicated thread at Thread.MAX_PRIORITY; its looper is kept
        // so that onDestroy can quit it.
        HandlerThread handlerThread = new HandlerThread("ChattingVoiceRecord", Thread.MAX_PRIORITY);
        handlerThread.start();
        mChattingLooper = handlerThread.getLooper();
        mVoiceHandler = new Handler(mChattingLooper);

        getList().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v , MotionEvent event) {
                boolean handlerResult = false;
                // Only ACTION_DOWN is consumed, after the footer is hidden; other events return
                // false and are passed on.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mChattingFooter.hide();
                    handlerResult = true;
                }
                return handlerResult;
            }
        });
    }

    private class NetResultCallBack extends SimpleNetResultCallback {
        @Override
        public List parserJson(final JsonObject jo, int reqId) {
            switch (reqId) {
                case ICallByHttp.VIDEO_HOME_ID:
                    InvestNurseApplication.executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            JsonArray jsonArray = JsonObjectUtil.getArray(jo, "data");
                            final List<ECMessage> ecMessages = new ArrayList<>();

                            if (!JsonObjectUtil.isEmpty(jsonArray)) {

                                for (JsonElement o : jsonArray) {
                                    String UserName = JsonObjectUtil.getString(o, "UserName");
                                    String Content = JsonObjectUtil.getString(o, "Content");
                                    String SpokeTime = JsonObjectUtil.getString(o, "SpokeTime");
                                    long timeStr = 0;
                                    if(!StringUtil.isEmpty(SpokeTime))
                                        timeStr = KDateUtil.longformatDateStr(SpokeTime);
                                    ECMessage msgInfo = new ECMessage();
                                    ECTextMessageBody msgBody = new ECTextMessageBody();
                                    msgBody.setMessage(Content);

                                    msgInfo.setBody(msgBody);
                                    msgInfo.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
                                    msgInfo.setType(ECMessage.Type.TXT);
                                    msgInfo.setTime(timeStr);
                                    msgInfo.setName(UserName);
                                    ecMessages.add(msgInfo);
                                }

                                // Adapter changes are posted to the list view so they run on the
                                // UI thread and not the executor thread; clear followed by addAll
                                // replaces the whole history.
                                getList().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        adapter.clear();
                                        adapter.addAll(ecMessages);
                                        scrollListViewToLast();
                                    }
                                });
                            }
                        }
                    });
                    break;
            }
            return null;
        }

        @Override
        public void failed(int reqId) {
            super.failed(reqId);
        }
    }

    /**
     * On each call, builds a new NetDataHelper with this fragment's callback, stores its handler
     * in netHandler and then requests the chat room messages.
     */
    private void getChatData() {
        dataHelper = new NetDataHelper<>(new NetResultCallBack());
        netHandler = dataHelper.getHandler();

        // 聊天室
        ICallByHttp.getLiveChat(netHandler,"ChattingFrament");
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        page = 0;
        getChatData();
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_chatting;
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        return null;
    }

    @Override
    public void retryRequest(int reqId) {

    }

    @Override
    public void reLoad() {

    }

    /**
     * The base class list is cast to PullableListView; any other list type makes the cast throw
     * ClassCastException.
     */
    private PullableListView getList(){
        return (PullableListView)this.list;
    }

    @Override
    protected ArrayAdapter getAdapter() {
        mChattingAdapter = new ChattingListAdapter2(getContext());
        return mChattingAdapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        mChattingFooter.switchChattingPanel("default");
        mChattingFooter.initSmileyPanel();
        mChattingFooter.setVisibility(View.VISIBLE);
    }

    @Override
    protected void createTestData() {
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayVoice();
    }

    /**
     * Creates the tone generator only if none exists, on the music stream at the current volume
     * share; for example, volume 5 of max 15 gives a ratio of 0.33 and a tone volume of 33. A
     * RuntimeException from the constructor leaves it null, which playTone checks.
     */
    private void initToneGenerator() {
        AudioManager audioManager = (AudioManager) getActivity().getSystemService(
                Context.AUDIO_SERVICE);
        if (mToneGenerator == null) {
            try {
                int streamType = AudioManager.STREAM_MUSIC;
                int mStreamVolume = audioManager.getStreamVolume(streamType);
                int mStreamMaxVolume = audioManager.getStreamMaxVolume(streamType);
                float ratio = (float) mStreamVolume / mStreamMaxVolume;
                mToneGenerator = new ToneGenerator(streamType, (int) (ratio * TONE_RELATIVE_VOLUME));
            } catch (RuntimeException e) {
                LogUtil.d("Exception caught while creating local tone generator: " + e);
                mToneGenerator = null;
            }
        }
    }

    /**
     * Toggles keep-screen-on on the list view so the screen stays on while recording; it does
     * nothing when there is no list.
     */
    private void keepScreenOnState(boolean isOn) {
        if (getList() != null) {
            getList().setKeepScreenOn(isOn);
        }
    }

    /**
     * URL-encodes a form value as UTF-8 and returns the raw value if encoding throws.
     */
    private String encodeFormValue(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mChattingLooper != null) {
            mChattingLooper.quit();
        }
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator != null) {
                mToneGenerator.release();
                mToneGenerator = null;
            }
        }
        System.gc();
    }

    public void stopTone() {
        if (mToneGenerator != null) {
            mToneGenerator.stopTone();
        }
    }

    public static final int TONE_LENGTH_MS = 200;

    /**
     * Recreates the generator under the lock if needed; if it cannot be created, it logs and
     * returns without sound.
     */
    public void playTone(int tone, int durationMs) {
        synchronized (mToneGeneratorLock) {
            initToneGenerator();
            if (mToneGenerator == null) {
                LogUtil.d("playTone: mToneGenerator == null, tone: " + tone);
                return;
            }
            mToneGenerator.startTone(tone, durationMs);
        }
    }

    private Toast mRecordTipsToast;

    /**
     * Signals the start of a recording: it resets computationTime and the tips toast, plays a beep
     * for TONE_LENGTH_MS, stops the beep after the same delay through a handler on the calling
     * thread's looper, and vibrates for 50 ms.
     */
    protected void readyOperation() {
        computationTime = -1;
        mRecordTipsToast = null;
        playTone(ToneGenerator.TONE_PROP_BEEP, TONE_LENGTH_MS);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                stopTone();
            }
        }, TONE_LENGTH_MS);
        vibrate(50);

    }

    /**
     * Looks up the vibrator service on each call and skips vibration when the service is null.
     */
    public synchronized void vibrate(long milliseconds) {
        Vibrator vib = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        if (vib != null) {
            vib.vibrate(milliseconds);
        }
    }

    /**
     * Delays the scroll by 10 ms so the list has taken in the latest adapter change. With one item
     * or none it selects the last position; otherwise it puts the second-to-last item at the top,
     * so 5 items give adapterCount 4 and position 3 at offset 0.
     */
    private void scrollListViewToLast() {
        if (getList() != null) {
            getList().postDelayed(new Runnable() {
                @Override
                public void run() {

                    int lastVisibleItemPosition = getList().getLastVisiblePosition();
                    int adapterCount = getList().getCount() - 1;

                    LogUtil.v("chattingChattingFooterEventImpl", "last visible/adapter=" + lastVisibleItemPosition + "/" + adapterCount);
                    if (getList().getCount() <= 1) {
                        SmoothScrollToPosition.setSelection(getList(), adapterCount, true);
                    } else {
                        SmoothScrollToPosition.setSelectionFromTop(getList(), adapterCount - 1, 0, true);
                    }


                }
            }, 10);
        }
    }

    /**
     * Tells the adapter to pause playback, then notifies it so the rows are redrawn.
     */
    private void stopPlayVoice() {
        if (mChattingAdapter != null) {
            mChattingAdapter.onPause();
            mChattingAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Helpers that mark a list position as checked and jump to it; a null list is ignored.
     */
    public static class SmoothScrollToPosition {

        public static void setSelectionFromTop(ListView listview, int position, int distance, boolean smoothscroll) {
            if (listview != null) {
                listview.setItemChecked(position, true);
                listview.setSelectionFromTop(position, distance);
            }
        }

        public static void setSelection(ListView listview, int position, boolean smoothscroll) {
            if (listview != null) {
                listview.setItemChecked(position, true);
                listview.setSelection(position);
            }

        }

    }

    @Override
    public void showResult(List list) {

    }
}
