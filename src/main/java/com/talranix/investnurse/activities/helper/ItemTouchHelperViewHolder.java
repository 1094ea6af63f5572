package com.talranix.investnurse.activities.helper;

/**
 * Implemented by view holders that change look while dragged or swiped. onItemSelected is later
 * matched by onItemClear.
 */
public interface ItemTouchHelperViewHolder {

    /**
     * Called when the ItemTouchHelper first registers an item as being moved or swiped.
     * Implementations should update the item view to indicate it's active state.
     */
    void onItemSelected();


    /**
     * Called when the ItemTouchHelper has completed the move or swipe, and the active item
     * state should be cleared.
     */
    void onItemClear();
}
