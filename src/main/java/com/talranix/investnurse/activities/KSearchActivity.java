/*
 * Base class for search screens, pairing a search bar with one RecyclerView that shows either
 * search history or live results. An empty query shows defaultSearchAdapter, and any other text
 * shows searchAdapter. A timer fires searches after typing, and history is loaded through loader 0
 * from searchHistoryDB. The database notifies this activity through onChanged, which reloads
 * history and posts an event on the shared bus. Subclasses supply the adapters in initAdapter and
 * must assign searchHistoryDB for history loading and change observation to work.
 */
package com.talranix.investnurse.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.db.OnMessageChange;
import com.zenratra.library.fragment.ThrowableLoader;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyTimer;
import com.zenratra.library.util.Utils;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.adapters.BasicSearchAdapter;
import com.talranix.investnurse.db.BasicSearchHistoryDB;
import com.talranix.investnurse.ottoBus.BusProvider;
import com.talranix.investnurse.widgets.KSearchBar;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.List;

public abstract class KSearchActivity extends NetWorkActivity
        implements LoaderManager.LoaderCallbacks<List<Object>>, OnMessageChange {

    @Bind(R.id.search_bar)
    protected KSearchBar searchBar;
    @Bind(android.R.id.list)
    protected RecyclerView list;

    /**
     * Registered as an observer in initData and disconnected and nulled in onDestroy. The loader
     * reads from it without a null check.
     */
    protected BasicSearchHistoryDB searchHistoryDB;
    protected BasicSearchAdapter defaultSearchAdapter;
    protected BasicSearchAdapter searchAdapter;

    @Override
    protected void initEvent() {
        searchBar.setTextWatch(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
                // The list is made visible on each edit, before the adapter choice made after the
                // change.
                list.setVisibility(View.VISIBLE);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Each change reschedules the timer with a 1000 ms delay and period, so a search
                // fires about a second after typing.
                timer.schedule(1000L, 1000L);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the text brings back the history adapter. Any other text swaps in
                // searchAdapter emptied of old results, or a null adapter when the subclass did
                // not create one.
                if (s.length() == 0) {
                    list.setVisibility(View.VISIBLE);
                    list.setAdapter(defaultSearchAdapter);

                } else {
                    if (searchAdapter != null) {
                        searchAdapter.clear();
                    }
                    list.setAdapter(searchAdapter);
                }

            }
        });
        list.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyBoardUtils.hideSystemKeyBoard(getBaseContext(), getCurrentFocus());
                // Returning false lets the list still scroll and handle the touch after the
                // keyboard is hidden.
                return false;
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(manager);
        list.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(this)
                        .colorResId(R.color.color_1B2128)
                        .size(Utils.Dp2Px(getBaseContext(), 0.5f)).build());
        initAdapter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // initLoader with the same id reuses an existing loader on later resumes instead of
        // creating a new one.
        getSupportLoaderManager().initLoader(0, null, this);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // searchHistoryDB must be set before initData runs, or this activity is never registered
        // for history changes.
        if (searchHistoryDB != null) {
            searchHistoryDB.registerObserver(this);
        }
        BusProvider.getInstance()
                .register(this);
    }

    /**
     * Subclasses create defaultSearchAdapter and searchAdapter here; it is called at the end of
     * initEvent.
     */
    protected abstract void initAdapter();

    /**
     * 多少秒搜索
     */
    MyTimer timer = new MyTimer(new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The timer is cancelled only when a search listener is set. A blank key still cancels
            // it but runs no search, so each burst of typing produces at most one search.
            if (searchBar.getSearchListener() != null) {
                String key = searchBar.getEditText().getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    searchBar.getSearchListener().onSearch(key);
                }
                timer.cancel();
            }
        }
    });

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering before disconnect stops change callbacks to a destroyed activity, and
        // nulling the field marks the database closed.
        if (searchHistoryDB != null) {
            searchHistoryDB.unregisterObserver(this);
            searchHistoryDB.disConnect();
            searchHistoryDB = null;
        }

        BusProvider.getInstance()
                .unregister(this);
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        return null;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_kconditions_search;
    }

    @Override
    protected void getData() {

    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle args) {
        // The loader's only job is to return searchHistoryDB's stored history; the result is
        // delivered to onLoadFinished.
        return new ThrowableLoader<List<Object>>(this, null) {
            @Override
            public List<Object> loadData() throws Exception {

                return searchHistoryDB.queryHistory();
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> data) {
        // History goes only to the default adapter, which is the one shown when the query is
        // empty.
        if (defaultSearchAdapter != null) {
            defaultSearchAdapter.setHistories(data);
        }
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> loader) {

    }

    @Override
    public void onChanged(Object history) {
        // restartLoader discards the current loader and queries the history again, so the list
        // reflects the change. The boolean true is then posted on the bus for other subscribers.
        getSupportLoaderManager().restartLoader(0, null, this);
        BusProvider.getInstance()
                .post(true);
    }
}
