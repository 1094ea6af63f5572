/*
 * Contract through which an implementer reports a header view's height.
 */
package com.talranix.investnurse.callBacks;

public interface IGetHeadViewHeight {
    int getHeadHeight();
}
