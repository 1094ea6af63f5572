/*
 * Selects the notice feed for NewsFragment by returning its type key.
 */
package com.talranix.investnurse.fragments.zixuan;

public class GongGaoFragment extends NewsFragment {
    @Override
    protected String getNewsType() {
        return "notice";
    }
}
