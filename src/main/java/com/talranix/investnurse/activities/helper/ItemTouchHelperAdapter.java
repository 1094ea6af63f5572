/*
 * Callbacks for an item being moved between positions or dismissed.
 */
package com.talranix.investnurse.activities.helper;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
