/*
 * Renders live messages as list rows. Each row shows the sender's coloured name and text and, when
 * one exists, a reply with the replier's coloured name. getView reuses a recycled row and its
 * tagged ViewHolder when it is given one; otherwise it inflates the row layout and binds a new
 * holder. It then builds small HTML strings from the item and sets them as styled text.
 */
package com.talranix.investnurse.gadapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.util.Log;
import com.talranix.investnurse.R;
import com.talranix.investnurse.gmoden.FxsLiveHDResult;

public class FxsLiveHDAdapter extends ArrayAdapter<FxsLiveHDResult.ObjBean> {
    public FxsLiveHDAdapter(Context context) {
        super(context, 0);
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.gitem_fxs_live_hd, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FxsLiveHDResult.ObjBean mode = getItem(position);
        // Name and details are joined as raw HTML, so Html.fromHtml renders any markup inside
        // either value instead of showing it literally.
        String s = "<font color=\"#5f8be2\">" + mode.getSendName() + "</font>" + ":" + mode.getSendDetails();
        holder.send.setText(Html.fromHtml(s));

        String reply = mode.getReplyDetails();

        // The literal text "null" counts as no reply. The else branch hides the reply because a
        // recycled row may still show the previous item's reply.
        if (!TextUtils.isEmpty(reply) && !"null".equals(reply)) {//有回复显示回复
            // Every "/upload/" in the reply becomes an absolute path under the app host, so a
            // reply holding "/upload/a.png" ends up pointing at that file on the host.
            String r = "<font color=\"#eb4333\">" + mode.getReplyName() + "</font>" + ":" + mode.getReplyDetails().replace("/upload/", "http://www.app-host.example/upload/");
            Log.i("upload",mode.getReplyDetails().replace("/upload/","http://www.app-host.example/upload/"));
            holder.reply.setText(Html.fromHtml(r));
            holder.reply.setVisibility(View.VISIBLE);
        } else {
            holder.reply.setVisibility(View.GONE);
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.send)
        TextView send;
        @Bind(R.id.reply)
        TextView reply;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
