/*
 * Callback contract signalled when some content has changed; it carries no data.
 */
package com.talranix.investnurse.interfaces;

/**
 *  内容变化监听
 */
public interface IOnContentChangeListener {
void onContentChanged();
}
