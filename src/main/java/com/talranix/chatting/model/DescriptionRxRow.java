/*
 * Builds and fills the text row for received and sent messages. buildChatView wraps the
 * chatting_item_from layout in a ChattingItemContainer and stores a DescriptionViewHolder as its
 * tag; buildChattingData casts that holder back and fills in the text and the time.
 */
package com.talranix.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talranix.chatting.R;
import com.talranix.chatting.holder.BaseHolder;
import com.talranix.chatting.holder.DescriptionViewHolder;
import com.talranix.chatting.utils.DateUtil;
import com.talranix.chatting.view.ChattingItemContainer;
import com.talranix.chatting.view.face.SmileyParser;

/**
 * Text row: sender name, the message text with its smileys drawn as images, and the time.
 */
public class DescriptionRxRow extends BaseChattingRow {

	public DescriptionRxRow(int type) {
		super(type);
	}

	@Override
	public View buildChatView(LayoutInflater inflater, View convertView) {
		// A recycled view is returned unchanged, so it must already carry the
		// DescriptionViewHolder tag that this row created.
		if (convertView == null) {
			ChattingItemContainer container = new ChattingItemContainer(inflater, R.layout.chatting_item_from);
			convertView = container;
			// Both text row types use the same layout with receive set to true; they differ only
			// in the mRowType they store.
			BaseHolder holder = new DescriptionViewHolder(mRowType).initBaseHolder(convertView, true);
			container.setTag(holder);
		}
		return convertView;
	}

	@Override
	public int getChatViewType() {
		// This is the ChattingRowType id that the constructor was given.
		return mRowType;
	}

	@Override
	protected void buildChattingData(Context context, BaseHolder baseHolder, ECMessage detail, int position) {
		DescriptionViewHolder holder = (DescriptionViewHolder) baseHolder;
		// A null message leaves whatever the recycled view last showed.
		if (detail != null) {
			// A body that is not text, or text that is null, shows an empty string, which clears
			// text left in a recycled view.
			CharSequence text = "";
			if (detail.getBody() instanceof ECTextMessageBody) {
				CharSequence message = ((ECTextMessageBody) detail.getBody()).getMessage();
				if (message != null) {
					text = SmileyParser.getInstance().addSmileySpans(context, message);
				}
			}
			holder.descTextView.setText(text);
			holder.getChattingTime().setText(DateUtil.getDateString(detail.getTime(), 0));
		}
	}
}
