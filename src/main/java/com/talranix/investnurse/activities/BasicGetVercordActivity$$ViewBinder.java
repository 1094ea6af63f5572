/*
 * ButterKnife binder for BasicGetVercordActivity. bind looks up three views by id in the source,
 * casts them into the activity's public fields, and routes clicks on getVer to doGetVerClicked;
 * unbind clears the same three fields.
 */
package com.talranix.investnurse.activities;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.zenratra.library.widget.EditTextWithClearBtn;
import com.talranix.investnurse.R;

/**
 * 验证码控件绑定
 */
public class BasicGetVercordActivity$$ViewBinder<T extends BasicGetVercordActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, naming the field in its message, when the layout has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.phoneNum, "field 'phoneNum'");
        target.phoneNum = finder.castView(view, R.id.phoneNum, "field 'phoneNum'");
        view = finder.findRequiredView(source, R.id.getVer, "field 'getVer' and method 'doGetVerClicked'");
        target.getVer = finder.castView(view, R.id.getVer, "field 'getVer'");
        // The debouncing listener ignores a click that comes right after the previous one, so a
        // quick double tap does not send two code requests.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.doGetVerClicked(clickedView);
                    }
                });
        view = finder.findRequiredView(source, R.id.inputVer, "field 'inputVer'");
        target.inputVer = finder.castView(view, R.id.inputVer, "field 'inputVer'");
    }

    @Override
    public void unbind(T target) {
        // Dropping the references after unbind keeps the activity from holding views of a layout
        // that is gone.
        target.phoneNum = null;
        target.getVer = null;
        target.inputVer = null;
    }
}
