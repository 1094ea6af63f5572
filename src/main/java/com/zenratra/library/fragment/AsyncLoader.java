package com.zenratra.library.fragment;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * An {@link AsyncTaskLoader} that keeps the last delivered result. Starting the loader delivers
 * that result again, and a new load runs only when there is no data yet or the content has
 * changed.
 *
 * @param <D>
 */
public abstract class AsyncLoader<D> extends AsyncTaskLoader<D> {

    private D data;

    /**
     * Create async loader
     *
     * @param context
     */
    public AsyncLoader(Context context) {
        super(context);
    }

    @Override
    public void deliverResult(D data) {
        if (isReset()) {
            // A result that arrives after reset is dropped.
            return;
        }

        this.data = data;

        if (isStarted()) {
            super.deliverResult(data);
        }
    }

    @Override
    protected void onStartLoading() {
        if (data != null) {
            deliverResult(data);
        }

        if (takeContentChanged() || data == null) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        data = null;
    }
}
