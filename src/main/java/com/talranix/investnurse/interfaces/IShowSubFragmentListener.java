/*
 * Callback contract asking the implementer to display another Fragment; it takes no arguments.
 */
package com.talranix.investnurse.interfaces;

/**
 * 显示其他Fragment
 */

public interface IShowSubFragmentListener {
    void showSubFragment();
}
