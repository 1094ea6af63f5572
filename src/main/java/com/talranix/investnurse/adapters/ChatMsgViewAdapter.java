/*
 * Shows a chat conversation in a ListView and picks one of three row layouts from each message's
 * type: 1 and 2 are text messages and 3 is a picture message. getView inflates a new layout on
 * every call and fills a ViewHolder with the views that layout has. It then binds the texts and
 * starts Volley loads for the avatar and, for type 3, the picture. Images arrive later through the
 * listener callbacks in loadImageByVolley. Tapping a picture opens ImageDetailActivity with the
 * picture's URL.
 */
package com.talranix.investnurse.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.zenratra.library.volley.VolleyRequestManager;
import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.my.ImageDetailActivity;
import com.talranix.investnurse.moden.ChatMsgEntity;
import com.talranix.investnurse.track.utils.StockUtils;
import com.talranix.investnurse.utils.AlbumHelper;

import java.util.List;
import java.util.Map;

public class ChatMsgViewAdapter extends BaseAdapter {

	/**
	 * Codes that match the message types; getItemViewType returns 0 for any other message type.
	 */
	public static interface IMsgViewType {
		int IMVT_TO_MSG = 1;
		int IMVT_COM_MSG = 2;
		int IMVT_TO_IMG = 3;
	}

	private static final int ITEMCOUNT = 3;// 消息类型的数量

	private Map<String, Bitmap> mMap;

	/**
	 * The caller's list is kept by reference, so rows added to it show after notifyDataSetChanged.
	 */
	private List<ChatMsgEntity> coll;// 消息对象数组

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Fetched from VolleyRequestManager on the first image load.
	 */
	private RequestQueue mRequestQueue;

	public ChatMsgViewAdapter(Context context, List<ChatMsgEntity> coll) {
		this.coll = coll;
		mInflater = LayoutInflater.from(context);
		mContext = context;
	}

	@Override
	public int getCount() {
		return coll.size();
	}

	@Override
	public Object getItem(int position) {
		return coll.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		ChatMsgEntity entity = coll.get(position);

		if (entity.getMsgType() == 2) {
			return IMsgViewType.IMVT_COM_MSG;
		} else if (entity.getMsgType() == 1) {
			return IMsgViewType.IMVT_TO_MSG;
		} else if (entity.getMsgType() == 3) {
			return IMsgViewType.IMVT_TO_IMG;
		} else {
			return 0;
		}

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		ChatMsgEntity entity = coll.get(position);
		int msgType = entity.getMsgType();

		// 每个条目都重新加载布局，不复用 convertView
		if (true) {

			// Only types 1, 2 and 3 have a layout here.
			switch (msgType) {
			case 1:

				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_text_left, null);
				break;
			case 2:

				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_text_right, null);
				break;
			case 3:

				convertView = mInflater.inflate(
						R.layout.chatting_item_msg_image_left, null);
				break;
			}

			viewHolder = new ViewHolder();
			// Only the type 1 and type 3 layouts are searched for an avatar view, so iv_userhead
			// stays null for type 2.
			if (msgType == 1) {
				viewHolder.iv_userhead = (ImageView) convertView
						.findViewById(R.id.iv_userhead);
			}
			viewHolder.tvSendTime = (TextView) convertView
					.findViewById(R.id.tv_sendtime);
			viewHolder.tvUserName = (TextView) convertView
					.findViewById(R.id.tv_username);

			if (msgType != 3) {
				viewHolder.tvContent = (TextView) convertView
						.findViewById(R.id.tv_chatcontent);
			}
			// In the image layout the id tv_chatcontent belongs to an ImageView, so it is cast
			// differently from the text layouts.
			if (msgType == 3) {
				viewHolder.iv_userhead = (ImageView) convertView
						.findViewById(R.id.iv_userhead);
				viewHolder.tvContentImg = (ImageView) convertView
						.findViewById(R.id.tv_chatcontent);
			}
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (msgType == 1) {
			viewHolder.tvSendTime.setVisibility(View.VISIBLE);
			viewHolder.tvSendTime.setText(entity.getDate());
			viewHolder.tvContent.setText(entity.getMessage());
			// The avatar URL is built from the sender's name.
			String imageUrl = StockUtils.createImageUrl(entity.getName());
			loadImageByVolley(imageUrl, viewHolder.iv_userhead, 1);

		} else if (msgType == 2) {
			viewHolder.tvSendTime.setVisibility(View.GONE);

			viewHolder.tvContent.setText(entity.getMessage());

		} else if (msgType == 3) {
			String logoUrl = StockUtils.createImageUrl(entity.getName());
			loadImageByVolley(logoUrl, viewHolder.iv_userhead, 1);

			viewHolder.tvSendTime.setVisibility(View.GONE);
			// The entity's picture path is appended to a fixed base URL; the variable is final so
			// the click listener can capture it.
			final String imageUrl = "http://images.example/UserCenter/"
					.concat(entity.getAskImgUrl());
			Log.i("ChatMsgView", "imageUrl= " + imageUrl);
			loadImageByVolley(imageUrl, viewHolder.tvContentImg, 2);
			viewHolder.tvContentImg.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					Bundle bundle = new Bundle();
					bundle.putString("imageurl", imageUrl);
					// The context must be an Activity, or this cast throws ClassCastException.
					Activity from = (Activity) mContext;
					Intent intent = new Intent();
					intent.putExtras(bundle);
					intent.setClass(from, ImageDetailActivity.class);
					mContext.startActivity(intent);
				}
			});
		}

		// Runs for every type, so each layout must contain tv_username.
		viewHolder.tvUserName.setText(entity.getName());

		return convertView;

	}

	/**
	 * Always returns null; the bitmap arrives through the listener. Type 1 only sets the bitmap.
	 * Type 2 resizes the view and sets the bitmap.
	 */
	private Bitmap loadImageByVolley(String imageUrl, final ImageView imageView,
			final int type) {

		Log.i("ChatMsgView", "imageUrl=" + imageUrl);
		if (mRequestQueue == null) {
			mRequestQueue = VolleyRequestManager.getRequestQueue();
		}
		// An empty URL skips loading and leaves the image view as its layout shows it.
		if (!StringUtil.isEmpty(imageUrl)) {
			// 只能缓存20
			final LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(
					20);
			final ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
				@Override
				public void putBitmap(String key, Bitmap value) {
					lruCache.put(key, value);
				}

				@Override
				public Bitmap getBitmap(String key) {
					return lruCache.get(key);
				}
			};
			ImageLoader imageLoader = new ImageLoader(mRequestQueue, imageCache);

		final 	ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {

				@Override
				public void onResponse(ImageLoader.ImageContainer response,
						boolean isImmediate) {
					// Volley can call onResponse immediately with a null bitmap before the request
					// finishes, so the placeholder shows until a second callback brings the
					// bitmap.
					if (response.getBitmap() != null) {
						if (type == 1) {
							imageView.setImageBitmap(response.getBitmap());
						} else if (type == 2) {

							Bitmap bitmap = response.getBitmap();
							float rate = 1;

							// Both branches give the width divided by 80; for a bitmap 400 wide
							// and 300 tall, rate is 5.
							rate = bitmap.getWidth() > bitmap.getWidth() ? bitmap
									.getWidth() / 80.0F : bitmap.getWidth() / 80.0F;

							// Width divided by rate is 80 for any nonzero width, which is then
							// multiplied by the zoom factor.
							float iHeight = bitmap.getWidth() / rate;
							int height = (int) (iHeight * AlbumHelper.zoom((Activity)mContext));
							int width = (int) (bitmap.getHeight() / rate);

							ViewGroup.LayoutParams para;
							para = imageView
									.getLayoutParams();
							// The view's width takes the value named height and its height takes
							// the value named width: for 400 by 300 with zoom returning 1.5, the
							// view becomes 120 wide and 60 tall.
							para.width =  height;
							para.height = width;
							
							imageView.setLayoutParams(para);
							imageView.setImageBitmap(bitmap);
						}
					} else {
						imageView
								.setImageResource(R.mipmap.mart);
					}
				}

				@Override
				public void onErrorResponse(VolleyError error) {
					imageView.setImageResource(R.mipmap.mart);
				}
			};
			imageLoader.get(imageUrl, listener);
		}
		return null;
	}

	static class ViewHolder {
		public TextView tvSendTime;
		public TextView tvUserName;
		public TextView tvContent;
		public ImageView iv_userhead;
		public int isComMsg = 0;
		public ImageView tvContentImg;
	}

}
