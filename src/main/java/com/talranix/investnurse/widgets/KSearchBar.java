/*
 * Builds a search bar with a back button and a clearable text field, and turns an IME search
 * action into a callback. The constructor inflates and binds the layout, then reads styled
 * attributes by index from the library's EditTextWithClear styleable and applies them to the inner
 * EditText. The back button calls onBackPressed on the hosting Activity. A search with empty text
 * shows the field's hint as a toast. Otherwise it passes the text to the OnSearchListener and
 * hides the soft keyboard.
 */
package com.talranix.investnurse.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.zenratra.library.listener.MyOnClickListener;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.EditTextWithClearBtn;
import com.talranix.investnurse.R;

public class KSearchBar extends RelativeLayout {
    @Bind(R.id.back)
    ImageView mBack;
    @Bind(R.id.searchContent)
    EditTextWithClearBtn searchContent;
    @Bind(R.id.mainlayout)
    RelativeLayout mainlayout;

    private OnSearchListener searchListener;

    public KSearchBar(Context context) {
        this(context, null);
    }

    public KSearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public KSearchBar(final Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.seacher_bar_layout, this, true);
        ButterKnife.bind(this);
        // Attributes are read by position, so the indexes below must match the order declared in
        // EditTextWithClear.
        TypedArray a = context.obtainStyledAttributes(attrs, com.zenratra.library.R.styleable.EditTextWithClear);
        ColorStateList textHintColor = a.getColorStateList(3);
        ColorStateList textColor = a.getColorStateList(2);
        CharSequence hint = a.getText(1);
        ColorStateList hintColor = a.getColorStateList(6);
        // Defaults to 15, applied later as sp, so an absent size gives 15sp.
        int textSize = a.getInt(4, 15);
        // TYPE_NULL means "not set" here, and the input type is then left as the layout defines
        // it.
        int inputType = a.getInt(8, InputType.TYPE_NULL);
        // A value of -1 means unset for gravity and maxLength, and the field is left unchanged.
        int gravity = a.getInt(7, -1);
        int maxLength = a.getInt(5, -1);
        if (maxLength != -1) {
            getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        if (gravity != -1) {
            getEditText().setGravity(gravity);
        }

        if (textColor != null) {
            getEditText().setTextColor(textColor);
        }
        if (textHintColor != null) {
            getEditText().setHintTextColor(textHintColor);
        }
        // hintColor (index 6) is applied after textHintColor (index 3), so when both are set index
        // 6 wins.
        if (hintColor != null) {
            getEditText().setHintTextColor(hintColor);
        }
        if (hint != null) {
            getEditText().setHint(hint);
        }


        if (inputType != InputType.TYPE_NULL) {
            getEditText().setInputType(inputType);
        }
        getEditText().setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        // Recycled only after every attribute has been read.
        a.recycle();
        mBack.setOnClickListener(new MyOnClickListener(context, new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) context).onBackPressed();
            }
        }, null));

        // Shows a search key on the keyboard, which triggers the listener below.
        getEditText().setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                // Reports handled only for the search action; other actions keep their default
                // behavior.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    onSearchBtnClicked(v);
                    handled = true;
                }
                return handled;
            }
        });


    }

    void onSearchBtnClicked(View view) {
        String searchKey = searchContent.getText();
        if (TextUtils.isEmpty(searchKey)) {
            // On empty input the hint is reused as the toast text; the listener is not called and
            // the keyboard stays open.
            ToastUtil.showMessage(searchContent.getEditText().getHint());
        } else {
            if (searchListener != null)
                searchListener.onSearch(searchKey);
            // Uses this bar's window token; the keyboard is hidden even when no listener is set.
            hideSoftInputFromWindow(this);
        }
    }

    public void hideSoftInputFromWindow(View v) {


        try {

            InputMethodManager mInputMethodManager = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (mInputMethodManager != null)
                mInputMethodManager.hideSoftInputFromWindow(v.getApplicationWindowToken(),
                        0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTextWatch(TextWatcher watch) {
        searchContent.setTextWatcher(watch);
    }

    public void setHint(CharSequence text) {
        getEditText().setHint(text);
    }

    public void setText(CharSequence text) {
        getEditText().setText(text);
    }

    public EditText getEditText() {
        return searchContent.getEditText();
    }

    public void setEditContent(String content) {
        searchContent.getEditText().setText(content);
    }

    public void setEditTextColor(int color) {
        searchContent.getEditText().setTextColor(color);
    }

    public void setViewGone(boolean gone) {
        mBack.setVisibility(gone ? GONE : VISIBLE);
        // Showing again only restores the back button; it does not undo the background changes
        // below.
        if (!gone) {
            return;
        }

        // In the gone state the container turns transparent and the field gets the tradesearch
        // background.
        mainlayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        searchContent.setBackgroundResource(R.mipmap.tradesearch);
    }

    public OnSearchListener getSearchListener() {
        return searchListener;
    }

    public void setOnSearchListener(OnSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public interface OnSearchListener {
        void onSearch(String code);
    }
}
