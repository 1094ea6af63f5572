/*
 * Shows three news fragments in a swipeable pager and keeps it in step with a tab bar. A tab tap
 * moves the pager, and a page selection made through the listener the binder attaches calls
 * onPageChange, which moves the tab bar. currentIndex records the last tab the listener acted on.
 * The tab bar's index is saved under "inforIndex" and read back into currentIndex when the
 * activity is recreated. initData uses tabBar and viewpager, so the views must already be bound
 * when it runs.
 */
package com.talranix.investnurse.activities.gold;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;
import butterknife.OnPageChange;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.listener.ISelection;
import com.zenratra.library.widget.TabBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.FragmentAdapter;
import com.talranix.investnurse.gfragments.zixun.GGengDuoFragment;
import com.talranix.investnurse.gfragments.zixun.GHuangJinFragment;
import com.talranix.investnurse.gfragments.zixun.GVipNewsFragment;

import java.util.ArrayList;
import java.util.List;

public class InformationActivity extends NetWorkActivity {

  @Bind(R.id.tabBar)
  TabBar tabBar;
  @Bind(R.id.viewpager)
  ViewPager viewpager;

  private List<Fragment> fragments = new ArrayList<>();

  /**
   * -1 matches no tab, so the first tap on any position, 0 included, moves the pager.
   */
  private int currentIndex = -1;

  @Override
  protected void initEvent() {

  }

  @Override
  protected void initData(Bundle savedInstanceState) {
    // On a first launch there is no bundle, and currentIndex stays -1.
    if(savedInstanceState != null){
      currentIndex = savedInstanceState.getInt("inforIndex");
    }
    tabBar.setOnSelectionListener(new ISelection() {
      @Override
      public void selection(View view, int position) {
        // A tap on the tab already recorded does nothing. For example, with currentIndex 1, a tap
        // on position 1 is ignored, while a tap on 2 sets currentIndex to 2 and scrolls the pager
        // smoothly.
        if(currentIndex != position){
            currentIndex = position;
          viewpager.setCurrentItem(position, true);
        }
      }
    });
    // The order fixes the page indices 0, 1 and 2, and tab i shows page i.
    fragments.add(new GVipNewsFragment());
    fragments.add(new GHuangJinFragment());
    fragments.add(new GGengDuoFragment());
    FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
    adapter.addAll(fragments);
    viewpager.setAdapter(adapter);
    initTabBar();
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the tab bar's own index, which onPageChange also updates, rather than currentIndex.
    outState.putInt("inforIndex" , tabBar.getCurrentIndex());

  }

  @Override
  protected int getLayout() {
    return R.layout.fragment_information;
  }

  @Override
  protected void getData() {
  }

  @Override
  public List parserJson(JsonObject jo, int reqId) {
    return null;
  }

  private void initTabBar() {
    tabBar.setData(R.array.gInfo_type).setColorRes(R.color.tab_text_color_selector);
    tabBar.setItemSelection(0);
  }

  @OnPageChange(R.id.viewpager)
  void onPageChange(final int position){
    tabBar.setSelection(position);
  }
}
