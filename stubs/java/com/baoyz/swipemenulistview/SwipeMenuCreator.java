/* Stand-in for SwipeMenuListView's menu factory (com.baoyz.swipemenulistview.SwipeMenuCreator), which no registry serves here. */
package com.baoyz.swipemenulistview;

/**
 * Fills the menu of a newly made row.
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);
}
