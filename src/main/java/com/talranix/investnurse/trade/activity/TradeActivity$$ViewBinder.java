/*
 * Binds TradeActivity's view fields and two click handlers to views under the given source, after
 * the KSearchActivity binder has bound the inherited ones. bind looks up each id with
 * findRequiredView, casts the view to the field's declared type and stores it on the target, while
 * unbind only clears those fields. Each quoted string names the field or method and goes into the
 * error ButterKnife raises when a required id is missing, so the inflated layout must contain
 * every id listed here.
 */
package com.talranix.investnurse.trade.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KSearchActivity$$ViewBinder;
import com.talranix.investnurse.trade.view.TextMoveLayout;

/**
 * Generic over T so the same binder serves TradeActivity and any subclass, chaining to the parent
 * binder for the fields it declares.
 */
public class TradeActivity$$ViewBinder<T extends TradeActivity> extends KSearchActivity$$ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Runs first so the fields and listeners declared in KSearchActivity are bound before this
        // class adds its own.
        super.bind(finder, target, source);

        View view;
        // Each pair finds the view, failing with the quoted description if it is absent, then
        // casts it to the type inferred from the target field it is assigned to.
        view = finder.findRequiredView(source, R.id.titlebar, "field 'titlebar'");
        target.titlebar = finder.castView(view, R.id.titlebar, "field 'titlebar'");
        view = finder.findRequiredView(source, R.id.buybtn, "field 'buybtn'");
        target.buybtn = finder.castView(view, R.id.buybtn, "field 'buybtn'");
        view = finder.findRequiredView(source, R.id.sellbtn, "field 'sellbtn'");
        target.sellbtn = finder.castView(view, R.id.sellbtn, "field 'sellbtn'");
        view = finder.findRequiredView(source, R.id.buySellText, "field 'buySellText'");
        target.buySellText = finder.castView(view, R.id.buySellText, "field 'buySellText'");
        view = finder.findRequiredView(source, R.id.sbuySellText, "field 'sbuySellText'");
        target.sbuySellText = finder.castView(view, R.id.sbuySellText, "field 'sbuySellText'");
        // The layout id and the field name differ here and for subNumBtn below; the description
        // reports the field name, not the id.
        view = finder.findRequiredView(source, R.id.textLayout, "field 'textMoveLayout'");
        target.textMoveLayout = finder.castView(view, R.id.textLayout, "field 'textMoveLayout'");
        view = finder.findRequiredView(source, R.id.seekbar, "field 'seekbar'");
        target.seekbar = finder.castView(view, R.id.seekbar, "field 'seekbar'");
        view = finder.findRequiredView(source, R.id.subNumBtn, "field 'tradenumsub'");
        target.tradenumsub = finder.castView(view, R.id.subNumBtn, "field 'tradenumsub'");
        view = finder.findRequiredView(source, R.id.addNumBtn, "field 'addNumBtn'");
        target.addNumBtn = finder.castView(view, R.id.addNumBtn, "field 'addNumBtn'");
        view = finder.findRequiredView(source, R.id.subBtn, "field 'subBtn'");
        target.subBtn = finder.castView(view, R.id.subBtn, "field 'subBtn'");
        view = finder.findRequiredView(source, R.id.addBtn, "field 'addBtn'");
        target.addBtn = finder.castView(view, R.id.addBtn, "field 'addBtn'");
        view = finder.findRequiredView(source, R.id.stockPriceEdit, "field 'stockPriceEdit'");
        target.stockPriceEdit = finder.castView(view, R.id.stockPriceEdit, "field 'stockPriceEdit'");
        view = finder.findRequiredView(source, R.id.stockNumEdit, "field 'stockNumEdit'");
        target.stockNumEdit = finder.castView(view, R.id.stockNumEdit, "field 'stockNumEdit'");
        view = finder.findRequiredView(source, R.id.buynum, "field 'buynum'");
        target.buynum = finder.castView(view, R.id.buynum, "field 'buynum'");
        // Views bound only for a method are not stored; the DebouncingOnClickListener drops a
        // click that arrives before the previous one has been handled, then forwards it to the
        // activity method.
        view = finder.findRequiredView(source, R.id.leftBtn_linear, "method 'OnBackClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnBackClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.rightbtn_linear, "method 'OnRightClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.OnRightClick(p0);
            }
        });
    }

    @Override public void unbind(T target) {
        // Clears the fields so the views are no longer reachable through the activity; the click
        // listeners set in bind stay attached to their views.
        super.unbind(target);

        target.titlebar = null;
        target.buybtn = null;
        target.sellbtn = null;
        target.buySellText = null;
        target.sbuySellText = null;
        target.textMoveLayout = null;
        target.seekbar = null;
        target.tradenumsub = null;
        target.addNumBtn = null;
        target.subBtn = null;
        target.addBtn = null;
        target.stockPriceEdit = null;
        target.stockNumEdit = null;
        target.buynum = null;
    }
}
