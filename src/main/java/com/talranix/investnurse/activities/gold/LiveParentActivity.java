/*
 * Hosts a live page for one item whose serialized bean arrives in the intent. A container switches
 * between two fragments by radio button, and the page shows the bean's like count. initEvent reads
 * the bean, builds the fragment switcher, registers the radio listener, fills the fragment list
 * and checks the first button, which puts the first fragment in place. The send-note button sends
 * a logged-in user to the note screen with the bean's id.
 */
package com.talranix.investnurse.activities.gold;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.CreateFragment;
import com.talranix.investnurse.R;
import com.talranix.investnurse.gfragments.GFxsLiveFragment;
import com.talranix.investnurse.gfragments.GHDDTFragment;
import com.talranix.investnurse.gmoden.FxsListResult;
import com.talranix.investnurse.utils.SharePreHelper;

import java.util.ArrayList;
import java.util.List;

public class LiveParentActivity extends BaseActivity {

  @Bind(R.id.rdgrp_title)
  RadioGroup rdgrpTitle;
  @Bind(R.id.likenum)
  TextView likenum;

  CreateFragment createFragment;
  List<String> fragments = new ArrayList<>();

  public static String FXSBEAN = "intent.fxsbean";

  FxsListResult.ObjBean fxsBean;
  @Override
  protected void initEvent() {
    // The intent must carry extras. The bean itself may be null, and the checks further down allow
    // for that.
    fxsBean = (FxsListResult.ObjBean) getIntent().getExtras().getSerializable(FXSBEAN);

    createFragment = new CreateFragment(getSupportFragmentManager() , R.id.contain);
    rdgrpTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Index 0 holds the live fragment's class name. Any checked id other than rdbtn_conditions
        // picks index 1.
        if(checkedId == R.id.rdbtn_conditions){
          createFragment.replaceFragment(fragments.get(0), false);
        }else{
          createFragment.replaceFragment(fragments.get(1), false);
        }
      }
    });

    // The list must be filled before check() below, because checking a button fires the listener,
    // which reads these entries.
    fragments.add(GFxsLiveFragment.class.getName());
    fragments.add(GHDDTFragment.class.getName());
    rdgrpTitle.check(R.id.rdbtn_conditions);

    if(fxsBean != null){
      likenum.setText(fxsBean.getSumLinkeNum());
    }
  }

  @Override
  protected void initData(Bundle savedInstanceState) {

  }

  @Override
  protected int getLayout() {
    return R.layout.gactivity_live_parent;
  }

  public FxsListResult.ObjBean getFxsBean() {
    return fxsBean;
  }

  @OnClick(R.id.back)
  void onBackClicked(View view){
    onBackPressed();
  }

  @OnClick(R.id.to_send_scrip)
  void doSendCripClick(View view){
    // An empty or missing UserId cookie counts as not logged in and opens the login screen
    // instead.
    String userid = SharePreHelper.getCookie("UserId");
    if(TextUtils.isEmpty(userid)){
      showItemActivity(GLoginActivity.class);
      return;
    }
    // Without a bean there is no id to send, so the tap does nothing.
    if(fxsBean == null){
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putInt(SendScripActivity.FXSID , fxsBean.getId());
    showItemActivity(bundle , SendScripActivity.class);
  }
}
