/*
 * Selects the report feed for NewsFragment by returning its type key.
 */
package com.talranix.investnurse.fragments.zixuan;

public class YanBaoFragment extends NewsFragment {
    @Override
    protected String getNewsType() {
        return "report";
    }
}
