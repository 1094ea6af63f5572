/*
 * Shows the comment thread for one item id, passed as the "oid" intent extra, as a chat list, and
 * lets the user add text comments and record voice clips. initEvent fetches the comments over HTTP
 * through NetDataHelper, and NetResultCallBack turns the JSON reply into ECMessage rows in the
 * adapter and scrolls to the end. The footer widget drives sending and recording through
 * OnChattingFooterImpl. Recording starts and stops on a background HandlerThread, and a
 * lock-guarded record state decides whether a clip is sent, deleted or reported as too short. A
 * tone and a vibration mark the start of each recording, and onDestroy quits the recording thread
 * and releases the tone generator.
 */
package com.talranix.investnurse.trade.activity;

import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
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
import com.talranix.chatting.ECApplication;
import com.talranix.chatting.RecodeManager;
import com.talranix.chatting.model.ECMessage;
import com.talranix.chatting.model.ECTextMessageBody;
import com.talranix.chatting.model.ECVoiceMessageBody;
import com.talranix.chatting.utils.DemoUtils;
import com.talranix.chatting.utils.FileAccessor;
import com.talranix.chatting.utils.LogUtil;
import com.talranix.chatting.utils.ToastUtil;
import com.talranix.chatting.view.face.SmileyParser;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KRefreshListActivity;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.expertlive.utils.KDateUtil;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.trade.bean.StockTradingComment;
import com.talranix.investnurse.trade.view.CCPChattingFooter;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class ChattingActivity extends KRefreshListActivity {

    /**
     * Bound by ChattingActivity$$ViewBinder; every footer call here assumes the layout holds
     * R.id.chattingfoot.
     */
    @Bind(R.id.chattingfoot) CCPChattingFooter mChattingFooter;
    private RecodeManager mChatManager;
    private Looper mChattingLooper;
    /**
     * Posts to the UI thread; here it only carries the delayed WHAT_ON_COMPUTATION_TIME message.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Runs on the ChattingVoiceRecord background thread created in initEvent, so starting and
     * stopping the recorder stay off the UI thread.
     */
    private Handler mVoiceHandler;
    /**
     * Duration reported by DemoUtils.calculateVoiceTime for the last finished clip; it is reset to
     * 0 when a clip is cancelled.
     */
    private int mVoiceRecodeTime;
    private ChattingListAdapter2 mChattingAdapter;
    private Vibrator mVibrator;
    private boolean isRecordAndSend;
    /**
     * Item id the comments belong to; read from the intent, then replaced by the Oid of the first
     * comment the server returns.
     */
    private int mOid;
    private long computationTime;



    /**
     * Shortest clip accepted, in ms; the clip duration is multiplied by 1000 before it is compared
     * with this value.
     */
    private static final int MIX_TIME = 1000;
    private Toast mRecordTipsToast;
    private ToneGenerator mToneGenerator;//声音提示
    /**
     * Guards creation, use and release of mToneGenerator across playTone and onDestroy.
     */
    Object mToneGeneratorLock = new Object();

    public static final int TONE_LENGTH_MS = 200;
    /**
     * Scale for the tone volume: the music stream's current fraction of its maximum, times 100.
     */
    private static final float TONE_RELATIVE_VOLUME = 100;
    /**
     * Message id for mHandler; it is removed before each resend, so at most one is pending.
     */
    private static final int WHAT_ON_COMPUTATION_TIME = 10000;

    @Override
    protected void initEvent() {
       // Must be read before getChatData, which sends it as the oid parameter; a missing extra
       // gives 0.
       mOid =getIntent().getIntExtra("oid",0);
        getChatData();
        Log.i("ChattingFrament", "..................");
        // Only pull-down refresh is allowed; pulling up loads nothing more.
        getList().setCanPullUp(false);
        initToneGenerator();
        // Background thread for starting and stopping the recorder; its looper is quit in
        // onDestroy.
        HandlerThread handlerThread = new HandlerThread("ChattingVoiceRecord", Process.THREAD_PRIORITY_BACKGROUND);
        handlerThread.start();
        mChattingLooper = handlerThread.getLooper();
        mVoiceHandler = new Handler(mChattingLooper);

        // The footer listener is set after mVoiceHandler exists, because the recording callbacks
        // post to it.
        OnChattingFooterImpl mChattingFooterImpl = new OnChattingFooterImpl(this);
        mChattingFooter.setOnChattingFooterLinstener(mChattingFooterImpl);
        // Touching the list hides the footer panels. Returning true on ACTION_DOWN consumes the
        // down, so the list's own touch handling does not get it; all other actions return false.
        getList().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                boolean result = false;
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN){
                    mChattingFooter.hide();
                    result = true;
                }
                return result;
            }
        });


    }

    /**
     * Empty override: data for this screen is parsed and added in NetResultCallBack, not through
     * the base class's result path.
     */
    @Override
    public void showResult(List result) {
    }
    /**
     * Turns each comment into a text ECMessage marked SUCCESS and appends the rows in order, then
     * scrolls to the newest row. The first comment's Oid replaces mOid, so later sends and
     * refreshes use the server's id. An empty Createdate leaves the message time at 0.
     */
    private void setCommentData(ArrayList<StockTradingComment> array){
        for(int i = 0; i< array.size(); i++){
            StockTradingComment comment = array.get(i);
            if (i == 0){
                mOid = comment.getOid();
            }

           String time = comment.getCreatedate();
            long dateTime = 0 ;
            if(!StringUtil.isEmpty(time)){
                 dateTime =KDateUtil.longformatDateStr(time);
            }


            ECMessage msg = new ECMessage();

            ECTextMessageBody body = new ECTextMessageBody();



            body.setMessage(comment.getContent());



            msg.setBody(body);

            msg.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
            msg.setType(ECMessage.Type.TXT);
            msg.setTime(dateTime);

            msg.setName(comment.getUname());
            adapter.add(msg);
        }
        scrollListViewToLast();


    }
    /**
     * Handler taken from dataHelper; comment fetches and comment posts both go through it, so
     * getChatData must set it before any send.
     */
    Handler netHandler;
    NetDataHelper dataHelper;

    /**
     * Each call creates a fresh helper and handler, so a refresh replaces the ones used by earlier
     * requests. For example, mOid 42 gives the parameter "oid=42", and the reply is parsed as
     * TRADE_GET_COMMENT in NetResultCallBack.
     */
    private void getChatData() {

        dataHelper = new NetDataHelper(new NetResultCallBack());
        netHandler = dataHelper.getHandler();
        String param = "oid="+mOid;
        ICallByHttp.getNoteComments(netHandler, param, "ChattingFrament");


    }

    /**
     * Copies each element's Uname, Uno, Oid, Content and Createdate into a StockTradingComment; a
     * null array yields an empty list rather than null.
     */
    private  ArrayList<StockTradingComment> commentJson(JsonArray array) {
        ArrayList<StockTradingComment> list = new ArrayList<>();

        if (JsonObjectUtil.isNull(array)) {

        } else {

            int length = array.size();
            for (int i = 0; i < length; i++) {
                StockTradingComment comment = new StockTradingComment();
                comment.setUname(JsonObjectUtil.getString(array.get(i), "Uname"));
                comment.setUno(JsonObjectUtil.getString(array.get(i), "Uno"));
                comment.setOid(JsonObjectUtil.getInt(array.get(i), "Oid"));
                comment.setContent(JsonObjectUtil.getString(array.get(i), "Content"));
                comment.setCreatedate(JsonObjectUtil.getString(array.get(i), "Createdate"));

                list.add(comment);
            }
        }

        return list;
    }

    @Override
    public void onRefresh(PullToRefreshLayout view) {
        // Resets the page counter and clears the existing rows before refetching, so the reply
        // fills the list again instead of appending duplicates.
        page = 0;
        adapter.clear();
        getChatData();


    }

    @Override
    protected int getLayout() {
        // Registers the application with ECApplication as a side effect, each time the layout id
        // is requested.
        ECApplication.setInstance(getApplication());
        return R.layout.activity_trade_chatting;
    }

    @Override
    protected ArrayAdapter getAdapter() {
        // Kept as the concrete type so stopPlayVoice can call the adapter's onPause.
        mChattingAdapter  = new ChattingListAdapter2(this);
        return mChattingAdapter;
    }

    @Override
    protected void createTestData() {

    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        return null;
    }

    @Override
    public void reLoad() {

    }

    @Override
    public void retryRequest(int reqId) {

    }
    /**
     * Dispatches on request id. 12337 carries chat records (UserName, Content, SpokeTime), TRADE_ADD_COMMENT
     * carries send status, and TRADE_GET_COMMENT carries comments nested as data.data.dataList. Results go
     * straight into the adapter; null is always returned.
     */
    private class NetResultCallBack extends SimpleNetResultCallback {

        @Override
        public List parserJson(JsonObject jo, int reqId) {

            if (reqId == 12337) {

                JsonArray jsArray = JsonObjectUtil.getArray(jo, "data");
                ArrayList<ECMessage> list = new ArrayList<>();
                // An empty or missing data array adds no rows and skips the scroll.
                if (!JsonObjectUtil.isEmpty(jsArray)) {
                    for (JsonElement o : jsArray) {
                        String  UserName  = JsonObjectUtil.getString(o, "UserName");
                        String  Content  = JsonObjectUtil.getString(o, "Content");
                        String  SpokeTime = JsonObjectUtil.getString(o, "SpokeTime");
                        long  setTime = 0;
                        if (!StringUtil.isEmpty(SpokeTime)){
                             setTime = KDateUtil.longformatDateStr(SpokeTime);

                        }

                        ECMessage msg = new ECMessage();

                        ECTextMessageBody body = new ECTextMessageBody();



                        body.setMessage(Content);



                        msg.setBody(body);

                        msg.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
                        msg.setType(ECMessage.Type.TXT);
                        msg.setTime(setTime);

                        msg.setName(UserName);
                        adapter.add(msg);
                    }
                    scrollListViewToLast();

                }


            }else if(reqId == ICallByHttp.TRADE_ADD_COMMENT){
                JsonArray jsArray = JsonObjectUtil.getArray(jo, "data");
                if (!JsonObjectUtil.isEmpty(jsArray)) {
                    for (JsonElement o : jsArray) {
                        String  status  = JsonObjectUtil.getString(o, "status");
                        // Only logs; the sent text was already added to the list locally before
                        // the request went out.
                        if(status.equals("success")){
                            Log.i("ChattingActivity", "sucess.....");
                        }
                    }
                }

            }else if(reqId == ICallByHttp.TRADE_GET_COMMENT){
                // The comment list sits two levels down: the outer data object holds another data
                // object, whose dataList is the array.
                JsonObject dataJson = JsonObjectUtil.getObject(jo, "data");
                JsonObject  dataJson2 = JsonObjectUtil.getObject(dataJson,"data");
                JsonArray array = JsonObjectUtil.getArray(dataJson2, "dataList");
                ArrayList<StockTradingComment> list = commentJson(array);
                // An empty list leaves the adapter untouched, so mOid keeps its current value.
                if(list!= null && list.size()>0){
                    setCommentData(list);
                }

            }


            return null;
        }

        @Override
        public void failed(int reqId) {
            super.failed(reqId);
        }
    }

    /**
     * list is the base class's list view; this screen's layout must supply a PullableListView, or
     * the cast fails.
     */
    private PullableListView getList()   {
        return (PullableListView)list;
    }



    @Override
    public void onResume() {
        super.onResume();
        // Each resume resets the footer to its default panel and reloads the smiley panel before
        // showing the footer.
        mChattingFooter.switchChattingPanel("default");
        mChattingFooter.initSmileyPanel();
        mChattingFooter.setVisibility(View.VISIBLE);

    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops voice playback when the screen leaves the foreground.
        stopPlayVoice();
    }


    /**
     * Scrolls after a 10 ms delay so that rows added just before are counted by the list. Example:
     * 10 rows give adapterCount 9, and row 8 is placed at the top, leaving the last two rows in
     * view; with one row, row 0 is selected.
     */
    private void scrollListViewToLast(){
        if(getList() != null){
            getList().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int lastItemVisibleCount = getList().getLastVisiblePosition();
                    int adapterCount = getList().getCount() - 1;
                    LogUtil.v("chattingChattingFooterEventImpl","last visible/adapter="+lastItemVisibleCount+"/"+adapterCount);
                    if( getList().getCount() > 1) {
                        SmoothScrollToPosition.setSelectionFromTop(getList(), adapterCount - 1, 0, true);
                    }else{
                        SmoothScrollToPosition.setSelection(getList(), adapterCount, true);
                    }
                }}, 10);

        }
    }

    /**
     * Receives footer events. The record state goes from IDLE to ING on init and back to IDLE when
     * the clip is finished; the voice thread's callbacks read it as well as the UI thread, hence
     * the lock.
     */
    private class OnChattingFooterImpl implements CCPChattingFooter.OnChattingFooterListener {

        public static final int RECORD_IDLE = 0;
        public static final int RECORD_ING = 1;
        public static final int RECORD_DONE = 2;
        public int mRecordState = 0;
        Object mLock = new Object();
        protected String mAmrPathName;
        ChattingActivity mActivity;
        public OnChattingFooterImpl (ChattingActivity ctx) {
            mActivity = ctx;
        }


        @Override
        public void OnVoiceRcdInitReuqest() {
            // The file name is the md5 of the current time in ms plus ".amr", stored under
            // FileAccessor.getVoicePathName().
            mAmrPathName =  DemoUtils.md5(String.valueOf(System.currentTimeMillis())) + ".amr";

            if(FileAccessor.getVoicePathName() == null) {
                ToastUtil.showMessage("Path to file could not be created");
                mAmrPathName = null;
                return;
            }
            // The screen stays on while recording; handleMotionEventActionUp turns this off again.
            keepScreenOnState(true);
            // A second init while already recording returns here, so one press starts one
            // recorder.
            if (getRecordState() != RECORD_ING) {
                setRecordState(RECORD_ING);
            }else {
                return;
            }
            readyOperation();


            // The recording window's height is the chat background's height minus the footer's
            // height.
            mChattingFooter.showVoiceRecordWindow(findViewById(R.id.chatting_bg_ll).getHeight()-mChattingFooter.getHeight());
             mChatManager = new RecodeManager();
            // The recorder starts on the background voice thread. A failure there, such as a
            // denied record permission, is only logged, and the state stays ING.
            mVoiceHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        mChatManager.startRecordCreateFile(mAmrPathName,new RecodeManager.SoundAmplitudeListen() {

                            @Override
                            public void amplitude(int amplitude,int db,int value) {
                                // Amplitude updates are dropped once the state leaves ING, so a
                                // late callback cannot show the recording window again.
                                if (mChattingFooter != null && getRecordState() == RECORD_ING) {
                                    mChattingFooter.showVoiceRecording();
                                     mChattingFooter.displayAmplitude(amplitude);
                                }

                            }

                            @Override
                            public void onRecordingTimeOut(long recodeTime) {
                                // At 60 s (60000 ms) the clip ends through
                                // doProcesOperationRecordOver with cancel false, so it is kept and
                                // sent.
                                if (recodeTime>=60*1000){
                                    doProcesOperationRecordOver(false);
                                }
                            }
                        });
                    } catch (Exception e ) {
                        LogUtil.e(TAG, "请检查录音权限是否被禁止");
                        e.printStackTrace();
                    }

                }
            });

        }

        @Override
        public void OnVoiceRcdStartRequest() {

            // Restarts the delayed WHAT_ON_COMPUTATION_TIME message, so it fires 200 ms
            // (TONE_LENGTH_MS) after the latest start request.
            mHandler.removeMessages(WHAT_ON_COMPUTATION_TIME);
            mHandler.sendEmptyMessageDelayed(WHAT_ON_COMPUTATION_TIME, TONE_LENGTH_MS);


        }

        @Override
        public void OnVoiceRcdCancelRequest()  {

                // Cancel and stop share one path; the flag decides whether the clip is deleted or
                // sent.
                handleMotionEventActionUp(true);

        }

        @Override
        public void OnVoiceRcdStopRequest() {
            handleMotionEventActionUp(false);

        }

        @Override
        public void OnSendTextMessageRequest(CharSequence contentText) {

            // When the user is not logged in, a toast is shown and nothing is sent; when logged in
            // with no ClientUser, nothing happens.
            if(Consts.isLogin()){
                    ECTextMessageBody body = new ECTextMessageBody();

                    // SmileyParser converts the smiley codes in the text before display; the text
                    // that is posted gets the same conversion.
                    body.setMessage(SmileyParser.getInstance()
                            .getExpressionString(ChattingActivity.this, contentText.toString()));

                    ECMessage msg = new ECMessage();

                    msg.setBody(body);
                    msg.setMsgStatus(ECMessage.MessageStatus.SUCCESS);
                    msg.setType(ECMessage.Type.TXT);
                    long time = System.currentTimeMillis();
                    msg.setTime(time);
                ClientUser mClientUser = Consts.getClientUser();
                if (mClientUser != null) {


                    // The list row shows the user name; the nick name, falling back to the user
                    // name when empty, is posted as Uname.
                    String userName  =mClientUser.getUserName();
                    String nickName = mClientUser.getNickName();
                    if(StringUtil.isEmpty(nickName)){
                        nickName = mClientUser.getUserName();
                    }
                    msg.setName(userName);
                    // The row is added before the post so it appears at once; the reply only logs
                    // success.
                    adapter.add(msg);
                    scrollListViewToLast();
                    // Example: the user name "a b" becomes "Uno=a%20b".
                    String url ="Uno="+URLEncoder.encode(userName).replace("+", "%20");
                    url  =  url + "&Uname="+URLEncoder.encode(nickName).replace("+", "%20");
                        url = url + "&content=";

                        String textContent = SmileyParser.getInstance()
                                .getExpressionString(ChattingActivity.this, contentText.toString());
                    // The one-argument encode uses the platform default charset and turns spaces
                    // into '+'. The user and nick names are encoded too, their spaces as %20, as
                    // the later space replacement gave them before.
                    String encodeStr =URLEncoder.encode(textContent);
                     url = url + encodeStr;
                     url = url + "&Oid=" + mOid;
                    // Pid and the Prev fields are sent empty.
                    url = url+"&Pid=&Prevuno=&Prevuname=&Prevcontent=";
                    url = url.replaceAll(" ", "%20");

                    Log.i("ChattingActivity", "url="+ICallByHttp.TRADE_ADD_COMMENT_URL + url);
                    // Posts through netHandler, so getChatData must already have run; the reply
                    // arrives as TRADE_ADD_COMMENT.
                    ICallByHttp.addNoteComment(netHandler, url, TAG);


                }

            }else {
                ToastUtil.showMessage("亲，请先登录");
            }

        }

        private void getChatData() {


        }


        @Override
        public void OnUpdateTextOutBoxRequest(CharSequence headerTxt) {

        }

        @Override
        public void OnSendCustomEmojiRequest(int group, String emojiCode) {

        }

        @Override
        public void OnEmojiDelRequest() {

        }

        @Override
        public void OnInEditMode() {
            scrollListViewToLast();
        }

        @Override
        public void onPause() {
            // A footer pause stops voice playback, the same as the activity's onPause.
            stopPlayVoice();
        }

        @Override
        public void onResume() {


        }

        @Override
        public void release() {
            // Drops the references this listener holds when the footer releases it.
            mActivity = null;
            mLock = null;
        }

        private  void handleMotionEventActionUp(boolean doCancle)  {
            // Screen-on is cleared even when no recording is in progress; only the ING state goes
            // on to stop the recorder.
            keepScreenOnState(false);

                if (getRecordState() == RECORD_ING) {
                    doVoiceRecordAction(doCancle);
                }



        }

        /**
         * The stop runs on the voice thread; once the recorder reports completion,
         * doProcesOperationRecordOver decides what happens to the file. If no recorder was ever
         * created, nothing is stopped.
         */
        private void doVoiceRecordAction(final boolean doCancle){
            final boolean cancleVoice= doCancle;
            if( mChatManager != null){
                mVoiceHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtil.d(LogUtil.getLogUtilsTag(getClass()), "handleMotionEventActionUp stop normal record");
                        mChatManager.stopRecord(new RecodeManager.OnStopVoiceRecordingListener() {
                            @Override
                            public void onRecordingComplete() {
                                LogUtil.d(TAG,"onRecordingComplete");
                                doProcesOperationRecordOver(cancleVoice);
                            }
                        });
                    }
                });
            }
            Log.i("Recode", "上传音频文件");
        }

        protected void doProcesOperationRecordOver(boolean cancle){
            // The ING guard makes this run once per clip, even if both the 60 s timeout and a
            // release reach it.
            if(getRecordState() == RECORD_ING) {
                boolean isVoiceToShort = false;
                File amrPathFile = new File(FileAccessor.getVoicePathName(), mAmrPathName);
                // Example: a duration of 1 gives 1*1000 = 1000 <= 1000, so a 1 s clip counts as
                // too short; a missing file also counts as too short.
                if (amrPathFile.exists()){
                    mVoiceRecodeTime = DemoUtils.calculateVoiceTime(amrPathFile.getAbsolutePath());
                    if(!isRecordAndSend && mVoiceRecodeTime*1000 <= MIX_TIME){
                        isVoiceToShort = true;
                    }
                }else {
                    isVoiceToShort = true;
                }
                // The state returns to IDLE before the outcome is chosen, so a new recording can
                // start after any path here.
                setRecordState(RECORD_IDLE);
                if(mChattingFooter != null){
                    // A too-short clip that was not cancelled shows the too-short popup and
                    // returns, keeping its file; otherwise the popup is dismissed.
                    if(isVoiceToShort && !cancle){
                        mChattingFooter.tooShortPopuWindow();
                        return;
                    }else{
                        mChattingFooter.dismissPopuWindow();
                    }
                }

                if (cancle == false) {
                    try {


                        if (!isRecordAndSend) {
                            if(Consts.isLogin()) {
                                // The clip is added to the list as a voice row with its file path
                                // and duration, under the login name.
                                ECVoiceMessageBody body = new ECVoiceMessageBody();
                                body.setLocalUrl(amrPathFile.getAbsolutePath());
                                body.setDuration(mVoiceRecodeTime);
                                ECMessage msg = new ECMessage();
                                msg.setBody(body);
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
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    // The cancelled recording's file is removed from disk right away.
                    amrPathFile.delete();
                    mVoiceRecodeTime = 0;
                }
            }
        }


        /**
         * Reads and writes go through mLock because the voice thread's callbacks check the state
         * too.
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
    }

    private void stopPlayVoice() {
        // Asks the adapter to stop any playing clip, then redraws the rows so their play
        // indicators refresh.
        if(mChattingAdapter != null){
            mChattingAdapter.onPause();
            mChattingAdapter.notifyDataSetChanged();
        }
    }

    private void initToneGenerator() {
        AudioManager mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        // A generator is created only when none exists. Example: music volume 7 of a maximum of 15
        // gives (int)(100 * 7/15) = 46. A RuntimeException from the constructor leaves the field
        // null, and playTone then skips the tone.
        if(mToneGenerator == null) {
            try {
                int stream = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                int streamMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int toneRelativeVolume = (int)(TONE_RELATIVE_VOLUME * (stream/ (float) streamMaxVolume));
                mToneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, toneRelativeVolume);
            } catch (RuntimeException e) {
                LogUtil.d("Exception caught while creating local tone generator: " + e);
                mToneGenerator = null;
            }
        }
    }

    private void keepScreenOnState(boolean enable) {
        if(getList() != null){
            getList().setKeepScreenOn(enable);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Quitting the looper ends the ChattingVoiceRecord thread; anything posted to
        // mVoiceHandler afterwards does not run.
        if (mChattingLooper != null) {
            mChattingLooper.quit();
        }
        // Released and set to null under the same lock that playTone holds, so the two never run
        // at once.
        synchronized (mToneGeneratorLock) {
            if (mToneGenerator != null) {
                mToneGenerator.release();
                mToneGenerator = null;
            }
        }
        System.gc();
    }

    /**
     * Stop the tone if it is played, otherwise do nothing
     */
    public void stopTone() {
        if (mToneGenerator != null) {
            mToneGenerator.stopTone();
        }
    }

    /**
     * Re-creates the generator if needed while holding the lock, then starts the tone for
     * durationMs.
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

    /**
     * Runs at the start of each recording: it resets computationTime to -1 and the tips toast,
     * beeps for 200 ms, stops the tone after the same delay and vibrates for 50 ms.
     */
    protected void readyOperation(){
        computationTime = -1;
        mRecordTipsToast = null;

            playTone(ToneGenerator.TONE_PROP_BEEP, TONE_LENGTH_MS);
            // new Handler() uses the looper of the thread that calls readyOperation.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopTone();
                }
            }, TONE_LENGTH_MS);
            vibrate(50);
        }

    public synchronized void vibrate(long milliseconds) {
        // The service is looked up on every call; if it is unavailable, nothing happens.
        Vibrator v = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (v!=null) {
            v.vibrate(milliseconds);
        }
    }

    /**
     * Helpers that mark a row as checked and then position the list on it; both ignore a null
     * list.
     */
    public static class SmoothScrollToPosition {
        public static void setSelectionFromTop(ListView listview,int position, int y, boolean anim) {
            if(listview != null){
                listview.setItemChecked(position,true);
                listview.setSelectionFromTop(position, y);
            }
        }

        public static void setSelection(ListView listview,int position, boolean anim) {
            if(listview != null){
                listview.setItemChecked(position,true);
                listview.setSelection(position);
            }
        }
    }

}
