/* Stand-in for ConvenientBanner's page click listener (com.bigkoo.convenientbanner.listener.OnItemClickListener), which no registry serves here. */
package com.bigkoo.convenientbanner.listener;

/**
 * Called with the index of the tapped page in the data list.
 */
public interface OnItemClickListener {

    void onItemClick(int position);
}
