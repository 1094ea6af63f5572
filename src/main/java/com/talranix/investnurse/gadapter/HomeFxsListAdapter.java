/*
 * Lists items that each show a nickname, a signature, a participant count and a header image
 * loaded from the app host. The constructor builds one set of image options shared by every row,
 * with the error picture used for an empty URI, for a failure and while loading. getView reuses a
 * recycled row's tagged holder or inflates a new one, then fills the text and starts the image
 * load.
 */
package com.talranix.investnurse.gadapter;

import android.content.Context;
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
import com.talranix.investnurse.R;
import com.talranix.investnurse.gmoden.FxsListResult;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HomeFxsListAdapter extends ArrayAdapter<FxsListResult.ObjBean> {
    public HomeFxsListAdapter(Context context) {
        super(context, 0);
        // Starts from the library's chat options builder and replaces its three placeholders with
        // R.mipmap.error.
        DisplayImageOptions.Builder builder = ImageTools.getChatDisplayImageOptionsBuilder();
        builder.showImageForEmptyUri(R.mipmap.error).showImageOnFail(R.mipmap.error).showImageOnLoading(R.mipmap.error);
        options = builder.build();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gitem_home_fxs_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FxsListResult.ObjBean mode = getItem(position);
        holder.name.setText(mode.getNickName());
        holder.desc.setText(mode.getSignature());
        String num = mode.getSumLinkeNum();
        // An empty value or "null" becomes "0", so the row reads 0人参与 instead of null人参与.
        if(TextUtils.isEmpty(num)||"null".equals(num)){
            num="0";
        }
        holder.linknum.setText(num + "人参与");

        String imgUrl=mode.getHeadPortait();
        // Only paths starting with ".." are loaded. "../a.jpg" loses the two dots to become
        // "/a.jpg" and then gets the app host root as a prefix. Other values show the error image.
        if(!TextUtils.isEmpty(imgUrl)&&imgUrl.startsWith("..")) {
            imgUrl = imgUrl.substring(2);
            imgUrl = "http://www.app-host.example/" + imgUrl;
            ImageLoader.getInstance().displayImage(imgUrl, holder.headerImg,options);
        } else {
            // Loading a null URI shows the empty-URI image from options, which is the error
            // picture. It also replaces any image a recycled row still shows.
            ImageLoader.getInstance().displayImage(null, holder.headerImg, options);
        }
        return convertView;
    }

    /**
     * Built once in the constructor and read by every getView call.
     */
    DisplayImageOptions options;

    static class ViewHolder {
        @Bind(R.id.headerImg)
        ImageView headerImg;
        @Bind(R.id.nameTv)
        TextView name;
        @Bind(R.id.descTv)
        TextView desc;
        @Bind(R.id.inCountTv)
        TextView linknum;


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
