/*
 * Backs a reorderable RecyclerView list of stocks, with delete, move-to-top and drag handles on
 * each row. The drag handle reports a touch-down to OnStartDragListener so its owner can begin a
 * drag. Moves and dismissals then arrive through the ItemTouchHelperAdapter methods onItemMove and
 * onItemDismiss, which edit the list from getValues and notify the view. The delete and to-top
 * buttons call those same two methods, so every list edit takes one path.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenratra.library.listener.MyOnClickListener;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.helper.ItemTouchHelperAdapter;
import com.talranix.investnurse.activities.helper.OnStartDragListener;
import com.talranix.investnurse.moden.Stock;

public class KOptionListAdapter extends BasicRecycleViewAdapter<KOptionListAdapter.OptionViewHolder> implements ItemTouchHelperAdapter {

    private final OnStartDragListener mDragStartListener;

    public KOptionListAdapter(Context context, OnStartDragListener dragListener) {
        super(context);
        mDragStartListener = dragListener;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // The item is taken out and reinserted rather than swapped: moving position 3 to 0 in
        // [A,B,C,D] gives [D,A,B,C], and notifyItemMoved animates that single shift.
        Object item = getItem(fromPosition);
        this.getValues().remove(fromPosition);
        this.getValues().add(toPosition, item);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {
        this.removeItem(position);
    }

    @Override
    public OptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OptionViewHolder(mLayoutInflater.inflate(R.layout.koptional_item_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(final OptionViewHolder holder, int position) {
        // The parent's bind runs first; then new listeners are attached on every bind, replacing
        // those of whatever stock the recycled holder showed before.
        super.onBindViewHolder(holder, position);
        final Stock stock = (Stock) getItem(position);
        final String stockName = stock.getStockName();
        final String stockId = stock.getLabel();
        holder.stockName.setText(stockName);
        holder.stockId.setText(stockId);
        // Each listener keeps the holder, not a position, so it can look up where that row sits
        // when it fires.
        holder.delete.setOnClickListener(new MyOnClickListener(mContext, new OnDeleteClickListener(holder), null));
        holder.toTop.setOnClickListener(new MyOnClickListener(mContext, new OnToTopClickListener(holder), null));
        holder.drag.setOnTouchListener(new SimpleTouchListener(holder));
    }

    public static class OptionViewHolder extends RecyclerView.ViewHolder {
        View toTop;
        View delete;
        TextView stockId;
        TextView stockName;
        View drag;

        public OptionViewHolder(View itemView) {
            super(itemView);
            toTop = itemView.findViewById(R.id.toTop);
            delete = itemView.findViewById(R.id.delete);
            stockId = (TextView) itemView.findViewById(R.id.stockId);
            stockName = (TextView) itemView.findViewById(R.id.stockName);
            drag = itemView.findViewById(R.id.drag);
        }
    }

    private final class OnToTopClickListener implements View.OnClickListener {
        private RecyclerView.ViewHolder holder = null;

        public OnToTopClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is read at click time, not captured at bind, because drags and
            // deletions shift rows after they were bound.
            onItemMove(holder.getAdapterPosition(), 0);
        }
    }

    private final class OnDeleteClickListener implements View.OnClickListener {
        private RecyclerView.ViewHolder holder = null;

        public OnDeleteClickListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            int position = holder.getAdapterPosition();
            onItemDismiss(position);
        }
    }

    class SimpleTouchListener implements View.OnTouchListener {
        private final RecyclerView.ViewHolder holder;

        public SimpleTouchListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (MotionEventCompat.getActionMasked(event) ==
                    MotionEvent.ACTION_DOWN) {
                mDragStartListener.onStartDrag(holder);
            }
            // Returning false leaves the touch unconsumed, so the view's own touch handling still
            // runs after the drag request.
            return false;
        }
    }
}
