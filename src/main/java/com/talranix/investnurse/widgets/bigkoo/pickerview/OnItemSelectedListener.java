/*
 * Callback that receives the index of a newly selected item.
 */
package com.talranix.investnurse.widgets.bigkoo.pickerview;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
