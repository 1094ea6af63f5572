package com.talranix.investnurse.activities.helper;

import android.support.v7.widget.RecyclerView;

/**
 * Lets a view holder ask its owner to begin a drag.
 */
public interface OnStartDragListener {

    /**
     * Called when a view is requesting a start of a drag.
     *
     * @param viewHolder The holder of the view to drag.
     */
    void onStartDrag(RecyclerView.ViewHolder viewHolder);

}
