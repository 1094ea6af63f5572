/*
 * Declares a setter for a click callback whose onClick receives an arbitrary Object.
 */
package com.talranix.investnurse.utils;

public interface TrackOnclick {

    public void setTrackOnClickListener(TrackOnClickListener listener);

    public interface TrackOnClickListener {
        public void onClick(Object date);
    }
}
