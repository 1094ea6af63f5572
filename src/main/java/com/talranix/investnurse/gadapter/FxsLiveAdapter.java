package com.talranix.investnurse.gadapter;

import android.content.Context;

/**
 * Rows of an analyst's live room (GFxsLiveFragment). The entries are FxsLiveResult.ObjBean, the
 * post-and-reply entries of FxsLiveHDResult, so the rows are FxsLiveHDAdapter's.
 */
public class FxsLiveAdapter extends FxsLiveHDAdapter {

    public FxsLiveAdapter(Context context) {
        super(context);
    }
}
