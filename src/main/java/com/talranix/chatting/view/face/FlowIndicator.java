/*
 * Lets a scrolling pager report its scroll offsets to a moving page indicator.
 */
package com.talranix.chatting.view.face;

/**
 * 可移动的指示点
 *
 * 用于随着viewpager中的内容滚动而移动的指示.
 */

public interface FlowIndicator {

    public void onScrolled(int h, int v);

}
