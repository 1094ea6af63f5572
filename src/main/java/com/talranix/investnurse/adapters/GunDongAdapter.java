/*
 * Reuses NewsListAdapter's rows for a news list: each row gets a selector background and a hidden
 * icon, and only a title and a reformatted date are bound from each JSON item. getView depends on
 * the parent having stored a ViewHolder as the row's tag.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.zenratra.library.util.DateUtil;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.JsonElement;
import com.talranix.investnurse.R;
import com.talranix.investnurse.expertlive.utils.KDateUtil;

import java.text.ParseException;

public class GunDongAdapter extends NewsListAdapter {

	public GunDongAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int i, View convertView, ViewGroup viewGroup) {
		View result = super.getView(i, convertView, viewGroup);
		result.setBackgroundResource(R.drawable.drawable_setting_selector);
		ViewHolder holder = (ViewHolder) result.getTag();
		ViewUtil.setGone(holder.icon, true);
		return result;
	}

	@Override
	protected void bindView(int i, ViewHolder holder) {
		Object obj = getItem(i);
		// Rows that are not JsonElement are left unbound and keep whatever text a recycled view
		// held.
		if (obj instanceof JsonElement) {
			JsonElement je = (JsonElement) obj;
			String title = JsonObjectUtil.getString(je, "title");
			String time = JsonObjectUtil.getString(je, "date");
			// The date goes through KDateUtil.formatDate, is parsed with the pattern yyyy-MM-dd
			// HH:mm:ss and is turned into display text by DateUtil.getDateString; if parsing
			// fails, the formatDate output is shown.
			if (time != null) {
				time = KDateUtil.formatDate(time);
				try {
					long msTime = DateUtil.stringToDate(
							"yyyy-MM-dd HH:mm:ss", time).getTime();

					time = DateUtil.getDateString(msTime);

				} catch (ParseException e) {
					e.printStackTrace();

				}
				holder.time.setText(time);
			}
			holder.title.setText(title);
		}
	}
}
