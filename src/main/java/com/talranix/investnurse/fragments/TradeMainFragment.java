/*
 * Hosts two child fragments, a TradeFragment and a MyTradeMainFragment, and switches which one is
 * visible when the user taps one of two text tabs. Each switch looks both children up by id in the
 * child fragment manager and restyles the tabs so the chosen one gets the rounded border and the
 * checked color. It then shows one child and hides the other in a single committed transaction.
 * The "my" tab is selected at start when the hosting activity's intent carries fragid 1, and again
 * when request code 1 returns RESULT_OK.
 */
package com.talranix.investnurse.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.fragment.BaseFragment;
import com.talranix.investnurse.R;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.trade.frament.MyTradeMainFragment;

public class TradeMainFragment extends BaseFragment implements View.OnClickListener {

    @Bind(R.id.common_backbtn)
    ImageButton backbtn;
    @Bind(R.id.stock_main_my)
    TextView mytext;
    @Bind(R.id.track_my_op_edit)
    TextView opedit;
    @Bind(R.id.stock_main_superior)
    TextView superiortext;

    /**
     * Both are re-fetched from the child fragment manager on every tab switch, so they hold
     * whatever fragments the layout placed at those ids.
     */
    TradeFragment superiorMainFragment = null;
    MyTradeMainFragment myTrackMainFragment = null;
    private int trackNumber = 0;

    // 和服务交互的接口
    private DllCallInterface dllCall;

    @Override
    protected int getLayout() {
        return R.layout.activity_main_trade;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // fragid defaults to 0 when the extra is absent, so only an explicit 1 opens on the "my"
        // tab; for example, fragid 2 leaves the layout's initial state as it is.
        Intent intent = getActivity().getIntent();
        int num = intent.getIntExtra("fragid", 0);
        if (num == 1) {
            setMytextClick();
        }
        // Both tabs send their clicks to onClick, which chooses the action by view id.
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
                setMainSuperiorClick();
                break;
            case R.id.stock_main_my:
                setMytextClick();
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);


        // The "my" tab is selected only for request code 1 with RESULT_OK; any other code, or a
        // cancelled result, leaves the current tab unchanged.
        if (requestCode == 1) {
            if (resultCode == getActivity().RESULT_OK) {
                setMytextClick();
            }
        }
    }

    /**
     * Restyles the tabs and shows the superior fragment if it is hidden. The "my" fragment is
     * hidden if it is visible.
     */
    private void setMainSuperiorClick() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        superiorMainFragment = (TradeFragment) fragmentManager.findFragmentById(R.id.tack_main_fragment);
        myTrackMainFragment = (MyTradeMainFragment) fragmentManager.findFragmentById(R.id.track_my_fragment);
        // Resource 0 removes the other tab's border drawable.
        mytext.setBackgroundResource(0);
        superiortext.setBackgroundResource(R.drawable.track_tab_boder_round);
        superiortext.setTextColor(getResources().getColor(R.color.track_tab_checked_color));
        mytext.setTextColor(getResources().getColor(R.color.track_tab_unchecked_color));
        // Show and hide are guarded by the current state, so tapping the tab that is already
        // selected queues no visibility change before the commit.
        if (null != superiorMainFragment && superiorMainFragment.isHidden()) {
            fragmentTransaction.show(superiorMainFragment);
        }
        if (null != myTrackMainFragment && !myTrackMainFragment.isHidden()) {
            fragmentTransaction.hide(myTrackMainFragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Does the same job as setMainSuperiorClick for the "my" tab: it uses the right-rounded
     * border, shows the MyTradeMainFragment and hides the TradeFragment.
     */
    private void setMytextClick() {
        Log.i("TrackActivity", "setMytextClick ......");
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        superiorMainFragment = (TradeFragment) fragmentManager.findFragmentById(R.id.tack_main_fragment);
        myTrackMainFragment = (MyTradeMainFragment) fragmentManager.findFragmentById(R.id.track_my_fragment);

        // Requires a child fragment at track_my_fragment, because it is dereferenced here before
        // the null checks below.
        myTrackMainFragment.setUserVisibleHint(true);
        superiortext.setBackgroundResource(0);
        mytext.setBackgroundResource(R.drawable.track_tab_boder_round_right);
        mytext.setTextColor(getResources().getColor(R.color.track_tab_checked_color));
        superiortext.setTextColor(getResources().getColor(R.color.track_tab_unchecked_color));
        if (myTrackMainFragment != null && myTrackMainFragment.isHidden()) {
            fragmentTransaction.show(myTrackMainFragment);
        } else if (myTrackMainFragment != null) {
            myTrackMainFragment.initview();
        }
        if (null != superiorMainFragment && !superiorMainFragment.isHidden()) {
            fragmentTransaction.hide(superiorMainFragment);
        }
        // commit only schedules the transaction, so the visibility changes apply after this method
        // returns, while the tab restyling above takes effect at once.
        fragmentTransaction.commit();
    }


}
