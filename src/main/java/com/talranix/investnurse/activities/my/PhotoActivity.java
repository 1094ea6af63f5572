package com.talranix.investnurse.activities.my;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.moden.Bimp;

/**
 * Full-screen preview of the picked feedback photos (Bimp.bmp), paged sideways. The int extra
 * "ID" is the photo shown first. The title bar's right button deletes the shown photo; the result
 * is RESULT_OK once a photo was deleted, so the caller refreshes its grid.
 */
public class PhotoActivity extends BaseActivity {

    private MyTitleBar titleBar;
    private ViewPager pager;
    private PhotoPagerAdapter pagerAdapter;

    @Override
    protected int getLayout() {
        return R.layout.activity_photo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        pager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new PhotoPagerAdapter();
        pager.setAdapter(pagerAdapter);
        int id = getIntent().getIntExtra("ID", 0);
        if (id >= 0 && id < Bimp.bmp.size()) {
            pager.setCurrentItem(id);
        }
        titleBar.setRightBtnText(getString(R.string.string_delete));
        updateTitle();
    }

    @Override
    protected void initEvent() {
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateTitle();
            }
        });
        titleBar.setRightBtnClickListener(new MyTitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClicked(View view) {
                deleteCurrent();
            }
        });
    }

    /**
     * Shows "current/total" in the title, e.g. "2/3".
     */
    private void updateTitle() {
        int total = Bimp.bmp.size();
        titleBar.setTitle(total == 0 ? "" : (pager.getCurrentItem() + 1) + "/" + total);
    }

    /**
     * Removes the shown photo from Bimp.bmp and, when it came from the album, its path from
     * Bimp.drr. Bimp.max goes down with them, so it stays the number of decoded photos and the
     * caller's loading() does not decode anything again. The last deletion closes the preview.
     */
    private void deleteCurrent() {
        int position = pager.getCurrentItem();
        if (position >= Bimp.bmp.size()) {
            return;
        }
        Bimp.bmp.remove(position);
        if (position < Bimp.drr.size()) {
            Bimp.drr.remove(position);
        }
        if (Bimp.max > 0) {
            Bimp.max -= 1;
        }
        setResult(RESULT_OK);
        if (Bimp.bmp.isEmpty()) {
            finish();
            return;
        }
        pagerAdapter.notifyDataSetChanged();
        updateTitle();
    }

    private class PhotoPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return Bimp.bmp.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(PhotoActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageBitmap(Bimp.bmp.get(position));
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Rebuilds every page after a deletion.
            return POSITION_NONE;
        }
    }
}
