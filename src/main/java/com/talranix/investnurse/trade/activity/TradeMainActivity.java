/*
 * Hosts a two-tab trading screen with a back button, one tab for the FanTradeFrament and one for
 * the MyTradeMainFragment, both found in the fragment manager by id. initData can open directly on
 * the second tab, and initEvent routes taps on the three clickable views to onClick. Each tab
 * switch restyles both tab labels, then shows one fragment and hides the other in one committed
 * transaction. The isMytextClick flag, shared by onClick and setMytextClick, stops a repeated tap
 * on the second tab from running the switch again.
 */
package com.talranix.investnurse.trade.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.trade.frament.FanTradeFrament;
import com.talranix.investnurse.trade.frament.MyTradeMainFragment;

/**
 * 交易主界面
 */
public class TradeMainActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.common_backbtn)
    ImageButton backbtn;
    @Bind(R.id.stock_main_my)
    TextView mytext;
    @Bind(R.id.track_my_op_edit)
    TextView opedit;
    @Bind(R.id.stock_main_superior)
    TextView superiortext;

    private int mExpandInfoId = 39000516;
    // 交易Fragment
    FanTradeFrament superiorMainFragment = null;
    MyTradeMainFragment myTrackMainFragment = null;
    /**
     * True while a tap may select the second tab; setMytextClick clears it, and selecting the
     * first tab sets it again.
     */
    private boolean isMytextClick = true;
    private int trackNumber = 0;
    private DllCallInterface dllCall;


    @Override
    protected int getLayout() {
        return R.layout.activity_trade_main;
    }

    @Override
    public void initData(Bundle bundle) {

        // 传入 fragid 为 1 时直接显示"我的"页
        Intent listenerintent = getIntent();
        // A missing extra reads as 0, so only an explicit fragid of 1 triggers a tab switch here.
        int K = listenerintent.getIntExtra("fragid", 0);
        if (K == 1) {
            setMytextClick();
        }
        // The edit view starts hidden, and setMainSuperiorClick hides it again whenever it hides
        // the second tab's fragment.
        opedit.setVisibility(View.GONE);
    }

    @Override
    public void initEvent() {
        backbtn.setOnClickListener(this);
        superiortext.setOnClickListener(this);
        mytext.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_backbtn:
                finish();
                break;

            case R.id.stock_main_superior:
                isMytextClick = true;
                setMainSuperiorClick();
                break;

            case R.id.stock_main_my:
                // Acts only while the flag is set, so a tap on the second tab when it is already
                // selected does nothing.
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
        switch (requestCode) {
            // Request code 1 returning RESULT_OK moves the user to the second tab; any other
            // result keeps the current tab.
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    setMytextClick();
                }
                break;
        }
    }

    /**
     * 切换到交易页
     */
    private void setMainSuperiorClick() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();
        // Both fragments are fetched from the manager on every switch, so the fields always hold
        // the manager's current instances.
        superiorMainFragment = (FanTradeFrament) fragmentManager
                .findFragmentById(R.id.trade_main_fragment);
        myTrackMainFragment = (MyTradeMainFragment) fragmentManager
                .findFragmentById(R.id.track_my_fragment);

        mytext.setBackgroundResource(0);
        superiortext.setBackgroundResource(R.drawable.track_tab_boder_round);
        superiortext.setTextColor(this.getResources().getColor(
                R.color.track_tab_checked_color));
        mytext.setTextColor(this.getResources().getColor(
                R.color.track_tab_unchecked_color));

        // refeshview runs only when the trade fragment was hidden; if it is already visible or
        // absent, only a log line is written.
        if (superiorMainFragment != null && superiorMainFragment.isHidden()) {
            transaction.show(superiorMainFragment);
            superiorMainFragment.refeshview();
        } else {
            Log.i("TradeMainActivity", "superiorMainFragment not null ......");
        }
        if (myTrackMainFragment != null && !myTrackMainFragment.isHidden()) {
            transaction.hide(myTrackMainFragment);
            Log.i("TradeMainActivity", "Hide Edit Button ......");
            opedit.setVisibility(View.GONE);
        }
        transaction.commit();
    }

    /**
     * 我的投资事件
     */
    private void setMytextClick() {
        isMytextClick = false;

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager
                .beginTransaction();

        superiorMainFragment = (FanTradeFrament) fragmentManager
                .findFragmentById(R.id.trade_main_fragment);
        myTrackMainFragment = (MyTradeMainFragment) fragmentManager
                .findFragmentById(R.id.track_my_fragment);
        // The fragment is marked as visible to the user before the transaction that shows it.
        myTrackMainFragment.setUserVisibleHint(true);

        superiortext.setBackgroundResource(0);
        mytext.setBackgroundResource(R.drawable.track_tab_boder_round_right);
        mytext.setTextColor(this.getResources().getColor(
                R.color.track_tab_checked_color));
        superiortext.setTextColor(this.getResources().getColor(
                R.color.track_tab_unchecked_color));


        // If the fragment is already visible, initview is called on it instead, so selecting an
        // already visible tab still rebuilds its view.
        if (myTrackMainFragment != null && myTrackMainFragment.isHidden()) {
            transaction.show(myTrackMainFragment);
        } else {
            myTrackMainFragment.initview();
        }

        if (superiorMainFragment != null && !superiorMainFragment.isHidden()) {
            transaction.hide(superiorMainFragment);
        }
        transaction.commit();
    }

}
