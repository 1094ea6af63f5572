/* Stand-in for SwipeMenuListView's menu button (com.baoyz.swipemenulistview.SwipeMenuItem), which no registry serves here. */
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a row's swipe menu: its background, title, title size (sp) and colour, and its
 * width in pixels.
 */
public class SwipeMenuItem {

    private Drawable background;
    private String title;
    private int titleSize;
    private int titleColor;
    private int width;

    /**
     * The buttons are made by the list with its own context, so this one is not kept.
     */
    public SwipeMenuItem(Context context) {
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    Drawable getBackground() {
        return background;
    }

    String getTitle() {
        return title;
    }

    int getTitleSize() {
        return titleSize;
    }

    int getTitleColor() {
        return titleColor;
    }

    int getWidth() {
        return width;
    }
}
