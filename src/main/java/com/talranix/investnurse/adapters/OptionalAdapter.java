package com.talranix.investnurse.adapters;

import android.content.Context;

/**
 * Rows of the watch list (自选). Quotes (DynaData) are shown as in the market lists, so the
 * binding, the sort mode and the change formatting are StockAdapter's.
 */
public class OptionalAdapter extends StockAdapter {

    public OptionalAdapter(Context context) {
        super(context);
    }
}
