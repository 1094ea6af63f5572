/*
 * Flattens every ImageItem of all AlbumHelper buckets into one grid and lets the user toggle up to
 * remain of them. On confirm, their imagePath values are appended to Bimp.drr before the caller is
 * reopened. The selection is kept in two places in step: each item's isSelected flag drives its
 * check icon, and the selected list keeps the order of picking for the append. The click listener
 * depends on images and remain, which initData fills.
 */
package com.talranix.investnurse.activities.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;
import com.talranix.investnurse.moden.Bimp;
import com.talranix.investnurse.moden.ImageBucket;
import com.talranix.investnurse.moden.ImageItem;
import com.talranix.investnurse.utils.AlbumHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册选图 for FeedBackActivity: a grid of every picture on the device. FeedBackActivity finishes
 * itself before opening this screen, so both "完成" and back start it again with the String extra
 * "content" (the feedback text typed so far). The chosen paths are appended to Bimp.drr, which
 * FeedBackActivity.loading() decodes from Bimp.max on.
 */
public class PicAlbumActivity extends BaseActivity {

    /**
     * Pictures one feedback may carry, the ones already picked included.
     */
    protected int maxPictures() {
        return 9;
    }

    private MyTitleBar titleBar;
    private GridView gridView;
    private List<ImageItem> images = new ArrayList<ImageItem>();
    private List<ImageItem> selected = new ArrayList<ImageItem>();
    private AlbumAdapter adapter;
    private String content;
    /**
     * How many more pictures may be chosen here.
     */
    private int remain;

    @Override
    protected int getLayout() {
        return R.layout.activity_pic_album;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        titleBar = (MyTitleBar) findViewById(R.id.titleBar);
        gridView = (GridView) findViewById(R.id.album_grid);
        content = getIntent().getStringExtra("content");

        // Pictures already shown plus album paths not decoded yet.
        int held = Bimp.bmp.size() + Math.max(0, Bimp.drr.size() - Bimp.max);
        // With 3 shown bitmaps and 5 paths in drr of which max is 3, held is 3 + 2 = 5 and remain
        // is 9 - 5 = 4; the outer max keeps remain at 0 when more than nine are already held.
        remain = Math.max(0, maxPictures() - held);

        AlbumHelper helper = AlbumHelper.getInstance();
        helper.init(getApplicationContext());
        List<ImageBucket> buckets = helper.getImagesBucketList(true);
        for (ImageBucket bucket : buckets) {
            if (bucket.imageList != null) {
                for (ImageItem item : bucket.imageList) {
                    // Each visit starts with nothing checked, whatever flag an item carried
                    // before.
                    item.isSelected = false;
                    images.add(item);
                }
            }
        }
        adapter = new AlbumAdapter();
        gridView.setAdapter(adapter);
        updateDoneText();
    }

    @Override
    protected void initEvent() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = images.get(position);
                if (item.isSelected) {
                    item.isSelected = false;
                    selected.remove(item);
                } else if (selected.size() < remain) {
                    item.isSelected = true;
                    selected.add(item);
                } else {
                    // The message names the overall limit, not how many may still be chosen here.
                    ToastUtil.showMessage(getString(R.string.string_album_max, maxPictures()));
                    return;
                }
                adapter.notifyDataSetChanged();
                updateDoneText();
            }
        });
        titleBar.setRightBtnClickListener(new MyTitleBar.OnRightBtnClickListener() {
            @Override
            public void onRightBtnClicked(View view) {
                // Paths are appended in the order they were picked, after any existing entries;
                // the shared Bimp.drr is the only channel back, since the intent carries just the
                // text.
                for (ImageItem item : selected) {
                    Bimp.drr.add(item.imagePath);
                }
                backToFeedBack();
            }
        });
    }

    /**
     * "完成(2)" with two pictures chosen.
     */
    private void updateDoneText() {
        titleBar.setRightBtnText(getString(R.string.string_album_done, selected.size()));
    }

    @Override
    public void onBackPressed() {
        // Leaving without choosing still returns to the feedback screen, which was finished.
        backToFeedBack();
    }

    private void backToFeedBack() {
        // A new feedback screen is started instead of returning a result, because the caller
        // already finished; content is passed through as is, even when null.
        startActivity(backIntent(content));
        finish();
    }

    /** Starts the screen that opened the album again, which finished itself, with its text. */
    protected Intent backIntent(String content) {
        Intent intent = new Intent(this, FeedBackActivity.class);
        intent.putExtra("content", content);
        return intent;
    }

    private class AlbumAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object getItem(int position) {
            return images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled rows reuse the ViewHolder stored as their tag, so the two ImageViews are
            // found only once per inflated row.
            if (convertView == null) {
                convertView = LayoutInflater.from(PicAlbumActivity.this)
                        .inflate(R.layout.item_pic_album, parent, false);
                holder = new ViewHolder();
                holder.image = (ImageView) convertView.findViewById(R.id.album_image);
                holder.check = (ImageView) convertView.findViewById(R.id.album_check);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ImageItem item = images.get(position);
            // The thumbnail is used when the item has one, and the full image otherwise.
            String path = item.thumbnailPath != null ? item.thumbnailPath : item.imagePath;
            ImageLoader.getInstance().displayImage("file://" + path, holder.image);
            // The icon is set on every bind because a recycled row still shows the previous item's
            // state.
            holder.check.setImageResource(item.isSelected ? R.mipmap.icon_album_checked
                    : R.mipmap.icon_album_unchecked);
            return convertView;
        }
    }

    private static class ViewHolder {
        ImageView image;
        ImageView check;
    }
}
