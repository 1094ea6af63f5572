package com.talranix.investnurse.track;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Lets TabHost run as Android runs it. Robolectric's own TabHost shadow looks the TabWidget up in
 * the activity, where a fragment's tab host is not yet attached while its fragment builds it, and
 * keeps its tabs apart from the real widget.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /** The tab specs as Android builds them (indicator views included). */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
