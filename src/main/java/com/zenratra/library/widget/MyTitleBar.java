/*
 * A title bar view built from an inflated layout holding a title text, a left back slot and a
 * right slot, where each slot shows either an image child or a text child. The three-argument
 * constructor inflates the layout, reads the XML attributes and applies them through the public
 * setters. For each slot, a visibility flag, a stored drawable id and a stored label together
 * decide which child is shown. The back slot prefers text over the image, while the right slot
 * prefers the image over text. A click on the left slot goes to the left listener if one is set,
 * and otherwise to back navigation on the hosting Activity; a click on the right slot reaches only
 * the right listener.
 */
package com.zenratra.library.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenratra.library.R;
import com.zenratra.library.listener.MyOnClickListener;

public class MyTitleBar extends RelativeLayout {

	public static final int BACKBTN_ID = 0;

	public static final int RIGHTBTN_ID = 1;

	// animation id
	private int animId = R.anim.scale_alpha;

	/**
	 * Read by the right-slot click wrapper built inside initView, so the constructor must assign
	 * it before initView runs.
	 */
	private Context mContext;

	// title text size
	private int textSize = 12;

	/**
	 * Every title setter skips its work while this is null, which can happen after
	 * setTitleTxt(null).
	 */
	private TextView titleTxt;

	// OnRightBtnClickListener instance
	private OnRightBtnClickListener mRightBtnClickListener;

	// OnLeftBtnClickListener instance
	private OnLeftBtnClickListener mLeftBtnClickListener;

	/**
	 * setBackBtn replaces only this reference; the slot container and its click handling stay the
	 * same.
	 */
	private ImageView backBtn;

	private ImageView rightBtn;

	/**
	 * The clickable container around the back image and label; show and hide act on this container
	 * rather than on its children.
	 */
	private FrameLayout backBtnLayout;

	private FrameLayout rightBtnLayout;
	private TextView backBtnText;
	private TextView rightBtnText;
	/**
	 * Drawable resource id for the back image, where 0 means none; together with backText it
	 * decides which child showBackBtn reveals.
	 */
	private int backBtnBackground;
	private int rightBtnBackground;
	/**
	 * When this is non-null, showBackBtn shows the label and hides the image, even if a drawable
	 * id is also set.
	 */
	private CharSequence backText;
	private CharSequence rightText;
	private CharSequence sTitle;
	private int textColor;
	private int btnTextColor;
	/**
	 * Applied in sp to both button labels, so a value of 14 gives 14sp text.
	 */
	private int btnTextSize;

	/**
	 * The last requested state of the back slot. It defaults to true from XML, and every back-slot
	 * content setter forces it to true.
	 */
	private boolean backBtnVisibility;

	private boolean rightBtnVisibility;

	/**
	 * Returns the stored flag, which can differ from isBackBtnShow because that method also checks
	 * ancestors and attachment.
	 */
	public boolean isBackBtnVisibility() {
		return backBtnVisibility;
	}

	/**
	 * Stores the flag and shows or hides the slot at once; the content setters call this with
	 * true, so setting content also reveals the slot.
	 */
	public void setBackBtnVisibility(boolean backBtnVisibility) {
		this.backBtnVisibility = backBtnVisibility;
		if (backBtnVisibility) {
			showBackBtn();
		} else {
			hideBackBtn();
		}
	}

	public boolean isRightBtnVisibility() {
		return rightBtnVisibility;
	}

	/**
	 * Same flow as the back slot, but showRightBtn uses the opposite child priority.
	 */
	public void setRightBtnVisibility(boolean rightBtnVisibility) {
		this.rightBtnVisibility = rightBtnVisibility;
		if (rightBtnVisibility) {
			showRightBtn();
		} else {
			hideRightBtn();
		}
	}

	/**
	 * Both shorter constructors chain to the three-argument one, passing null attributes and style
	 * 0.
	 */
	public MyTitleBar(Context context) {
		this(context, null);
	}

	public MyTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Runs first in the constructor because the setters that apply the attributes dereference
	 * these views, and some of them have no null check.
	 */
	private void initView(final Context context) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With attachToRoot set to true, the layout's views become children of this
		// RelativeLayout.
		inflater.inflate(R.layout.title_bar, this, true);

		backBtnLayout = (FrameLayout) findViewById(R.id.leftBtn_linear);

		// The listener field is read at click time, so setLeftBtnClickListener takes effect
		// whether it is called before or after construction.
		backBtnLayout.setOnClickListener(new MyOnClickListener(context,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						// Without a left listener the context must be an Activity, or the cast
						// throws. The slide transition is set right after the back press that it
						// animates.
						if (mLeftBtnClickListener != null) {
							mLeftBtnClickListener.onBack(v);
						} else {
							((Activity) context).onBackPressed();
							((Activity) context).overridePendingTransition(
									android.R.anim.slide_in_left,
									android.R.anim.slide_out_right);
						}
					}
				}, null));

		rightBtnLayout = (FrameLayout) findViewById(R.id.rightbtn_linear);

		rightBtnLayout.setOnClickListener(new MyOnClickListener(mContext,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// With no right listener set, a click on the right slot does nothing.
						if (mRightBtnClickListener != null) {
							mRightBtnClickListener.onRightBtnClicked(v);
						}
					}
				}, null));

		backBtn = (ImageView) findViewById(R.id.leftBtn);
		backBtnText = (TextView) findViewById(R.id.leftBtn_text);

		rightBtn = (ImageView) findViewById(R.id.rightbtn);
		rightBtnText = (TextView) findViewById(R.id.rightbtn_text);
		titleTxt = (TextView) findViewById(R.id.titlebar);
		setTitleTxt(titleTxt);
	}

	/**
	 * The TypedArray is recycled only after every attribute has been read and applied.
	 */
	public MyTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
		initView(context);

		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.MyTitleBar);

		backBtnBackground = a.getResourceId(R.styleable.MyTitleBar_backBtnBackground, 0);
		backBtnVisibility = a.getBoolean(R.styleable.MyTitleBar_backBtnVisibility, true);
		backText = a.getText(R.styleable.MyTitleBar_backBtnText);
		
		rightBtnBackground = a.getResourceId(
				R.styleable.MyTitleBar_rightBtnBackground, 0);
		rightBtnVisibility = a.getBoolean(R.styleable.MyTitleBar_rightBtnVisibility, true);
		rightText = a.getText(R.styleable.MyTitleBar_rightBtnText);

		sTitle = a.getText(R.styleable.MyTitleBar_text);
		textColor = a.getColor(R.styleable.MyTitleBar_textColor,
				Color.parseColor("#3f3f3f"));
		// Sizes are read as plain integers and applied later as sp; for example, textSize 16 gives
		// a 16sp title.
		textSize = a.getInt(R.styleable.MyTitleBar_textSize, 16);

		btnTextColor = a.getColor(R.styleable.MyTitleBar_btnTextColor,
				Color.parseColor("#3f3f3f"));
		btnTextSize = a.getInt(R.styleable.MyTitleBar_btnTextSize, 14);
		
		setTitle(sTitle);
		setTitleColor(textColor);
		setTitleSize(textSize);

		setBtnTextSize(btnTextSize);
		setBtnTextColor(btnTextColor);

		// When the back slot has both a drawable and text, the drawable wins. backText is cleared
		// first so that showBackBtn, reached through setBackBtnBackground, shows the image;
		// otherwise it would show the label child, whose text was never set.
		if (backBtnVisibility) {
			if (backBtnBackground != 0) {
				backText = null;
				setBackBtnBackground(backBtnBackground);
			} else if (backText != null) {
				setBackBtnText(backText);
			}
		} else {
			hideBackBtn();
		}

		// rightText is not cleared here, but showRightBtn checks the drawable first, so a drawable
		// still wins.
		if (rightBtnVisibility) {
			if (rightBtnBackground != 0) {
				setRightBtnBackground(rightBtnBackground);
			} else if (rightText != null) {
				setRightBtnText(rightText);
			}
		} else {
			hideRightBtn();
		}

		a.recycle();
		
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
	}

	public void setTitle(CharSequence txt) {
		if (titleTxt != null) {
			titleTxt.setText(txt);
		}
	}

	public void setTitle(int res) {
		if (titleTxt != null) {
			titleTxt.setText(res);
		}
	}

	/**
	 * Reads the live text of the view rather than sTitle, so the result reflects later setTitle
	 * calls.
	 */
	public CharSequence getTitle() {
		return titleTxt == null ? null : titleTxt.getText();
	}

	/**
	 * There is no null check here, so this depends on the label views that initView found.
	 */
	public void setBtnTextSize(int size) {
		backBtnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		rightBtnText.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
	}

	public void setBtnTextColor(int color) {
		backBtnText.setTextColor(color);
		rightBtnText.setTextColor(color);
	}

	public void setTitleSize(int size) {
		if (titleTxt != null) {
			titleTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
		}
	}

	public void setTitleColor(int color) {
		if (titleTxt != null) {
			titleTxt.setTextColor(color);
		}
	}

	public void setTitleColor(ColorStateList color) {
		if (titleTxt != null) {
			titleTxt.setTextColor(color);
		}
	}

	/**
	 * set title bar's back button visible
	 */
	public void showBackBtn() {
		// Text takes priority: with backText set the image is hidden even if a drawable id exists.
		// With neither set, only the container changes and the children keep their current
		// visibility.
		backBtnLayout.setVisibility(View.VISIBLE);
		if (backText != null) {
			backBtn.setVisibility(View.GONE);
			backBtnText.setVisibility(View.VISIBLE);
		} else if (backBtnBackground != 0) {
			backBtn.setVisibility(View.VISIBLE);
			backBtnText.setVisibility(View.GONE);
		}
	}

	/**
	 * set title bar's back button hide
	 */
	public void hideBackBtn() {
		// INVISIBLE rather than GONE, so the slot keeps its space in the layout.
		backBtnLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * is back button show
	 * 
	 * @return boolean
	 */
	public boolean isBackBtnShow() {
		// isShown is true only when the container and all its ancestors are visible and the view
		// is attached to a window.
		if (getBackBtn() == null) {
			return false;
		} else {
			return backBtnLayout.isShown();
		}
	}

	/**
	 * set title bar's right button visible
	 */
	public void showRightBtn() {
		// The opposite priority to the back slot: a nonzero drawable id beats the label.
		rightBtnLayout.setVisibility(View.VISIBLE);

		if (rightBtnBackground != 0) {
			rightBtn.setVisibility(View.VISIBLE);
			rightBtnText.setVisibility(View.GONE);
		} else if (rightText != null) {
			rightBtnText.setVisibility(View.VISIBLE);
			rightBtn.setVisibility(View.GONE);
		}
	}

	/**
	 * set title bar's right button hide
	 */
	public void hideRightBtn() {
		rightBtnLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * is right button show
	 * 
	 * @return boolean
	 */
	public boolean isRightBtnShow() {
		if (getRightBtn() == null) {
			return false;
		}
		return rightBtnLayout.isShown();
	}

	/**
	 * set left button background
	 * 
	 * @param id
	 *            left button drawable id
	 */
	public void setBackBtnBackground(int id) {
		// The id is stored before the slot is shown so that showBackBtn can see it. If backText is
		// already set, the label stays visible and the image stays hidden. An id of 0 is stored as
		// 0, yet btn_default is still loaded into the image.
		backBtnBackground = id;
		setBackBtnVisibility(true);
		if (id != 0) {
			backBtn.setImageResource(id);
		} else {
			backBtn.setImageResource(R.drawable.btn_default);
		}
	}

	/**
	 * set right button background
	 * 
	 * @param id
	 *            right button drawable id
	 */
	public void setRightBtnBackground(int id) {
		// A nonzero id always makes the image the visible child. With id 0, showRightBtn shows the
		// label only if rightText is set, and btn_default is loaded into the image either way.
		rightBtnBackground = id;
		setRightBtnVisibility(true);
		if (id != 0) {
			rightBtn.setImageResource(id);
		} else {
			rightBtn.setImageResource(R.drawable.btn_default);
		}
	}

	/**
	 * set title bar's title text view
	 * 
	 * @param view
	 *            new text view
	 */
	public void setTitleTxt(TextView view) {
		// Replaces only the reference used by the title setters; the view is not added to this
		// layout.
		titleTxt = view;
	}

	public TextView getTitleTxt() {
		return this.titleTxt;
	}

	/**
	 * set title bar's back button
	 * 
	 * @param view
	 *            back button
	 */
	public void setBackBtn(ImageButton view) {
		// The slot is shown before the reference is swapped, so showBackBtn acts on the previous
		// image view.
		setBackBtnVisibility(true);
		backBtn = view;
	}

	public ImageView getBackBtn() {
		return backBtn;
	}

	/**
	 * set title bar's right button
	 * 
	 * @param view
	 *            right button
	 */
	public void setRightBtn(ImageButton view) {
		setRightBtnVisibility(true);
		rightBtn = view;
	}

	public ImageView getRightBtn() {
		return rightBtn;
	}

	/**
	 * set animation id
	 * 
	 * @param id
	 *            animation id
	 */
	public void setAnimId(int id) {
		animId = id;
	}

	public int getAnimId() {
		return animId;
	}

	/**
	 * set right button click listener
	 * 
	 * @param listener
	 *            onRightBtnClickListener
	 */
	public void setRightBtnClickListener(OnRightBtnClickListener listener) {
		mRightBtnClickListener = listener;
	}

	public OnRightBtnClickListener getRightBtnClickListener() {
		return mRightBtnClickListener;
	}

	/**
	 * set OnLeftBtnClickListener
	 * 
	 * @param listener
	 */
	public void setLeftBtnClickListener(OnLeftBtnClickListener listener) {
		this.mLeftBtnClickListener = listener;
	}

	public OnLeftBtnClickListener getLeftBtnClickListener() {
		return mLeftBtnClickListener;
	}

	public interface OnRightBtnClickListener {
		void onRightBtnClicked(View rightBtn);
	}

	/**
	 * When this is set, it replaces the default back navigation entirely.
	 */
	public interface OnLeftBtnClickListener {
		void onBack(View leftBtn);
	}

	/**
	 * Passing null clears backText but leaves the label's old text. showBackBtn then falls back to
	 * the drawable check, or leaves the children unchanged if there is no drawable.
	 */
	public void setBackBtnText(CharSequence text) {
		this.backText = text;
		setBackBtnVisibility(true);
		if (text != null) {
			this.backBtnText.setText(text);
		}
	}

	public CharSequence getBackBtnText() {
		return backText;
	}

	/**
	 * As with the back slot: null clears rightText, but the label keeps its old text.
	 */
	public void setRightBtnText(CharSequence text) {
		this.rightText = text;
		setRightBtnVisibility(true);
		if (text != null) {
			this.rightBtnText.setText(text);
		}
	}

	public CharSequence getRightBtnText() {
		return this.rightText;
	}

	/**
	 * Unlike the CharSequence overload, this sets only the label. rightText and the visibility
	 * state stay untouched, so showRightBtn does not pick the label because of this call.
	 */
	public void setRightBtnText(int resId) {
		this.rightBtnText.setText(resId);
	}

	/**
	 * Sets only the label; backText and the slot's visibility stay unchanged.
	 */
	public void setLeftBtnText(int resId) {
		this.backBtnText.setText(resId);
	}
}
