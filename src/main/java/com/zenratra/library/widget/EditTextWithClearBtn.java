/*
 * A LinearLayout that inflates an EditText and an ImageView from a layout resource and uses the
 * image as a button that empties the text. It listens to its own EditText for text changes and
 * focus. It shows the button while there is text and hides it when the text becomes empty or focus
 * leaves. Each text callback is forwarded to one optional outside TextWatcher. Styled attributes
 * are applied to the inflated children in the constructor, and the public setters pass straight
 * through to the EditText.
 */
package com.zenratra.library.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenratra.library.R;

/**
 * 带右侧清除功能的输入框。
 *
 */
public class EditTextWithClearBtn extends LinearLayout implements TextWatcher, View.OnFocusChangeListener, View.OnClickListener {

    private EditText editText;

    private ImageView clearBtn;

    /**
     * At most one outside watcher; setTextWatcher replaces it, and null stops forwarding.
     */
    private TextWatcher mWatcher;

    public EditTextWithClearBtn(Context context) {
        this(context, null);
    }

    public EditTextWithClearBtn(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EditTextWithClearBtn(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 初始化视图
        initView(context);
        // Needs the editText and clearBtn looked up by initView, so it must run after it.
        initAttr(context, attrs);
    }

    /**
     * 初始化属性
     */
    private void initAttr(Context context, AttributeSet attrs) {
        // With a null attrs set, as from the one-argument constructor, every lookup below returns
        // its default.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.EditTextWithClear);
        // Text size is read as a plain integer and applied in sp, so etextSize 18 gives 18sp; the
        // default is 15.
        int textSize = 15;
        // The default clear-button size is 24dp converted to pixels, for example 72px at density
        // 3. Styled width and height override it in pixels.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        int height = width;
        ColorStateList textColor = typedArray.getColorStateList(R.styleable.EditTextWithClear_etextColor);
        ColorStateList textColorHint = typedArray.getColorStateList(R.styleable.EditTextWithClear_etextColorHint);
        CharSequence hint = typedArray.getText(R.styleable.EditTextWithClear_hint);
        ColorStateList hintColor = typedArray.getColorStateList(R.styleable.EditTextWithClear_hintColor);
        textSize = typedArray.getInt(R.styleable.EditTextWithClear_etextSize, textSize);
        int inputType = typedArray.getInt(R.styleable.EditTextWithClear_inputType, 0);
        Drawable clearIcon = typedArray.getDrawable(R.styleable.EditTextWithClear_src);
        width = typedArray.getDimensionPixelSize(R.styleable.EditTextWithClear_clearButtonWidth, width);
        height = typedArray.getDimensionPixelSize(R.styleable.EditTextWithClear_clearButtonHeight, height);
        // The values -1 and 0 mark unset attributes, so the EditText keeps the layout's own
        // gravity, length limit and input type.
        int gravity = typedArray.getInt(R.styleable.EditTextWithClear_gravity, -1);
        int maxLength = typedArray.getInt(R.styleable.EditTextWithClear_maxLength, -1);
        // The LengthFilter replaces any filters already on the EditText.
        if (maxLength != -1)
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        if (gravity != -1)
            editText.setGravity(gravity);
        if (textColor != null)
            editText.setTextColor(textColor);
        if (textColorHint != null)
            editText.setHintTextColor(textColorHint);
        // Applied after etextColorHint, so hintColor wins when both are set.
        if (hintColor != null)
            editText.setHintTextColor(hintColor);
        if (hint != null)
            editText.setHint(hint);
        if (inputType != 0)
            editText.setInputType(inputType);
        editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);

        if (clearIcon != null)
            clearBtn.setImageDrawable(clearIcon);
        // The params are changed in place. The cast needs the inflated button to sit directly in a
        // LinearLayout; otherwise it throws ClassCastException.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) clearBtn.getLayoutParams();
        params.width = width;
        params.height = height;

        typedArray.recycle();
    }

    /**
     * 初始化视图
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.edit_text_clear_btn,
                this);
        // The inflated layout must use the platform ids edit and closeButton for these lookups.
        editText = (EditText) findViewById(android.R.id.edit);
        clearBtn = (ImageView) findViewById(android.R.id.closeButton);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        clearBtn.setOnClickListener(this);
    }

    private EditText createEditText(Context context) {
        EditText editText = new EditText(context);
        editText.setBackgroundDrawable(null);
        editText.setCursorVisible(true);
        editText.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        int paddingleft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
        editText.setPadding(paddingleft, 0, 0, 0);
        LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        editText.setLayoutParams(params);
        editText.addTextChangedListener(this);
        editText.setOnFocusChangeListener(this);
        return editText;
    }

    private ImageView createImageButton(Context context) {
        ImageView button = new ImageView(context);
        button.setVisibility(INVISIBLE);
        button.setImageResource(android.R.drawable.presence_offline);
        button.setScaleType(ImageView.ScaleType.CENTER);
        button.setOnClickListener(this);
        return button;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus shows the button only if there is text; losing focus always hides it.
        if (hasFocus) {
            Editable editable = editText.getEditableText();
            if (!TextUtils.isEmpty(editable))
                clearBtn.setVisibility(VISIBLE);
        } else {
            clearBtn.setVisibility(GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (mWatcher != null) {
            mWatcher.beforeTextChanged(s, start, count, after);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (mWatcher != null) {
            mWatcher.onTextChanged(s, start, before, count);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This runs for typed and programmatic changes alike, so setText with text shows the
        // button even while the field is unfocused.
        if (s.length() == 0)
            clearBtn.setVisibility(GONE);
        else
            clearBtn.setVisibility(VISIBLE);
        if (mWatcher != null) {
            mWatcher.afterTextChanged(s);
        }
    }

    public void setText(CharSequence text) {
        editText.setText(text);
    }

    /**
     * Returns a String copy of the current text, not the Editable itself.
     */
    public String getText() {
        return editText.getText().toString();
    }

    public void setHint(CharSequence hint) {
        editText.setHint(hint);
    }

    public void setHintColor(ColorStateList hintColor) {
        editText.setHintTextColor(hintColor);
    }

    public void setHintColor(int hintColor) {
        editText.setHintTextColor(hintColor);
    }

    public void setSelection(int start, int stop) {
        editText.setSelection(start, stop);
    }

    public void setSelection(int index) {
        editText.setSelection(index);
    }

    public void selectAll() {
        editText.selectAll();
    }

    @Override
    public void onClick(View v) {
        // Clearing the editable fires afterTextChanged with length 0, which hides the button.
        if (editText != null)
            editText.getEditableText().clear();
    }

    @Override
    public void clearFocus() {
        super.clearFocus();
        editText.clearFocus();
    }

    public void setTextWatcher(TextWatcher watcher) {
        mWatcher = watcher;
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    public int getInputType() {
        return editText.getInputType();
    }

    /**
     * Callers get the live inner view; setting a focus listener on it replaces the one this class
     * installs.
     */
    public EditText getEditText() {
        return editText;
    }

}
