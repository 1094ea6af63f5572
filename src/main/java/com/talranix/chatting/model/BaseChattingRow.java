/*
 * Base class for chat list row kinds. Each subclass builds its own row view and fills in its
 * message-specific widgets in buildChattingData. buildChattingBaseData runs that step first, then
 * sets the other party's name label from the message. The row type given to the constructor is
 * kept in mRowType for subclasses to use.
 */
package com.talranix.chatting.model;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.talranix.chatting.holder.BaseHolder;
import com.talranix.chatting.utils.LogUtil;

import java.util.HashMap;

public abstract class BaseChattingRow implements IChattingRow{


	public static final String TAG = LogUtil.getLogUtilsTag(BaseChattingRow.class);
	
	private HashMap<String,String> hashMap=new HashMap<String, String>();
	
	  /**
	   * Package-private, so subclasses read it directly; VoiceRxRow passes it to the holder it
	   * creates.
	   */
	  int mRowType;
	  
	 
	 

	 public BaseChattingRow(int type) {
	        this.mRowType=type;
	  }
	
	 
	 protected abstract void buildChattingData(Context context,final BaseHolder holder, ECMessage detail, int position);

	
	 /**
	     * 设置消息另一端的 userName
	     * @param holder
	     * @param name
	     */
	    public static void setDisplayName(final BaseHolder holder,String name){
	        // With no holder or no name view, the name is silently left unset.
	        if(holder==null ||holder.getChattingUser()==null){
	            return ;
	        }

	        // A null or empty name hides the label instead of showing blank text.
	        if(TextUtils.isEmpty(name)){
	            holder.getChattingUser().setVisibility(View.GONE);
	            return ;
	        }else{
	            holder.getChattingUser().setText(name);
	            holder.getChattingUser().setVisibility(View.VISIBLE);
	        }
	    }
	 
	@Override
	public void buildChattingBaseData(Context context, final BaseHolder holder, ECMessage detail, int position) {
		buildChattingData(context, holder, detail, position);
		 // This dereferences detail, so a null message fails here even when the subclass skipped
		 // it.
		 setDisplayName(holder,  detail.getName());
	}
}
