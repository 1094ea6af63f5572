/*
 * Shows four groups of quotes, each in a grid fed by its own adapter and refreshed through
 * TimeToRefreshFragment. getData sends one request per group on the shared executor.
 * handleMessages takes each reply by its code, creates and attaches that group's adapter on first
 * use, and hands the reply to a display task along with the group's MARKET array. Clicking a grid
 * item opens a stock screen built from the adapter's current values. Clicking one of four labels
 * opens HQListActivity with a key picked from the label's id and the label's text as the title.
 */
package com.talranix.investnurse.fragments.hq;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.widget.linearlistview.LinearListView;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.HQListActivity;
import com.talranix.investnurse.adapters.IndexAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.fragments.TimeToRefreshFragment;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.talranix.investnurse.widgets.MyGridView;

/**
 * 期货
 */
public class QiHuoFragment extends TimeToRefreshFragment {

  IndexAdapter sfAdapter;
  IndexAdapter scAdapter;
  IndexAdapter zcAdapter;
  IndexAdapter dcAdapter;

  @Bind(R.id.sfList) MyGridView sfList;
  @Bind(R.id.scList) MyGridView scList;
  @Bind(R.id.zcList) MyGridView zcList;
  @Bind(R.id.dcList) MyGridView dcList;

  /**
   * Each MARKET array is parallel to its LABELS array, so the two must keep the same length and
   * order. Every entry within a group uses one market value.
   */
  private final static short[] SF_MARKET =
      new short[] {18003, 18003, 18003, 18003, 18003};
  private final static String[] SF_LABELS =
      new String[] {"IF0001", "IC0001", "IH0001", "TF0001", "T0001"};

  private final static short[] SC_MARKET =
      new short[] {17235, 17235, 17235, 17235, 17235, 17235};
  private final static String[] SC_LABELS =
      new String[] {"ag0001", "al0001", "au0001", "bu0001", "cu0001", "fu0001"};

  private final static short[] ZC_MARKET =
      new short[] {17242, 17242, 17242, 17242, 17242, 17242};
  private final static String[] ZC_LABELS =
      new String[] {"CF0001", "FG0001", "JR0001", "LR0001", "RM0001", "RS0001"};

  private final static short[] DC_MARKET =
      new short[] {17220, 17220, 17220, 17220, 17220, 17220};
  private final static String[] DC_LABELS =
      new String[] {"a0001", "b0001", "bb0001", "fb0001", "i0001", "j0001"};

  public static Fragment newInstance() {
    return new QiHuoFragment();
  }

  @OnClick({ R.id.sqs, R.id.zss, R.id.dss, R.id.zjs }) void doClicked(View view) {
    // This default serves zjs, the only bound id without its own case. For example, a click on sqs
    // sends 0x00030000 instead.
    int key = 0x00060000;
    // The cast relies on every view bound to this method being a TextView, because its text
    // becomes the list screen's title.
    TextView txt = (TextView) view;
    switch (view.getId()) {
      case R.id.sqs:
        key = 0x00030000;
        break;
      case R.id.zss:
        key = 0x00040000;
        break;
      case R.id.dss:
        key = 0x00050000;
        break;
      default:
        break;
    }
    // All four labels request the ZHANG_FU_BANG type; only the key and the title differ.
    showHqListAcitivty(Consts.TYPE.ZHANG_FU_BANG.toString(), key, txt.getText().toString());
  }

  private void showHqListAcitivty(String value, int key, String title) {
    Bundle bundle = new Bundle();
    bundle.putString("intent.type", value);
    bundle.putInt("intent.key", key);
    bundle.putString("intent.title", title);
    // attrType is 2 here, while a grid item click passes 32.
    bundle.putByte("attrType", (byte) 2);
    showItemActivity(bundle, HQListActivity.class);
  }

  @Override protected void getData() {
    InvestNurseApplication.executor.execute(new Runnable() {
      @Override public void run() {
        // Reply codes QIHUO_SF to QIHUO_DC map one to one onto the cases in handleMessages. Each group's
        // MARKET array is sent again when its reply is displayed.
        callInterface.typeInterestAsk(false, SF_MARKET, SF_LABELS, Consts.QIHUO_SF);
        callInterface.typeInterestAsk(false, SC_MARKET, SC_LABELS, Consts.QIHUO_SC);
        callInterface.typeInterestAsk(false, ZC_MARKET, ZC_LABELS, Consts.QIHUO_ZC);
        callInterface.typeInterestAsk(false, DC_MARKET, DC_LABELS, Consts.QIHUO_DC);
      }
    });
  }

  @Override protected void handleMessages(Message msg) {
    super.handleMessages(msg);
    switch (msg.what) {
      case Consts.QIHUO_SF:
        // Each adapter is created on the first reply for its group and then kept. The null check
        // stops a later reply from replacing the adapter the grid already shows.
        if (sfAdapter == null) {
          sfAdapter = new IndexAdapter(getContext());
          sfList.setAdapter(sfAdapter);
        }
        disPlayInnerInterest(msg.obj,sfAdapter,SF_MARKET);
        break;
      case Consts.QIHUO_SC:
        if (scAdapter == null) {
          scAdapter = new IndexAdapter(getContext());
          scList.setAdapter(scAdapter);
        }
        disPlayInnerInterest(msg.obj,scAdapter,SC_MARKET);
        break;
      case Consts.QIHUO_ZC:
        if (zcAdapter == null) {
          zcAdapter = new IndexAdapter(getContext());
          zcList.setAdapter(zcAdapter);
        }
        disPlayInnerInterest(msg.obj,zcAdapter,ZC_MARKET);
        break;
      case Consts.QIHUO_DC:
        if (dcAdapter == null) {
          dcAdapter = new IndexAdapter(getContext());
          dcList.setAdapter(dcAdapter);
        }
        disPlayInnerInterest(msg.obj,dcAdapter,DC_MARKET);
        break;
      default:
        break;
    }
  }

  private void disPlayInnerInterest(Object obj, IndexAdapter adapter, short[] market) {
    // A new task is made for every reply, and the adapter passed in is the one the grid shows.
    DisplayInnerInterestAsyncTask asyncTask = new DisplayInnerInterestAsyncTask(market,adapter);
    asyncTask.execute(obj);
  }

  @Override protected int getLayout() {
    return R.layout.fragment_qi_huo;
  }

  /**
   * 重新创建测试数据
   */
  @Override protected void createTestData() {

  }

  @Override protected void initEvent(Bundle savedInstanceState) {
    super.initEvent(savedInstanceState);
    // A recreated view gets the adapters that earlier replies made (null before the first).
    sfList.setAdapter(sfAdapter);
    scList.setAdapter(scAdapter);
    zcList.setAdapter(zcAdapter);
    dcList.setAdapter(dcAdapter);

    // Each listener reads the adapter field at click time, not when it is set, so it sees adapters
    // created after initEvent ran.
    scList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override public void onItemClick(LinearListView parent, View view, int position, long id) {
        showStockActivity(position, scAdapter);
      }
    });

    sfList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override public void onItemClick(LinearListView parent, View view, int position, long id) {
        showStockActivity(position, sfAdapter);
      }
    });

    zcList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override public void onItemClick(LinearListView parent, View view, int position, long id) {
        showStockActivity(position, zcAdapter);
      }
    });

    dcList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override public void onItemClick(LinearListView parent, View view, int position, long id) {
        showStockActivity(position, dcAdapter);
      }
    });
  }

  private void showStockActivity(int position, IndexAdapter innerAdapter) {
    // Returns without opening anything when no reply has filled this group yet.
    if (innerAdapter == null || innerAdapter.getCount() == 0) return;
    // Wraps the adapter's whole list as a single page, with pos 0 and total and num both equal to
    // the count; for example, a group showing 5 quotes gives total 5 and num 5. position picks the
    // tapped entry.
    DynaDataRes dynaDataRes = new DynaDataRes();
    dynaDataRes.setObjects(innerAdapter.getValues());
    dynaDataRes.setPos(0);
    dynaDataRes.setTotal(innerAdapter.getCount());
    dynaDataRes.setNum(innerAdapter.getCount());
    InvestNurseUtils.showStockActivity(getContext(), dynaDataRes, position,
        (byte) 32);
  }

}
