/*
 * Hosts two child screens in the R.id.contain container and switches between them from a radio
 * group: the conditions button shows GHQFragment, and any other button shows TypeFragment. It
 * opens the search activity and passes its own user-visibility changes to whichever child is
 * current. It shows or hides the edit-self-stock view when ShowEditSockButton events arrive on the
 * Otto bus, and it launches KOptionManageActivity with the saved stock selection.
 */
package com.talranix.investnurse.fragments.hq;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.fragment.BaseFragment;
import com.zenratra.library.listener.MyOnClickListener;
import com.zenratra.library.util.CreateFragment;
import com.zenratra.library.util.ViewUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KConditionsSearchActivity;
import com.talranix.investnurse.activities.KOptionManageActivity;
import com.talranix.investnurse.gfragments.GHQFragment;
import com.talranix.investnurse.gmoden.ShowEditSockButton;
import com.talranix.investnurse.moden.AddStocks;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.utils.InvestNurseUtils;
import com.squareup.otto.Subscribe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 行情联动fragment
 */
public class HQParentFragment extends BaseFragment {


    /**
     * Swaps child fragments inside R.id.contain through the child fragment manager; it is set in
     * init.
     */
    CreateFragment createFragment;
    @Bind(R.id.edit_self_stock)
    TextView editSelfStock;

    /**
     * Class names of the child fragments by position: 0 for the conditions tab and 1 for the other
     * tab. The list is filled in initEvent.
     */
    List<String> fragments = new ArrayList<>();
    @Bind(R.id.btn_search)
    View searchBtn;//搜索按钮
    @Bind(R.id.rdgrp_title)
    RadioGroup rdgrpTitle;


    @Override
    protected void init() {
        createFragment = new CreateFragment(getChildFragmentManager(), R.id.contain);

    }

    @Override
    protected void initEvent(Bundle savedInstanceState) {
        rdgrpTitle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.rdbtn_conditions) {

                    createFragment.replaceFragment(fragments.get(0), false);
                } else {
                    createFragment.replaceFragment(fragments.get(1), false);
                    // Only this branch touches the edit view. Returning to the conditions tab
                    // leaves it hidden until a ShowEditSockButton event changes it.
                    editSelfStock.setVisibility(View.GONE);
                }

            }
        });
        searchBtn.setOnClickListener(new MyOnClickListener(getContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchClick(v);
            }
        }, null));
        fragments.add(GHQFragment.class.getName());
        fragments.add(TypeFragment.class.getName());
        // Selecting the conditions button here can fire the listener above, which reads
        // fragments.get(0), so both names must already be in the list.
        rdgrpTitle.check(R.id.rdbtn_conditions);
        // Registered here and unregistered in onDestroy, so showEditSockButton receives bus events
        // between those two points.
        BusProvider.getInstance().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    public void onFirstUserInvisible() {
        super.onFirstUserInvisible();
        // Each visibility callback passes the new state to the child currently in the container
        // through setUserVisibleHint.
        createFragment.getCurrentFragment().setUserVisibleHint(false);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();
        createFragment.getCurrentFragment().setUserVisibleHint(true);

    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        createFragment.getCurrentFragment().setUserVisibleHint(false);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_kconditions_parent;
    }

    void searchClick(View view) {
        showItemActivity(KConditionsSearchActivity.class);
    }

    @Subscribe
    public void showEditSockButton(ShowEditSockButton sockButton) {
        if (sockButton.isShow) {
            ViewUtil.setGone(editSelfStock, false);
        } else {
            ViewUtil.setGone(editSelfStock, true);

        }
    }

    @OnClick(R.id.edit_self_stock)
    void doBjzxgClick(View view) {
        // If no selection is stored, stocks stays null and the activity receives null under the
        // "data" key.
        AddStocks addStocks = InvestNurseUtils.getStockSelection(getContext());
        List<Stock> stocks = null;
        if (addStocks != null)
            stocks = addStocks.getStocks();
        Bundle bundle = new Bundle();
        // The cast throws if the returned list's class does not implement Serializable; a null
        // value passes through.
        bundle.putSerializable("data", (Serializable) stocks);
        showItemActivity(bundle, KOptionManageActivity.class);
    }


}
