/*
 * Builds a FragmentTabHost with one tab per name in track_superior_tab_names, each tab backed by
 * TotalFragment and told its position through a "type" argument. onCreateView inflates the layout,
 * sets up the tabs and asks the host TrackActivity to hide its edit control, so the host must be a
 * TrackActivity. On every tab change StockUtils.upCurrectView restyles the tabs and the activity's
 * track_my_op_edit view is hidden.
 */
package com.talranix.investnurse.track.frament;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.zenratra.library.fragment.BaseFragment;
import com.talranix.investnurse.R;
import com.talranix.investnurse.track.TrackActivity;
import com.talranix.investnurse.track.utils.StockUtils;

public class SuperiorMainFragment extends BaseFragment{

	private View rootview;

	public FragmentTabHost mTabHost;

	private LayoutInflater inflater;

	private String[] maintabtitles;

	/**
	 * Indexed by tab position in initview, so the tab-name array may hold at most these four
	 * entries.
	 */
	private final Class[] mTabFragments = { TotalFragment.class,
			TotalFragment.class, TotalFragment.class,
			TotalFragment.class  };
	
	public static Fragment newInstance(){
		return new SuperiorMainFragment();
	}
	
	@Override
	protected void init() {

	}

	@Override
	public void initEvent(Bundle bundle) {
	}
	
	@Override
	protected int getLayout() {
		return R.layout.track_superior_main_fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Kept because initview inflates every tab indicator with it.
		this.inflater = inflater;
		rootview = inflater.inflate(R.layout.track_superior_main_fragment,
				container, false);
		initview();
		((TrackActivity) getActivity()).setEditVisbile(false);
		return rootview;
	}

	/**
	 * Runs only when the selection changes, which is why initview styles the first tab itself.
	 */
	TabHost.OnTabChangeListener mOnTabChangedListener = new TabHost.OnTabChangeListener() {

		@Override
		public void onTabChanged(String tabId) {
			StockUtils.upCurrectView(getActivity(), mTabHost,
					mTabHost.getCurrentTab(), false);
			getActivity().findViewById(R.id.track_my_op_edit).setVisibility(
					View.GONE);
		}
	};

	private void initview() {
		mTabHost = (FragmentTabHost) rootview.findViewById(android.R.id.tabhost);
		maintabtitles = getResources().getStringArray(
				R.array.track_superior_tab_names);

		// setup must precede addTab; tab contents go into realtabcontent and are managed by the
		// child fragment manager.
		mTabHost.setup(getActivity(), getChildFragmentManager(),
				R.id.realtabcontent);

		// Tab i gets type i + 1, so the first tab receives "1"; each tab's tag is its title.
		for (int i = 0; i < maintabtitles.length; i++) {
			View tabView = inflater.inflate(
					R.layout.track_superior_tab_layout, null);
			((TextView) tabView.findViewById(R.id.tab_title))
					.setText(maintabtitles[i]);
			Bundle args = new Bundle();
			args.putString("type", String.valueOf(i + 1));
			mTabHost.addTab(mTabHost.newTabSpec(maintabtitles[i])
					.setIndicator(tabView), mTabFragments[i], args);
		}

		// Overrides the tab strip's height with track_tab_height and gives it the top-line
		// background.
		android.view.ViewGroup.LayoutParams layoutParams = mTabHost
				.getTabWidget().getLayoutParams();
		layoutParams.height = (int) getResources().getDimension(
				R.dimen.track_tab_height);
		mTabHost.getTabWidget().setLayoutParams(layoutParams);
		mTabHost.getTabWidget().setBackgroundResource(R.drawable.tab_top_line);

		mTabHost.setOnTabChangedListener(mOnTabChangedListener);
		// Styles the tab that is selected at start, since the change listener has not fired yet.
		StockUtils.upCurrectView(getActivity(), mTabHost,
				mTabHost.getCurrentTab(), false);
	}
}
