/*
 * Lets the user reorder a list of stocks passed in through the intent and save the new order.
 * initEvent sets up the RecyclerView, its adapter and an ItemTouchHelper whose callback wraps that
 * adapter, then fills the adapter from the "data" extra and registers on the event bus. The
 * adapter receives this activity as its drag listener, and onStartDrag hands drags to the helper.
 * The title bar's right button asks for confirmation, then writes the adapter's order into the
 * stored stock selection, posts true on the bus and closes. onDestroy undoes the bus registration.
 */
package com.talranix.investnurse.activities;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.dialog.ECAlertDialog;
import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.Utils;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.helper.OnStartDragListener;
import com.talranix.investnurse.activities.helper.SimpleItemTouchHelperCallback;
import com.talranix.investnurse.adapters.KOptionListAdapter;
import com.talranix.investnurse.moden.AddStocks;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

/**
 * 自选股选择管理
 */
public class KOptionManageActivity extends BaseActivity implements OnStartDragListener, MyTitleBar.OnRightBtnClickListener {
    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(android.R.id.list)
    RecyclerView list;
    DllCallInterface callInterface;
    ItemTouchHelper mItemTouchHelper;
    KOptionListAdapter adapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_koption;
    }

    @Override
    protected void initEvent() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        list.setHasFixedSize(true);
        list.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).colorResId(R.color.second_tab_back)
                .size(Utils.Dp2Px(getBaseContext(), 0.5F)).build());
        // The second argument passes this activity as the OnStartDragListener the adapter is
        // given.
        adapter = new KOptionListAdapter(KOptionManageActivity.this, this);
        list.setAdapter(adapter);
        // The callback wraps the same adapter instance, so moves made through the helper change
        // the list that is later saved.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(adapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(list);
        titleBar.setRightBtnClickListener(this);
        // Runs only after the adapter exists, because it adds items to it.
        createData();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    protected void onDestroy() {
        BusProvider.getInstance().unregister(this);
        // The handler is removed only when callInterface has been set.
        if (callInterface != null) {
            callInterface.removeHandler(handler);
        }
        super.onDestroy();
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Relies on mItemTouchHelper from initEvent, so drags can only start after initEvent has
        // run.
        mItemTouchHelper.startDrag(viewHolder);
    }


    @SuppressWarnings("unchecked")
    private void createData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // The "data" extra is cast unchecked to a list; a missing bundle, a null list or an
            // empty list leaves the adapter empty.
            List<Object> dynaDatas = (List<Object>) bundle.getSerializable("data");
            if (CollectionUtils.isNotEmpty(dynaDatas)) {
                adapter.addAll(dynaDatas);
            }
        }
    }

    @Override
    public void onRightBtnClicked(View view) {
        ECAlertDialog dialog = ECAlertDialog.buildAlert(this, "确认保存修改?", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AddStocks addStocks = InvestNurseUtils.getStockSelection(getApplicationContext());
                List<Stock> stocks = addStocks.getStocks();
                // When the stored selection holds no stocks, the confirmation just closes the
                // screen and nothing is written or posted.
                if (CollectionUtils.isEmpty(stocks)) {
                    finish();
                } else {
                    // The stored list is cleared and refilled in adapter order, so adapter
                    // position 0 becomes the first saved stock; every adapter item must be a Stock
                    // for the cast below.
                    stocks.clear();
                    for (int i = 0; i < adapter.getItemCount(); i++) {
                        Stock stock = (Stock) adapter.getItem(i);
                        stocks.add(stock);
                    }
                    addStocks.setStocks(stocks);
                    InvestNurseUtils.updateStockSelection(getApplicationContext(), addStocks);
                    // Posts Boolean true on the bus; this happens only on the save path, not when
                    // the selection was empty.
                    BusProvider.getInstance().post(true);
                    finish();
                }
            }
        });
        dialog.show();
    }
}
