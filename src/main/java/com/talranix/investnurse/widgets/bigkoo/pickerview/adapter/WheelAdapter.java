/*
 * Generic item source: positional lookup, item count, and reverse lookup.
 */
package com.talranix.investnurse.widgets.bigkoo.pickerview.adapter;

public interface WheelAdapter<T> {

    T getItem(int index);

    int getItemsCount();

    int indexOf(T o);
}
