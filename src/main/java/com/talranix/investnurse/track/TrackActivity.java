/*
 * Hosts two tab fragments on one screen, a superior list and the user's own list. It switches
 * between them by hiding one and showing the other in a single fragment transaction, and restyles
 * the two tab labels to match. initData opens directly on the own tab when the launching intent
 * carries fragid 1, and onActivityResult switches there after request 1 returns OK. Separately,
 * reqdata registers mHandler with the shared DllCall instance on a background executor. When a
 * message whose what equals mExpandInfoId arrives, the handler parses the JSON cached under that
 * same id, adds each user name through Consts.addClient, and then unregisters itself.
 */
package com.talranix.investnurse.track;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.track.bean.FansEntity;
import com.talranix.investnurse.track.frament.SuperiorMainFragment;
import com.talranix.investnurse.track.json.TradeQueryJs;
import com.talranix.investnurse.track.utils.CachePool;
import com.talranix.investnurse.trade.frament.MyTradeMainFragment;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 跟单主界面
 */
public class TrackActivity extends BaseActivity implements View.OnClickListener {

    @Bind(R.id.common_backbtn)
    ImageButton backbtn;
    @Bind(R.id.stock_main_my)
    TextView mytext;
    @Bind(R.id.track_my_op_edit)
    TextView opedit;
    @Bind(R.id.stock_main_superior)
    TextView superiortext;

    private DllCallInterface dllCall;
    private int mExpandInfoId = 39000516; // 消息编号，同时用作缓存键

    SuperiorMainFragment superiorMainFragment = null;
    MyTradeMainFragment myTrackMainFragment = null;
    /**
     * Gate for the own tab. While true, a tap on mytext switches tabs; the switch clears it, and
     * only a tap on the superior tab sets it again. Repeated taps on an already selected own tab
     * therefore do nothing.
     */
    private boolean isMytextClick = true;

    private int trackNumber = 0;

    /**
     * 传入fragid为1时默认显示我的，并隐藏编辑按钮
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        // Any other value, including a missing extra that reads as 0, leaves the fragments in the
        // state the layout creates them in.
        if (getIntent().getIntExtra("fragid", 0) == 1) {
            setMytextClick();
        }
        // The edit label starts hidden whichever tab is shown.
        opedit.setVisibility(View.GONE);
    }

    /**
     * 从缓存中读取json串并解析为跟单列表
     */
    private ArrayList<FansEntity> getJsonData() {
        // The cache key is the message id as text, "39000516". The stored value is cast to String,
        // so any other type under that key throws ClassCastException. A missing entry hands null
        // to the parser.
        String extStr = (String) CachePool.getInstance().getCacheItem(String.valueOf(mExpandInfoId));
        return TradeQueryJs.querySubscribeJson(extStr);
    }

    /**
     * 登录后注册回调，接收跟单数据
     */
    private void reqdata() {
        // Runs off the main thread on the application's executor. When nobody is logged in,
        // nothing is registered and dllCall stays unset.
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                if (Consts.isLogin()) {
                    dllCall = DllCall.getInstance();
                    dllCall.setHandler(mHandler);
                }
            }
        });
    }


    /**
     * 接收跟单列表，处理一次后移除回调
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            // Only the message whose what matches mExpandInfoId is handled here; every other
            // message goes to the default Handler behaviour.
            if (msg.what == mExpandInfoId) {
                Log.i("TrackActivity", "get the handler.......");
                ArrayList<FansEntity> myfanslist = new ArrayList<>();
                // The empty list created above is replaced at once. A null result skips adding
                // clients, but the handler is still removed below.
                myfanslist = getJsonData();
                if (myfanslist != null) {
                    for (int index = 0; index < myfanslist.size(); index++) {
                        FansEntity myfans = myfanslist.get(index);
                        String usname = myfans.getUserName();
                        Consts.addClient(usname);
                    }
                }
                // Removing here makes the handler one-shot: a later message with this id reaches
                // the activity only if reqdata registers it again. dllCall is set at this point,
                // because the handler can only be registered through it.
                dllCall.removeHandler(mHandler);
            } else {
                super.handleMessage(msg);
            }
        }
    };

    /**
     * 初始化事件
     */
    @Override
    public void initEvent() {
        backbtn.setOnClickListener(this);
        superiortext.setOnClickListener(this);
        mytext.setOnClickListener(this);

    }

    @Override
    protected int getLayout() {
        return R.layout.track_main_activity;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.common_backbtn:
                finish();
                break;
            case R.id.stock_main_superior://切换到达人
                // Re-arms the own-tab gate so that the next tap on mytext switches back.
                isMytextClick = true;
                setMainSuperiorClick();
                break;
            case R.id.stock_main_my://切换到我的
                if (isMytextClick) {
                    isMytextClick = false;
                    setMytextClick();
                }
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK switches tabs. Cancelled results and other request
        // codes leave the current tab as it is.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            //返回成功后切换到我的
            setMytextClick();
        }

    }

    /**
     * 切换到达人
     */
    private void setMainSuperiorClick() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Both fragments are looked up by container ID on every switch, so the fields always
        // reflect what the fragment manager holds now.
        superiorMainFragment = (SuperiorMainFragment) fm.findFragmentById(R.id.tack_main_fragment);
        myTrackMainFragment = (MyTradeMainFragment) fm.findFragmentById(R.id.track_my_fragment);

        //textView样式
        mytext.setBackgroundResource(0);
        superiortext.setBackgroundResource(R.drawable.track_tab_boder_round);

        superiortext.setTextColor(getResources().getColor(R.color.track_tab_checked_color));
        mytext.setTextColor(getResources().getColor(R.color.track_tab_unchecked_color));
        // The superior fragment is shown only when it is hidden. Its child fragments then get
        // onStart called directly, so each child runs its start logic again on every switch back.
        if (superiorMainFragment != null && superiorMainFragment.isHidden()) {
            ft.show(superiorMainFragment);
            FragmentManager cfm = superiorMainFragment.getChildFragmentManager();
            for (Fragment f : cfm.getFragments()) {
                f.onStart();
            }
        }

        // The edit label is hidden together with the own fragment.
        if (myTrackMainFragment != null && !myTrackMainFragment.isHidden()) {
            ft.hide(myTrackMainFragment);
            Log.i("TrackActivity", "Hide Edit Button ......");
            opedit.setVisibility(View.GONE);
        }
        // Show and hide go out in one commit, so both changes are applied together.
        ft.commit();
    }


    /**
     * 设置我的TextView选中态fragment
     */
    private void setMytextClick() {
        FragmentManager fm = this.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();


        superiorMainFragment = (SuperiorMainFragment) fm.findFragmentById(R.id.tack_main_fragment);
        myTrackMainFragment = (MyTradeMainFragment) fm.findFragmentById(R.id.track_my_fragment);
        myTrackMainFragment.setUserVisibleHint(true);

        //textView样式
        superiortext.setBackgroundResource(0);
        mytext.setBackgroundResource(R.drawable.track_tab_boder_round_right);
        mytext.setTextColor(getResources().getColor(R.color.track_tab_checked_color));
        superiortext.setTextColor(getResources().getColor(R.color.track_tab_unchecked_color));
        // When the own fragment is already visible, initview is called instead of a show.
        // Selecting the own tab while it is showing therefore re-runs its view setup.
        if (myTrackMainFragment != null && myTrackMainFragment.isHidden()) {
            ft.show(myTrackMainFragment);

        } else
            myTrackMainFragment.initview();

        if (superiorMainFragment != null && !superiorMainFragment.isHidden()) {
            ft.hide(superiorMainFragment);
        }
        ft.commit();
    }

    /**
     * The null checks cover calls made while opedit is unbound, such as after the view binder's
     * unbind.
     */
    public void setEditVisbile(boolean canedit) {
        if (!canedit) {
            if (opedit != null)
                opedit.setVisibility(View.VISIBLE);
        } else {
            if (opedit != null)
                opedit.setVisibility(View.GONE);

        }


    }


}
