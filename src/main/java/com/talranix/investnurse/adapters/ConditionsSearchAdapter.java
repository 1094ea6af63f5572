/*
 * Reuses the default search adapter but reports every row as a plain search result, so no header
 * row or clear row is created.
 */
package com.talranix.investnurse.adapters;

import android.content.Context;

import com.talranix.investnurse.db.BasicSearchHistoryDB;

public class ConditionsSearchAdapter extends DefaultConditionsSearchAdapter {

	public ConditionsSearchAdapter(Context context,
			BasicSearchHistoryDB searchHistoryDB) {
		super(context, searchHistoryDB);
	}

	@Override
	public int getItemViewType(int position) {
		return NORMAL_SEARCH_RESULT;
	}
}
