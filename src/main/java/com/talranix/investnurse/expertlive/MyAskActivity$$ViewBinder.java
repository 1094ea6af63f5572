/*
 * Binds MyAskActivity's text input, remaining-character label and title bar to its fields by id,
 * casting each view to the field's type. unbind nulls the same three fields. No click handlers are
 * attached here; the title bar's right button is wired in MyAskActivity itself.
 */
package com.talranix.investnurse.expertlive;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.zenratra.library.widget.MyTitleBar;
import com.talranix.investnurse.R;

public class MyAskActivity$$ViewBinder<T extends MyAskActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup fails when its id is missing from the layout, so activity_expert_myask must
        // define all three.
        view = finder.findRequiredView(source, R.id.feedbackView, "field 'feedbackView'");
        target.feedbackView = finder.castView(view, R.id.feedbackView, "field 'feedbackView'");
        view = finder.findRequiredView(source, R.id.countWord, "field 'countWord'");
        target.countWord = finder.castView(view, R.id.countWord, "field 'countWord'");
        view = finder.findRequiredView(source, R.id.titleBar, "field 'titleBar'");
        target.titleBar = finder.castView(view, R.id.titleBar, "field 'titleBar'");
    }

    @Override public void unbind(T target) {
        target.feedbackView = null;
        target.countWord = null;
        target.titleBar = null;
    }
}
