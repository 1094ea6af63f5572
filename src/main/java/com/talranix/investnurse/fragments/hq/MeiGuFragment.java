/*
 * Shows a market screen of one index strip and three stock lists, refreshed through
 * TimeToRefreshFragment. getData sends four requests on the shared application executor, and each
 * request is tagged with its own reply code. handleMessages routes each reply by that code to a
 * display method, which fills the matching adapter. init creates the adapters, and initEvent
 * attaches them to the bound lists and sets item clicks that open a stock screen. The three header
 * clicks open HQListActivity with a type and a key in a bundle.
 */
package com.talranix.investnurse.fragments.hq;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.util.Log;
import com.zenratra.library.widget.linearlistview.LinearListView;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.HQListActivity;
import com.talranix.investnurse.adapters.IndexAdapter;
import com.talranix.investnurse.adapters.StockAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.fragments.TimeToRefreshFragment;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.utils.InvestNurseUtils;

/**
 * 美股主页
 */
public class MeiGuFragment extends TimeToRefreshFragment {

  StockAdapter zhongGaiGUAdapter;
  IndexAdapter indexAdapter;
  StockAdapter zhangFuBangAdapter;
  StockAdapter dieFuBangAdapter;
  /**
   * MARKET and LABELS are parallel arrays: entry i of each describes the same requested item, so
   * both must keep three entries in the same order, and the index click handler hard-codes a total
   * of 3.
   */
  private final static short[] MARKET =
      new short[] { 22601, 22601, 22601};
  private final static String[] LABELS =
      new String[] { "DJIA", "NDX", "SPX"};
  /**
   * MeiGuFragment$$ViewBinder sets these four fields when the view is bound and sets them to null
   * on unbind.
   */
  @Bind(R.id.zhongGaiGuList)LinearListView zhongGaiGuList;
  @Bind(R.id.zhangFuBangList)LinearListView zhangFuBangList;
  @Bind(R.id.dieFuBangList)LinearListView dieFuBangList;
  @Bind(R.id.indexList)LinearListView indexList;

  public static Fragment newInstance() {
    return new MeiGuFragment();
  }

  @Override protected int getLayout() {
    return R.layout.fragment_mei_gu;
  }

  /**
   * 重新创建测试数据
   */
  @Override protected void createTestData() {

  }

  /**
   * 中概股
   * @param view
   */
  @OnClick(R.id.zhongGaiGu) void onBangKuaiClicked(View view) {
    // This passes Consts.ZHONG_GAI_GU as the key, whereas the two ranking buttons both pass
    // Consts.MEI_GU and differ only by type.
    showHqListAcitivty(Consts.TYPE.ZHONG_GAI_GU.toString(),Consts.ZHONG_GAI_GU);
  }

  /**
   * 涨幅
   * @param view
   */
  @OnClick(R.id.zhangFuBang) void onZhangFuBangClicked(View view) {
    showHqListAcitivty(Consts.TYPE.ZHANG_FU_BANG.toString(),Consts.MEI_GU);
  }

  /**
   * 跌幅
   * @param view
   */
  @OnClick(R.id.dieFuBang) void onDieFuBangClicked(View view) {
    showHqListAcitivty(Consts.TYPE.DIE_FU_BANG.toString(),Consts.MEI_GU);
  }


  /**
   * attrType is fixed at 16, the same value the stock-list item clicks pass to showStockActivity.
   */
  private void showHqListAcitivty(String value, int key){
    Bundle bundle = new Bundle();
    bundle.putInt("intent.key", key);
    bundle.putString("intent.type", value);
    bundle.putByte("attrType", (byte) 16);
    showItemActivity(bundle, HQListActivity.class);
  }



  /**
   * 获取数据
   */
  @Override protected void getData() {
    Log.i(TAG, "获取美股数据");
    // The requests run off the main thread. The last argument of each call is the reply code that
    // handleMessages switches on.
    InvestNurseApplication.executor.execute(new Runnable() {
      @Override public void run() {
        callInterface.typeInterestAsk(false, MARKET, LABELS, Consts.MEIGU_INTEREST);
        // The first request asks for 3 items. The next two share the Consts.MEI_GU source and a
        // count of 5 and differ only in the second byte (1 versus 0), which is all that separates
        // the MEIGU_ZHANGFUBANG request from the MEIGU_DIEFUBANG one.
        callInterface.typeTypeListAsk(Consts.ZHONG_GAI_GU, (byte) 1, (short) 0, (byte) 3, Consts.MEIGU_ZHONGGAIGU);
        callInterface.typeTypeListAsk(Consts.MEI_GU, (byte) 1, (short) 0, (byte) 5, Consts.MEIGU_ZHANGFUBANG);
        callInterface.typeTypeListAsk(Consts.MEI_GU, (byte) 0, (short) 0, (byte) 5, Consts.MEIGU_DIEFUBANG);
      }
    });
  }

  @Override protected void handleMessages(Message msg) {
    // The superclass sees every message first. Codes not listed here fall to the default and are
    // ignored.
    super.handleMessages(msg);
    switch (msg.what) {
      case Consts.MEIGU_INTEREST:
        disPlayInterest(msg.obj);
        break;
      case Consts.MEIGU_ZHONGGAIGU:
        displayZhongGaiGuList(msg.obj);
        break;
      case Consts.MEIGU_ZHANGFUBANG:
        displayZhangFuBang(msg.obj);
        break;
      case Consts.MEIGU_DIEFUBANG:
        displayDieFuBang(msg.obj);
        break;
      default:
        break;
    }
  }

  /**
   * The item click listeners in initEvent cast each list's tag to DynaDataRes, so that tag must
   * hold one by the time an item is clicked.
   */
  private void displayZhongGaiGuList(Object obj) {
    display(obj,zhongGaiGUAdapter,zhongGaiGuList);
  }

  private void disPlayInterest(Object obj) {
    // Unlike the stock lists, the index reply goes to a new task built with MARKET and
    // indexAdapter, and each reply gets its own task.
    DisplayInnerInterestAsyncTask asyncTask = new DisplayInnerInterestAsyncTask(MARKET,indexAdapter);
    asyncTask.execute(obj);
  }

  private void displayDieFuBang(Object obj) {
    display(obj,dieFuBangAdapter, dieFuBangList);
  }

  private void displayZhangFuBang(Object obj) {
    display(obj, zhangFuBangAdapter, zhangFuBangList);
  }

  @Override protected void init() {
    // initEvent attaches these instances to the lists, so they must exist before it runs.
    // Replacing them later would leave the lists showing the old adapters.
    this.zhongGaiGUAdapter = new StockAdapter(getContext());
    this.zhangFuBangAdapter = new StockAdapter(getContext());
    this.dieFuBangAdapter = new StockAdapter(getContext());
    this.indexAdapter = new IndexAdapter(getContext());
  }

  @Override protected void initEvent(Bundle savedInstanceState) {
    super.initEvent(savedInstanceState);
    zhongGaiGuList.setAdapter(zhongGaiGUAdapter);
    zhangFuBangList.setAdapter(zhangFuBangAdapter);
    dieFuBangList.setAdapter(dieFuBangAdapter);
    indexList.setAdapter(indexAdapter);

    // position indexes into the DynaDataRes kept as this list's tag. The value 16 matches the
    // attrType in the list-screen bundle.
    zhongGaiGuList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override
      public void onItemClick(LinearListView parent, View view, int position, long id) {
        InvestNurseUtils.showStockActivity(getContext(),
                (DynaDataRes) zhongGaiGuList.getTag(), position, (byte) 16);
      }
    });


    zhangFuBangList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override
      public void onItemClick(LinearListView parent, View view, int position, long id) {
        InvestNurseUtils.showStockActivity(getContext(),
                (DynaDataRes) zhangFuBangList.getTag(), position, (byte) 16);
      }
    });

    dieFuBangList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override
      public void onItemClick(LinearListView parent, View view, int position, long id) {
        InvestNurseUtils.showStockActivity(getContext(),
                (DynaDataRes) dieFuBangList.getTag(), position, (byte) 16);
      }
    });

    indexList.setOnItemClickListener(new LinearListView.OnItemClickListener() {
      @Override
      public void onItemClick(LinearListView parent, View view, int position, long id) {
        // The index list keeps no reply as its tag, so a DynaDataRes is built from the adapter's
        // values. Its pos is 0, and total and num are both fixed at 3, the length of MARKET.
        // attrType here is 2, not 16.
        DynaDataRes tag = new DynaDataRes();
        tag.setObjects(indexAdapter.getValues());
        tag.setPos(0);
        tag.setTotal(3);
        tag.setNum(3);
        InvestNurseUtils.showStockActivity(getContext(),
                tag, position, (byte) 2);
      }
    });
  }

}
