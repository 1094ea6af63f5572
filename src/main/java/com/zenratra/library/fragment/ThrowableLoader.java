package com.zenratra.library.fragment;

import android.content.Context;

import com.zenratra.library.util.Log;

/**
 * An abstract {@link AsyncLoader} implementation which keeps track of the
 * exception which occurred
 * while loading its data in addition to managing it
 */
public abstract class ThrowableLoader<D> extends AsyncLoader<D> {
    private static final String TAG = "ThrowableLoader";

    /**
     * Fallback result: loadInBackground returns this whenever loadData throws, so it may be null
     * if null was passed in.
     */
    private final D data;

    private Exception exception;

    /**
     * Create loader with known data
     *
     * @param context
     * @param data
     */
    public ThrowableLoader(Context context, D data) {
        super(context);
        this.data = data;
    }

    @Override
    public D loadInBackground() {
        // Reset on every load so a failure from an earlier run does not stay visible after a later
        // success.
        exception = null;
        D result = data;

        try {
            result = loadData();
        } catch (Exception e) {
            // The exception is logged and stored, not rethrown. Callers must check getException
            // after a load to tell a failure from real data.
            Log.d(TAG, "Exception loading data", e);
            exception = e;
        }

        return result;
    }

    /**
     * Load data
     *
     * @return loaded data
     * @throws Exception
     *
     */
    public abstract D loadData() throws Exception;

    /**
     * Get thrown exception
     *
     * @return exception
     */
    public Exception getException() {
        return exception;
    }

    /**
     * Clear thrown exception
     *
     * @return previous exception
     */
    public Exception clearException() {
        // Returns the stored exception and clears it in one step, so each failure is handed out
        // once.
        Exception thrown = exception;
        exception = null;
        return thrown;
    }
}
