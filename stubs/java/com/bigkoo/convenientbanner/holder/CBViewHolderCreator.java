/* Stand-in for ConvenientBanner's holder factory (com.bigkoo.convenientbanner.holder.CBViewHolderCreator), which no registry serves here. */
package com.bigkoo.convenientbanner.holder;

/**
 * Makes a new holder for each banner page.
 */
public interface CBViewHolderCreator<H extends Holder> {

    H createHolder();
}
