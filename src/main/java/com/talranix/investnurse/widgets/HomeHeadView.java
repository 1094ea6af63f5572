/*
 * A home-screen header that combines an auto-turning image banner with a grid menu. setPage gives
 * the banner a list of image URLs; each page is rendered by a NetWorkImageHolderView, which loads
 * its picture through Universal Image Loader at screen width by 100 dp. setMenuItems fills the
 * grid from a string-array resource and matching drawables. start and stop control page turning,
 * while onDestory detaches the grid's click handling and empties the image memory cache. Grid
 * clicks reach the listener given to setOnItemClickListener; banner clicks go straight to the
 * banner.
 */
package com.talranix.investnurse.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.zenratra.library.listener.MyItemClickListener;
import com.zenratra.library.util.ImageTools;
import com.zenratra.library.util.Utils;
import com.talranix.investnurse.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.List;

public class HomeHeadView extends FrameLayout {

    OnItemClickListener onBannerClickListener;

    /**
     * The listener is handed to the banner directly and is not kept in onBannerClickListener.
     */
    public void setOnBannerClickListener(OnItemClickListener l) {
        convenientBanner.setOnItemClickListener(l);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        onItemClickListener = l;
    }

    public HomeHeadView(Context context) {
        this(context, null);
    }

    int adWidth;
    int adHeight;
    MenuAdapter adapter;
    GridView expandedMenu;
    /**
     * 广告栏
     */
    ConvenientBanner<Integer> convenientBanner;

    public HomeHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.home_head_layout, this, true);

        // Sets the target size passed to every banner image load: full display width by 100 dp
        // height.
        adWidth = Utils.getDisplayWidth(context);
        adHeight = Utils.Dp2Px(context, 100F);

        convenientBanner = (ConvenientBanner<Integer>) findViewById(R.id.convenientBanner);
        expandedMenu = (GridView) findViewById(R.id.expandedMenu);
        // initEvent must run here, after the grid is found and before any page loads, because it
        // also builds the image options that each load uses.
        initEvent();
    }

    /**
     * drawables needs at least as many entries as the homeMenu string array, matched by index, or
     * the loop throws ArrayIndexOutOfBoundsException.
     */
    public void setMenuItems(Integer[] drawables,int homeMenu) {
        int width = getResources().getDisplayMetrics().widthPixels;
        // Each cell gets a quarter of the screen width; for example, a 1080 px screen gives 270 px
        // cells and a height value of 216.
        int itemWidth = width / 4;
        int itemHeight = width / 5;

        // A new adapter is made on each call, so repeated calls replace the menu rather than
        // append to it.
        adapter = new MenuAdapter(getContext());
        adapter.setWidth(itemWidth);
        adapter.setHeight(itemHeight);
        expandedMenu.setAdapter(adapter);
        String[] menuNames = getResources().getStringArray(homeMenu);
        for (int i = 0; i < menuNames.length; i++) {
            MenuItemVo itemVo = new MenuItemVo();
            itemVo.name=menuNames[i];
            itemVo.resId=drawables[i];
            adapter.add(itemVo);
        }
    }

    AdapterView.OnItemClickListener onItemClickListener;

    private void initEvent() {

        // The click is forwarded through MyItemClickListener. The outer listener is read at click
        // time, so setOnItemClickListener may be called later.
        expandedMenu.setOnItemClickListener(new MyItemClickListener(getContext(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                final MenuItemVo item = adapter.getItem(position);
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(parent, view, position, id);

            }
        }, null));

        // Failed loads and empty URIs both show the error drawable.
        options = ImageTools.getChatDisplayImageOptionsBuilder()
                .showImageOnFail(R.mipmap.error)
                .showImageOnFail(R.mipmap.error)
                .showImageForEmptyUri(R.mipmap.error)
                .build();
    }

    /**
     * The memory cache belongs to the ImageLoader singleton, so clearing it also drops images
     * cached by other screens.
     */
    public void onDestory() {
        expandedMenu.setOnItemClickListener(null);
        ImageLoader.getInstance().getMemoryCache().clear();
    }

    public void setPage(List images) {
        // Each page gets a new NetWorkImageHolderView, and the list items reach UpdateUI as
        // Strings, where they are treated as image URLs.
        convenientBanner.setPages(
                new CBViewHolderCreator<NetWorkImageHolderView>() {
                    @Override
                    public NetWorkImageHolderView createHolder() {
                        return new NetWorkImageHolderView();
                    }
                }, images)
                //设置两个点图片作为翻页指示器，不设置则没有指示器
                .setPageIndicator(new int[]{R.mipmap.ic_page_indicator, R.mipmap.ic_page_indicator_focused})
                        //设置指示器的方向
                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);

    }

    /**
     * Pages advance every 3000 ms until stop is called.
     */
    public void start() {
        //开始自动翻页
        convenientBanner.startTurning(3000);
    }

    public void stop() {
        //停止翻页
        convenientBanner.stopTurning();
    }

    private final class MenuItemVo {
        public String name;
        public int resId;
    }

    /**
     * Holds the menu cell's TextView, which shows both the icon and the label.
     */
    static class ViewHolder {
        @Bind(android.R.id.text1)
        TextView text1;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private final class MenuAdapter extends ArrayAdapter<MenuItemVo> {
        public void setWidth(int width) {
            this.width = width;
        }

        int width;

        int height;

        public void setHeight(int height) {
            this.height = height;
        }

        public MenuAdapter(Context context) {
            super(context, 0);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Recycled cells keep their holder in the tag. New cells get AbsListView params with
            // the width set by setMenuItems and a wrap-content height.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_layout, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
                convertView.setLayoutParams(new AbsListView.LayoutParams(width, LayoutParams.WRAP_CONTENT));
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MenuItemVo itemVo = getItem(position);
            // The drawable goes in the top slot, which places the icon above the name.
            holder.text1.setCompoundDrawablesWithIntrinsicBounds(0, itemVo.resId, 0, 0);
            holder.text1.setText(itemVo.name);
            return convertView;
        }
    }

    /** 加载广告 */
    DisplayImageOptions options;

    private class NetWorkImageHolderView implements Holder<String> {
        private ImageView imageView;

        @Override
        public View createView(Context context) {
            // createView must run before UpdateUI, because the load callbacks write into this
            // imageView.
            imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        public void UpdateUI(Context context, int position, String data) {
            // Empty or null URLs skip loading and leave the view as it is.
            if (!TextUtils.isEmpty(data))
                loadImageByVolley(data);
        }

        private void loadImageByVolley(String imageUrl) {
            ImageLoader.getInstance().loadImage(imageUrl, new ImageSize(adWidth, adHeight), options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    // On failure the page shows the bundled testg drawable.
                    imageView.setImageResource(R.mipmap.testg);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    imageView.setImageBitmap(loadedImage);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }
    }
}
