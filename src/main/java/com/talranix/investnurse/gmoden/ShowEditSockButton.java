/*
 * Event object carrying whether the edit button should be shown.
 */
package com.talranix.investnurse.gmoden;

/**
 * 控制编辑按钮显示 事件
 */
public class ShowEditSockButton {
    public boolean isShow = false;

    public ShowEditSockButton(boolean isShow){
        this.isShow = isShow;

    }
}
