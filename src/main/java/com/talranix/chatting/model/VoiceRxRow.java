/*
 * Row for a received voice message. buildChatView creates the container layout only when no view
 * is supplied, and attaches a VoiceRowViewHolder as its tag. buildChattingData later casts the
 * holder it is given back to that type, so it must come from a view this row built.
 */
package com.talranix.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talranix.chatting.ChattingListAdapter2;
import com.talranix.chatting.R;
import com.talranix.chatting.holder.BaseHolder;
import com.talranix.chatting.holder.VoiceRowViewHolder;
import com.talranix.chatting.utils.DateUtil;
import com.talranix.chatting.view.ChattingItemContainer;

public class VoiceRxRow extends BaseChattingRow {

	final View.OnClickListener listener;
	final ChattingListAdapter2 adapter2;

	public VoiceRxRow(int type, ChattingListAdapter2 adapter2, View.OnClickListener listener) {
		super(type);
		this.adapter2 = adapter2;
		this.listener = listener;

	}

	@Override
	public View buildChatView(LayoutInflater inflater, View convertView) {
		if (convertView == null) {
			ChattingItemContainer container = new ChattingItemContainer(inflater, R.layout.chatting_item_from_voice);
			convertView = container;
			// The holder is stored as the view's tag so the same holder can be found again and
			// bound each time the view is reused.
			BaseHolder holder = new VoiceRowViewHolder(mRowType).initBaseHolder(convertView, true);
			container.setTag(holder);
		}
		return convertView;
	}

	@Override
	public int getChatViewType() {
		// The reported type comes from the enum ordinal, not from the type passed to the
		// constructor.
		return ChattingRowType.VOICE_ROW_RECEIVED.ordinal();
	}

	@Override
	public void buildChattingData(Context context, BaseHolder baseHolder, ECMessage detail, int position) {
		VoiceRowViewHolder holder = (VoiceRowViewHolder) baseHolder;
		// When there is no message, nothing is bound.
		if (detail != null) {
			VoiceRowViewHolder.initVoiceRow(holder, adapter2, detail, position, context, listener, true);
			// Marks the voice animation as belonging to the receiving side.
			holder.voiceAnim.setVoiceFrom(true);
			holder.getChattingTime().setText(DateUtil.getDateString(detail.getTime(), 0));
		}

	}

}
