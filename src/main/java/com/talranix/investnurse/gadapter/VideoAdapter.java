/*
 * Shows video list entries whose picture is chosen by position, not by the item. getView reuses a
 * recycled row's tagged holder or inflates a new one, then sets the title from the item's name.
 * Row 0 keeps that name and gets one fixed drawable. Every later row gets another drawable plus a
 * fixed title that replaces the name.
 */
package com.talranix.investnurse.gadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.ImageTools;
import com.talranix.investnurse.R;
import com.talranix.investnurse.gmoden.VideoListResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class VideoAdapter extends ArrayAdapter<VideoListResult.DataBean.DataListBean> {
    public VideoAdapter(Context context) {
        super(context, 0);
        DisplayImageOptions.Builder builder = ImageTools.getChatDisplayImageOptionsBuilder();
        builder.showImageForEmptyUri(R.mipmap.error).showImageOnFail(R.mipmap.error).showImageOnLoading(R.mipmap.error);
        options = builder.build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gitem_home_video, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoListResult.DataBean.DataListBean mode = getItem(position);
        // The name is set first so that the else branch below can overwrite it.
        holder.title.setText(mode.getName());
          // Position 0 shows video_cmgd_img with the item's name. Position 1 or higher shows
          // video_jbjd_img with the fixed title 谈股论金, so names of items after the first never
          // appear.
          if(position ==0){
              holder.imageView.setImageResource(R.drawable.video_cmgd_img);
          }else {
              holder.imageView.setImageResource(R.drawable.video_jbjd_img);
              holder.title.setText("谈股论金");
          }
        return convertView;
    }

    DisplayImageOptions options;

    static class ViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.imageview)
        ImageView imageView;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
