package com.zenratra.library.db;

import android.database.Observable;

/**
 * 消息数据的被观察者, 数据发生变化时通知所有注册的{@link OnMessageChange}
 */
public class MessageObservable extends Observable<OnMessageChange> {

    /**
     * 通知所有观察者数据已改变
     *
     * @param item 改变的数据
     */
    public void notifyChanged(Object item) {
        synchronized (mObservers) {
            // Walk backwards so an observer may unregister itself from onChanged.
            for (int i = mObservers.size() - 1; i >= 0; i--) {
                mObservers.get(i).onChanged(item);
            }
        }
    }
}
