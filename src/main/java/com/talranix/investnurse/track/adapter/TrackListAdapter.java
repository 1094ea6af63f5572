/*
 * Binds EarningEntity records to ranked rows showing a rank number, avatar, name, one chosen yield
 * figure and a track button, and forwards taps on an entry to a TrackOnClickListener. The
 * constructor's typeStr fixes which yield every row shows and which title from a string array
 * labels it. getView stores the current entity and view holder in the shared fields earningEntity
 * and earning, then calls loadImageByVolley, which reads both, so they must be set first. Tracked
 * state comes from Consts.hasClient. The caller must register a listener through
 * setTrackOnClickListener before any button or operation area is tapped.
 */
package com.talranix.investnurse.track.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.util.LruCache;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.track.bean.EarningEntity;
import com.talranix.investnurse.track.utils.StockUtils;
import com.talranix.investnurse.utils.DataUtils;
import com.talranix.investnurse.utils.TrackOnclick;

import java.util.ArrayList;

/**
 * 我的高手Adapter
 */
public class TrackListAdapter extends BaseAdapter implements TrackOnclick {

    /**
     * Receiver for both click paths below; it is null until setTrackOnClickListener runs, and each
     * click dereferences it.
     */
    private TrackOnclick.TrackOnClickListener trackOnClickListener;

    /**
     * Shared listener for every row's operation area: it takes the entity from the clicked view's
     * tag, set per row in getView, rather than from a position.
     */
    View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            EarningEntity ee = (EarningEntity) view.getTag();
            trackOnClickListener.onClick(ee);
        }
    };
    private Context mContext;
    private ArrayList<EarningEntity> datalist;
    private LayoutInflater inflater;
    private String percentstr;
    private String followstr;
    private String unfollowstr;
    private int type;
    private int risecolor;
    private int fallcolor;
    private int normalcolor;
    private int numcolor;
    /**
     * Yield titles from resources, indexed by type.
     */
    private String[] superiors;
    private int[] superioricon = new int[]{R.mipmap.superior_1,
            R.mipmap.superior_2, R.mipmap.superior_3};
    private String titlestr;
    private int numcolor2;
    private int graycolor;
    private int redcolor;
    /**
     * 图片加载请求队列
     **/
    private RequestQueue mRequestQueue;

    private RequestQueue mQueue;

    /**
     * Entity of the row currently being bound; it is overwritten by every getView call and by
     * track button clicks, and read by loadImageByVolley.
     */
    private EarningEntity earningEntity;

    /**
     * Holder of the row currently being bound; loadImageByVolley draws into its avatar view.
     */
    Earning earning;

    /**
     * View holder cached in each row's tag so child lookups happen only on inflation.
     */
    class Earning {
        /**
         * numImageView：		排名图标
         * numTextView：		排名数字
         * myPhotoImg：		头像
         * nameTextView：		名字
         * incomeValTextView：	收益率数字
         * incomeTextView：		收益率名词
         * trackBtnTextView：	当前跟踪状态
         */
        ImageView numImageView, myPhotoImg;
        TextView numTextView, nameTextView, incomeValTextView,
                incomeTextView, trackBtnTextView;
        RelativeLayout opLayout;
        LinearLayout numLayout;
    }

    /**
     * 构造函数
     */
    public TrackListAdapter(ArrayList<EarningEntity> list, Context context, LayoutInflater layoutInflater,
                            String typeStr) {
        this.datalist = list;
        inflater = layoutInflater;
        percentstr = context.getResources().getString(R.string.percent_text);
        followstr = context.getResources().getString(R.string.track_superior_follow);
        unfollowstr = context.getResources().getString(R.string.track_superior_unfollow);
        superiors = context.getResources().getStringArray(R.array.track_superior_icome_titles);
        // typeStr is one-based: "1" becomes 0 and selects the total yield in getView, and "4"
        // becomes 3 and selects today's yield. It must parse as an integer and land inside the
        // superiors array, or the constructor throws.
        type = Integer.parseInt(typeStr) - 1;
        titlestr = superiors[type];

        risecolor = context.getResources().getColor(R.color.common_font_rise);
        fallcolor = context.getResources().getColor(R.color.common_font_fall);
        normalcolor = context.getResources().getColor(R.color.common_font_nomal);
        numcolor = context.getResources().getColor(R.color.track_list_number_color);
        numcolor2 = context.getResources().getColor(R.color.white);

        graycolor = context.getResources().getColor(R.color.track_trade_font_color_gray);
        redcolor = context.getResources().getColor(R.color.track_trade_font_color_red);
        mContext = context;
    }

    @Override
    public int getCount() {
        return datalist.size();
    }

    /**
     * @return the datalist
     */
    public ArrayList<EarningEntity> getDatalist() {
        return datalist;
    }

    @Override
    public EarningEntity getItem(int position) {
        return datalist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reads the shared earningEntity and earning fields, so it must run after getView has set both
     * for the current row.
     */
    private void loadImageByVolley() {

        /**
         * 加载头像，加载中或失败时显示默认图
         */
        String url = StockUtils.createImageUrl(earningEntity.getUserId());
        // The logo URL is stored on the entity only when it is non-empty; the request below is
        // made either way.
        if (!StringUtil.isEmpty(url)) {
            earningEntity.setLogoUrl(url);
        }

        // The request queue is created lazily on first use and reused for every later row.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }

        // A new cache of up to 20 entries (LruCache counts each entry as one by default) and a new
        // ImageLoader are built on every call, so a bitmap cached here serves only requests made
        // through this loader.
        LruCache<String, Bitmap> lruCache = new LruCache<>(20);
        ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                //用url作key存图片
                lruCache.put(url, bitmap);
            }

            @Override
            public Bitmap getBitmap(String url) {
                //根据url取图片
                return lruCache.get(url);
            }
        };

        ImageLoader imageLoader = new ImageLoader(mRequestQueue, imageCache);
        // The same image serves as both the placeholder and the error image.
        ImageLoader.ImageListener listener = ImageLoader.getImageListener(earning.myPhotoImg,
                R.mipmap.mart, R.mipmap.mart);
        imageLoader.get(url, listener);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The shared field is set first because everything below, including loadImageByVolley,
        // reads this row's entity from it.
        earningEntity = datalist.get(position);
        // Addition happens before string concatenation, so position 0 gives "1".
        String numstr = position + 1 + "";

        // Inflate and cache the child views only when there is no recycled row; otherwise reuse
        // the holder from the tag.
        if (convertView == null) {
            earning = new Earning();
            convertView = inflater.inflate(R.layout.track_list_item_layout, parent, false);
            // 排名
            earning.numTextView = (TextView) convertView
                    .findViewById(R.id.track_list_item_num);
            //头像
            earning.myPhotoImg = (ImageView) convertView
                    .findViewById(R.id.track_list_item_icon);
            //名字
            earning.nameTextView = (TextView) convertView
                    .findViewById(R.id.track_list_item_name);
            //日,周,月,总收益率名称
            earning.incomeTextView = (TextView) convertView
                    .findViewById(R.id.track_list_item_icome);
            //日,周,月,总投资收益率值
            earning.incomeValTextView = (TextView) convertView
                    .findViewById(R.id.track_list_item_icomeval);
            //操作,操作布局ID
            earning.opLayout = (RelativeLayout) convertView
                    .findViewById(R.id.track_list_item_op);

            //操作,跟踪按钮文字（已跟踪 or 跟踪）
            earning.trackBtnTextView = (TextView) convertView
                    .findViewById(R.id.track_list_item_op_img);
            //排名图标
            earning.numImageView = (ImageView) convertView
                    .findViewById(R.id.track_list_item_num_img);
            //排名布局
            earning.numLayout = (LinearLayout) convertView
                    .findViewById(R.id.track_list_item_num_layout);

            convertView.setTag(earning);
        } else {
            earning = (Earning) convertView.getTag();
        }

        // Visibility, color and gravity are reset on every bind so a recycled row does not carry
        // settings from its earlier use.
        earning.numLayout.setVisibility(View.VISIBLE);
        earning.numImageView.setVisibility(View.VISIBLE);

        earning.numTextView.setText(numstr);
        earning.numTextView.setTextColor(numcolor);
        earning.numTextView.setGravity(Gravity.CENTER);
        earning.numTextView.setVisibility(View.VISIBLE);

        // Rows without a nickname fall back to the user id.
        if (StringUtil.isEmpty(earningEntity.getNickname())) {
            earning.nameTextView.setText(earningEntity.getUserId());
        } else {
            earning.nameTextView.setText(earningEntity.getNickname());
        }

        float earn = 0;
        // Yields are divided by 100 before formatting, so 1234 shows as 12.34 followed by the
        // percent text. Case 0 is total, 1 month, 2 week and 3 today. Any other type leaves earn
        // at 0 and the value text unchanged.
        switch (type) {
            case 0:
                earn = (earningEntity.getTotalYield()) / 100.0f;
                earning.incomeValTextView.setText(DataUtils.rahToStr(earn, 2, (short) -1) + percentstr);
                break;
            case 1:
                earn = (earningEntity.getMonthYield()) / 100.0f;
                earning.incomeValTextView.setText(DataUtils.rahToStr(earn, 2, (short) -1) + percentstr);

                break;
            case 2:
                earn = (earningEntity.getWeekYield()) / 100.0f;
                earning.incomeValTextView.setText(DataUtils.rahToStr(earn, 2, (short) -1) + percentstr);
                break;
            case 3:
                earn = (earningEntity.getTodayYield()) / 100.0f;
                earning.incomeValTextView.setText(DataUtils.rahToStr(earn, 2, (short) -1) + percentstr);
                break;
            default:
                break;
        }
        earning.incomeTextView.setText(superiors[type]);

        // Reset to visible on each bind, since the branch below may hide it on the signed-in
        // user's own row.
        earning.opLayout.setVisibility(View.VISIBLE);

        final String loginId = earningEntity.getUserId();
        // When Consts.hasClient is false for this id, the button offers tracking in red; otherwise
        // it shows the tracked state in gray.
        if (!Consts.hasClient(loginId)) {//尚未跟踪该用户

            //是否是自己，如果是，则隐藏
            if (earningEntity.getUserId().equals(Consts.getLoginName())) {
                earning.opLayout.setVisibility(View.INVISIBLE);
            }
            earning.trackBtnTextView.setText("跟踪");
            earning.trackBtnTextView.setTextColor(redcolor);
            earning.trackBtnTextView.setBackgroundResource(R.mipmap.superior_untrade);

        } else {

            earning.trackBtnTextView.setText("已跟踪");
            earning.trackBtnTextView.setTextColor(graycolor);
            earning.trackBtnTextView.setBackgroundResource(R.mipmap.superior_traded);

        }

        // The position tag is set on the button, but its click handler uses the captured position
        // instead.
        earning.trackBtnTextView.setTag(position);

        // A new listener is attached on every bind. It re-reads the entity by the captured
        // position, overwriting the shared earningEntity field, before forwarding it.
        earning.trackBtnTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                earningEntity = datalist.get(position);
                trackOnClickListener.onClick(earningEntity);
                Log.i("TrackListAdapter", "Track user = " + position + "  " + earningEntity.getUserId());
            }
        });

        // Color follows the sign of the selected yield, with the normal color for zero or an
        // unhandled type.
        if (earn < 0)
            earning.incomeValTextView.setTextColor(fallcolor);
        else if (earn > 0)
            earning.incomeValTextView.setTextColor(risecolor);
        else
            earning.incomeValTextView.setTextColor(normalcolor);

        // Tagging the layout with the entity is what lets mOnClickListener find this row's data.
        earning.opLayout.setTag(earningEntity);
        earning.opLayout.setOnClickListener(mOnClickListener);

        //从服务器加载头像并显示
        loadImageByVolley();

        return convertView;
    }

    /**
     * 设置源list
     */
    public void setDatalist(ArrayList<EarningEntity> initList) {
        // Only swaps the list; the caller must refresh the view.
        this.datalist = initList;
    }

    /**
     * Rows already bound also see a replaced listener, because both click handlers read this field
     * at click time.
     */
    @Override
    public void setTrackOnClickListener(TrackOnClickListener trackOnClickListener1) {
        trackOnClickListener = trackOnClickListener1;
    }
}
