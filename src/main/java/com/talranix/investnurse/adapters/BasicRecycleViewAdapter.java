/*
 * Holds an untyped list of row objects for a RecyclerView and makes every bound row clickable.
 * onBindViewHolder stores the row's object as the item view's tag and sets this adapter as the
 * row's click listener, so onClick can pass that tag to the registered
 * OnRecycleViewItemClickListener without looking up a position. Subclasses create the view
 * holders, while this class owns the list and sends the change notifications.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.zenratra.library.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BasicRecycleViewAdapter<VH extends RecyclerView.ViewHolder> extends
		RecyclerView.Adapter<VH> implements View.OnClickListener {

	/**
	 * Null until the first add call or getValues call; getItemCount counts a null list as zero
	 * rows through CollectionUtils.size.
	 */
	private List<Object> items;
	protected final Context mContext;
	protected final LayoutInflater mLayoutInflater;
	private OnRecycleViewItemClickListener viewItemClickListener;

	public void setViewItemClickListener(
			OnRecycleViewItemClickListener viewItemClickListener) {
		this.viewItemClickListener = viewItemClickListener;
	}

	public BasicRecycleViewAdapter(Context context) {
		this.mContext = context;
		this.mLayoutInflater = LayoutInflater.from(this.mContext);
	}

	/**
	 * Replaces the contents rather than appending: with two rows held, passing three rows leaves
	 * three.
	 */
	public void addAll(List<Object> data) {
		if (items == null)
			items = new ArrayList<Object>();
		items.clear();
		items.addAll(data);
		notifyDataSetChanged();
	}

	public List<Object> getValues() {
		if (items == null)
			items = new ArrayList<Object>();
		return items;
	}

	public void clear() {
		if (items != null) {
			items.clear();
			notifyDataSetChanged();
		}
	}

	@Override
	public void onBindViewHolder(VH vh, int i) {
		// Subclasses that override this must call super, or their rows get no tag and no click
		// listener.
		vh.itemView.setTag(items.get(i));
		vh.itemView.setOnClickListener(this);
	}

	public void addItem(int position, Object obj) {
		if (items == null)
			items = new ArrayList<Object>();
		items.add(position, obj);
		notifyItemInserted(position);
	}

	public void addItem(Object object) {
		if (items == null)
			items = new ArrayList<Object>();
		items.add(object);
		notifyDataSetChanged();
	}

	public void removeItem(Object obj) {
		// indexOf gives -1 for an absent object, and the position overload then does nothing.
		int position = items.indexOf(obj);
		removeItem(position);
	}

	public void removeItem(final int position) {
		if (position >= 0) {
			items.remove(position);
			notifyItemRemoved(position);
		}
	}

	public Object getItem(int position) {
		// Gives null for a null or empty list, but a non-empty list with an out-of-range position
		// still throws.
		return CollectionUtils.isEmpty(items) ? null : items.get(position);
	}

	@Override
	public int getItemCount() {
		return CollectionUtils.size(items);
	}

	@Override
	public void onClick(View v) {
		if (viewItemClickListener != null) {
			// The tag is the row object stored in onBindViewHolder, passed through the raw
			// listener type without a type check.
			viewItemClickListener.onItemClick(v, v.getTag());
		}
	}

	public interface OnRecycleViewItemClickListener<T> {
		void onItemClick(View v, T data);
	}

}
