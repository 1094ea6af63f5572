/*
 * Contract for one kind of chat list row: the view type it reports, building or reusing its view,
 * and binding one message at a position into that view's holder.
 */
package com.talranix.chatting.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.talranix.chatting.holder.BaseHolder;

public interface IChattingRow {

	
	public abstract int getChatViewType();
	
	public abstract View buildChatView(LayoutInflater inflater,final View convertView);
	
	public abstract void buildChattingBaseData(Context context,final BaseHolder holder, ECMessage detail, int position);
		
	
}
