/*
 * Renders a list of FxsListResult.ObjBean entries as rows with an avatar, name, signature and
 * participation count. getView reuses a tagged ViewHolder per row. It loads the avatar through
 * ImageLoader with options that show the error image while loading, on failure and for an empty
 * URI.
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

public class FxsListAdapter extends ArrayAdapter<FxsListResult.ObjBean> {
    DisplayImageOptions options;

    public FxsListAdapter(Context context) {
        super(context, 0);
        // Starts from the shared chat image options and overrides the three placeholders.
        DisplayImageOptions.Builder builder = ImageTools.getChatDisplayImageOptionsBuilder();
        builder.showImageForEmptyUri(R.mipmap.error)
                .showImageOnFail(R.mipmap.error)
                .showImageOnLoading(R.mipmap.error);
        options = builder.build();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gitem_fxs_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FxsListResult.ObjBean mode = getItem(position);
        holder.name.setText(mode.getNickName());
        holder.desc.setText(mode.getSignature());
        String num = mode.getSumLinkeNum();
        // Both an empty value and the literal text null are shown as 0.
        if (TextUtils.isEmpty(num)||"null".equals(num)){
            num = "0";
        }
        holder.linknum.setText(num+"人参与");
        String imgUrl = mode.getHeadPortait();
        // Only relative paths starting with .. are loaded: ../a.png loses its two dots and becomes
        // the prefix followed by /a.png. Any other value, including a full URL, loads null, so the
        // empty-URI image replaces whatever a recycled row showed.
        if(!TextUtils.isEmpty(imgUrl)&&imgUrl.startsWith("..")){
            imgUrl = imgUrl.substring(2);
            final String preUrl = "http://www.images.example/";
            imgUrl = preUrl+imgUrl;
            ImageLoader.getInstance().displayImage(imgUrl,holder.headerImg,options);
        } else {
            ImageLoader.getInstance().displayImage(null,holder.headerImg,options);
        }
        return convertView;
    }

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
