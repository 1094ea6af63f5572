/*
 * Shows a feed of JSON items, each as a poster avatar, name, detail text, like count and formatted
 * creation time. getView reuses a tagged holder and hands it to bindView. bindView reads the
 * item's fields, fills the views, wires the like count to an optional listener, and starts the
 * avatar image load.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.ImageTools;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.StringUtil;
import com.google.gson.JsonElement;
import com.talranix.investnurse.R;
import com.talranix.investnurse.expertlive.utils.KDateUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.hdodenhof.circleimageview.CircleImageView;

public class LiveAdapter extends ArrayAdapter {

    public LiveAdapter(Context context) {
        super(context, 0);
    }

    public interface OnGoodClickListener{
        void onGoodClicked(JsonElement jsonElement);
    }

    /**
     * Optional, and read only when the count is tapped, so it may be set or replaced after rows
     * are already bound.
     */
    OnGoodClickListener goodClickListener;

    public void setOnGoodClickListener(OnGoodClickListener goodClickListener){
        this.goodClickListener = goodClickListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.live_list_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(position, holder);
        return convertView;
    }

    protected void bindView(int position, ViewHolder holder) {
        // Items are stored untyped and cast to JsonElement; the final local lets the click
        // listener below capture this item.
        final JsonElement jsonObject = (JsonElement) getItem(position);
        String title = JsonObjectUtil.getString(jsonObject, "UserName");
        String info = JsonObjectUtil.getString(jsonObject, "Fdetail");
        // Favourmn is read as an int and shown as plain digits, so a value of 12 is displayed as
        // "12".
        int good = JsonObjectUtil.getInt(jsonObject, "Favourmn");
        String myImg = JsonObjectUtil.getString(jsonObject, "MyImg");
        holder.title.setText(title);
        holder.info.setText(info);
        holder.good.setText(String.valueOf(good));
        String CreateTime = JsonObjectUtil.getString(jsonObject, "CreateTime");
        // When CreateTime is empty, the time text is cleared, so a reused row shows no earlier
        // text.
        if(!StringUtil.isEmpty(CreateTime)){
            CreateTime = KDateUtil.formatDateStr(CreateTime);
            holder.time.setText(CreateTime);
        } else {
            holder.time.setText("");
        }
        // A new listener is set on each bind, so a recycled row forwards the item it currently
        // shows, not an earlier one.
        holder.good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(goodClickListener != null){
                    goodClickListener.onGoodClicked(jsonObject);
                }
            }
        });
        loadImageByVolley(holder, myImg);
    }

    private void loadImageByVolley(ViewHolder holder, String imageUrl) {
        // The options start from the shared chat builder and add the logo as fallback when loading
        // fails or the URL is empty, so a row with no MyImg still shows an image.
        DisplayImageOptions.Builder builder = ImageTools.getChatDisplayImageOptionsBuilder();
        builder.showImageOnFail(R.mipmap.logo).showImageForEmptyUri(R.mipmap.logo);
        ImageLoader.getInstance().displayImage(imageUrl, holder.header,builder.build());
    }

    static class ViewHolder {
        @Bind(R.id.header)
        CircleImageView header;

        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.good)
        TextView good;
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.time)
        TextView time;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
