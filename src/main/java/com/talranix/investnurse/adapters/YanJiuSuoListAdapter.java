/*
 * Lists articles held as JSON items. Each row shows the Title and CreatedTime fields, loads ImgUrl
 * into an icon through Universal Image Loader, and shows the first two characters of ChannelName
 * as a coloured tag. getView inflates a new row or recycles one with its ViewHolder before
 * bindView fills it. The static formatDate inserts a space into a long string.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.ImageTools;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.JsonElement;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.YanJIuSuoActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class YanJiuSuoListAdapter extends ArrayAdapter {

    /**
     * Defaults to NEW until setType is called.
     */
    private YanJIuSuoActivity.Type type = YanJIuSuoActivity.Type.NEW;

    DisplayImageOptions options;

    public YanJiuSuoListAdapter(Context context) {
        super(context, 0);

        // The options start from the library's chat builder and show the error image while
        // loading, when loading fails and when the URI is empty.
        DisplayImageOptions.Builder builder = ImageTools.getChatDisplayImageOptionsBuilder();
        builder.showImageForEmptyUri(R.mipmap.error)
                .showImageOnFail(R.mipmap.error)
                .showImageOnLoading(R.mipmap.error);

        options = builder.build();
    }

    public void setType(YanJIuSuoActivity.Type type) {
        this.type = type;
    }

    /**
     * Each getView call sets this to the holder of the row it is binding.
     */
    ViewHolder holder;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.yanjiusuo_item_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();
        bindView(position, holder);
        return convertView;
    }

    protected void bindView(int position, final ViewHolder holder) {
        JsonElement je = (JsonElement) getItem(position);
        String title = JsonObjectUtil.getString(je, "Title");

        String imgUrl = JsonObjectUtil.getString(je,"ImgUrl");

        String time = JsonObjectUtil.getString(je, "CreatedTime");
        String channelName = JsonObjectUtil.getString(je, "ChannelName");
        holder.title.setText(title);
        holder.time.setText(time);

        // ViewUtil.setGone is called with true for an empty URL or a failed load, and with false
        // when a load completes. The false call matters for a recycled row whose icon an earlier
        // bind had hidden.
        if (TextUtils.isEmpty(imgUrl)) {
            ViewUtil.setGone(holder.icon,true);
        } else {
            // The callbacks use the final holder parameter rather than the shared holder field, so
            // they act on the row the load was started for.
            ImageLoader.getInstance().displayImage(imgUrl, holder.icon, options, new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                    ViewUtil.setGone(holder.icon,true);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    ViewUtil.setGone(holder.icon,false);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }
            });
        }

        // Only the first two characters are shown and compared. A missing name is treated as empty
        // and a shorter one is used whole.
        if (channelName == null)
            channelName = "";
        if (channelName.length() > 2)
            channelName = channelName.substring(0,2);
        holder.lable.setText(channelName);
        // Four known two-character tags each get their own colour. Any other value, including an
        // empty one, gets color_shizhan.
        if (StringUtil.isEqual(channelName,"情报") ) {
            holder.lable.setTextColor(getContext().getResources().getColor(R.color.color_qingbao));
        }else if (StringUtil.isEqual(channelName,"个股")) {
            holder.lable.setTextColor(getContext().getResources().getColor(R.color.color_gegu));
        }else if (StringUtil.isEqual(channelName,"热点")) {
            holder.lable.setTextColor(getContext().getResources().getColor(R.color.color_zhangting));
        }else if (StringUtil.isEqual(channelName,"行业")) {
            holder.lable.setTextColor(getContext().getResources().getColor(R.color.color_hangye));
        }else {
            holder.lable.setTextColor(getContext().getResources().getColor(R.color.color_shizhan));
        }
    }

    /**
     * Returns null, and any string of eight or fewer characters, unchanged. Otherwise it puts a
     * space before the last i characters. i is 7 only when the character 7 from the end is not
     * '0', the character at index 7 is '3' or lower, and the character 8 from the end is '2' or
     * higher; every other case uses 8. For example, "20150312093000" has '2' at index 7, '2' at 7
     * from the end and '1' at 8 from the end, so i is 8 and the result is "201503 12093000".
     */
    public static String formatDate(String date) {
        if (date == null || date.length() <= 8)
            return date;
        int i = 8;
        if (date.charAt(date.length() - 7) != '0') {
            if (date.charAt(7) > '3') {
                i = 8;
            } else {
                if (date.charAt(date.length() - 8) < '2') {
                    i = 8;
                } else
                    i = 7;
            }
        }

        String newDateStr = date.substring(0, date.length() - i) + " "
                + date.substring(date.length() - i, date.length());
        return newDateStr;
    }


    class ViewHolder {
        @Bind(android.R.id.icon)
        ImageView icon;
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.label)
        TextView lable;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

}
