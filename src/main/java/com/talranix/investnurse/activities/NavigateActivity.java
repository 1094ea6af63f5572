/*
 * Runs a four-page introduction pager with a row of dot indicators and a separate marker dot that
 * slides between them as pages scroll. The marker is added on top of the window's decor view and
 * positioned in screen coordinates. Its starting place, size and dot spacing are measured once the
 * window has focus. On the last page the dots give way to an entry button that opens
 * GMainActivity, unless the launch intent turns the button off.
 */
package com.talranix.investnurse.activities;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenratra.library.BaseActivity;
import com.talranix.investnurse.R;

/**
 * 导航页面
 */
public class NavigateActivity extends BaseActivity {
    MyAdapter adapter;

    ViewPager mPager;
    int[] layouts;
    ImageView movePoint;
    ImageView[] point;
    private int distance;
    private LinearLayout layout_point;
    boolean showBtn;
    private View btn_entry;


    public NavigateActivity() {
        // The number of layouts sets the page count and the number of dot indicators; both arrays
        // must stay the same length.
        layouts = new int[]{R.layout.navigate0, R.layout.navigate1, R.layout.navigate2, R.layout.navigate3,};
        point = new ImageView[layouts.length];
    }


    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        layout_point = (LinearLayout) findViewById(R.id.layout_navigate_point);
        btn_entry = findViewById(R.id.enter_app_btn);
        btn_entry.setVisibility(View.GONE);
        btn_entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen and finishes this one, so Back does not return to the
                // introduction.
                showItemActivity(GMainActivity.class);
                NavigateActivity.this.finish();
            }
        });
        // Defaults to true, so the entry button appears unless a caller passes false.
        showBtn = getIntent().getBooleanExtra("show_entry_btn", true);
        movePoint = new ImageView(this);
        movePoint.setImageResource(R.mipmap.circle_point1);
        movePoint.setVisibility(View.VISIBLE);
        ViewGroup rootView = (ViewGroup) getWindow().getDecorView();
        // Adding the marker to the decor view lets it be placed with setX/setY at positions read
        // from getLocationOnScreen, above the page layout.
        rootView.addView(movePoint);

        mPager = (ViewPager) findViewById(R.id.navigate_pager);
        for (int i = 0; i < point.length; i++) {
            // This relies on the dot view ids being consecutive integers starting at
            // navigate_circle_point0.
            point[i] = (ImageView) findViewById(R.id.navigate_circle_point0 + i);
        }
        adapter = new MyAdapter();
        mPager.setAdapter(adapter);
        mPager.setOnPageChangeListener(new PagerListener());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_navigate;
    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        int[] loc = new int[2];
        point[0].getLocationOnScreen(loc);
        movePoint.setX(loc[0]);
        movePoint.setY(loc[1]);

        ViewGroup.LayoutParams params = movePoint.getLayoutParams();
        params.width = point[0].getWidth();
        params.height = point[0].getHeight();
        movePoint.setLayoutParams(params);

        int[] lt = new int[2];
        point[1].getLocationOnScreen(lt);
        distance = lt[0] - loc[0];
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first Back press finishes; repeats from a held key go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            result= true;
        } else {
            result= super.onKeyDown(keyCode, event);
        }
        return result;
    }

    /**
     * Each page is inflated from layouts[position] and added to the pager. The view itself is
     * returned as the page key, which is why isViewFromObject compares by identity and destroyItem
     * removes that same view.
     */
    private class MyAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return layouts.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewPager pager = (ViewPager) container;
            View view = View.inflate(NavigateActivity.this, layouts[position], null);
            pager.addView(view);
            return view;

        }
    }

    private class PagerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int position) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Moves the marker part of the way toward the next dot. Example: position 1 with its
            // dot at x=140, offset 0.5 and distance 40 gives 140 + 20 = 160.
            int distanceOffset = (int) (distance * positionOffset);
            int[] loc = new int[2];
            point[position].getLocationOnScreen(loc);
            int xCoordinates = loc[0] + distanceOffset;

            movePoint.setX(xCoordinates);
        }

        @Override
        public void onPageSelected(int position) {
            int[] loc = new int[2];
            // Snaps the marker onto the selected dot, which clears any leftover offset from
            // scrolling.
            point[position].getLocationOnScreen(loc);
            movePoint.setX(loc[0]);
            // On the last page, with the button allowed, the dots and marker are hidden and the
            // button appears with a scale animation. Leaving that page restores the dots and hides
            // the button again.
            if (position == layouts.length - 1 && showBtn) {
                layout_point.setVisibility(View.GONE);
                movePoint.setVisibility(View.GONE);
                btn_entry.setVisibility(View.VISIBLE);
                btn_entry.startAnimation(AnimationUtils.loadAnimation(NavigateActivity.this, R.anim.scal_anim));
            } else {
                btn_entry.setVisibility(View.GONE);
                movePoint.setVisibility(View.VISIBLE);
                layout_point.setVisibility(View.VISIBLE);
            }
        }
    }


}
