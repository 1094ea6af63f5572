/*
 * A tab strip that inflates a layout holding a tab row, a parallel cursor row and a cursor image,
 * and fills both rows from a BaseAdapter. Each adapter item becomes a tab; the cursor row gets an
 * empty placeholder per tab, with the cursor image in the origin column. Selection, whether by
 * click or setSelection, marks one tab through OnItemChangedListener, notifies the ISelection
 * listener and slides the cursor one column width per step. The column width comes from the
 * measured width divided by DEV and is recomputed in onMeasure whenever offset has been reset to
 * 0. A registered DataSetObserver rebuilds the rows when the adapter changes.
 */
package com.zenratra.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenratra.library.R;
import com.zenratra.library.adapter.TabBarAdapter;
import com.zenratra.library.listener.ISelection;
import com.zenratra.library.listener.OnItemChangedListener;
import com.zenratra.library.util.Utils;

import java.util.Arrays;

public class TabBar extends LinearLayout {

	/**
	 * The number of equal columns the measured width is split into for cursor movement;
	 * bindLinearLayout resets it to the tab count.
	 */
	private int DEV = 4;

	protected ImageView cursor;

	protected int bmpW;
	/**
	 * Half a column width in px, where 0 means not yet computed. For example, a width of 720 with
	 * DEV 4 gives offset 90 and one 180.
	 */
	protected int offset = 0;
	/**
	 * The selected position relative to origin; getCurrentIndex adds origin back.
	 */
	protected int currIndex = 0;
	protected int origin = 0;
	protected int one = 0;

	private ISelection onSelectionListener = null;

	private Animation.AnimationListener animationListener;

	protected BaseAdapter adapter;

	protected View v = null;
	protected ViewGroup tabContent = null;
	protected ViewGroup cursorContent = null;
	// The constructors without attributes use the library's tab layout.
	protected int mLayoutResource = R.layout.general;

	public void setAnimationListener(Animation.AnimationListener listener) {
		animationListener = listener;
	}

	public TabBar(Context context) {
		this(context, null);
	}

	public TabBar(Context context, int origin, int dev) {
		super(context);
		setDEV(dev);
		init(context, origin);
	}

	public TabBar(Context context, int origin) {
		super(context);
		init(context, origin);
	}

	private int cursorID;

	/**
	 * cursorID must be set before init so that init applies the cursor drawable.
	 */
	public TabBar(Context context, int origin, int dev, int cursorID) {
		super(context);
		setDEV(dev);
		this.cursorID = cursorID;
		init(context, origin);
	}

	/**
	 * A missing tabLayout attribute fails here, before anything is inflated.
	 */
	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.TabBar);
		DEV = a.getInt(R.styleable.TabBar_dev, 4);
		origin = a.getInt(R.styleable.TabBar_origin, 0);
		cursorID = a.getResourceId(R.styleable.TabBar_cursor, 0);
		mLayoutResource = a.getResourceId(R.styleable.TabBar_tabLayout, 0);
		if (mLayoutResource == 0) {
			throw new IllegalArgumentException("mLayoutResource is not be null");
		}
		a.recycle();
		init(context, origin);

	}

	/**
	 * Adds the inflated root so it fills this view, then records origin and binds any adapter that
	 * is already set.
	 */
	private void init(Context context, int origin) {
		initView(context);
		if (cursorID != 0) {
			cursor.setImageResource(cursorID);
		}
		addView(v, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		this.origin = origin;
		if (adapter != null) {
			setAdapter(adapter);
		}
	}

	/**
	 * Inflated with no parent, so the root's own layout params are dropped; init supplies
	 * MATCH_PARENT params when it adds the root.
	 */
	public void initView(Context context) {
		v = LayoutInflater.from(context).inflate(
				mLayoutResource, null);
		tabContent = (ViewGroup) v.findViewById(R.id.tab);
		cursor = (ImageView) v.findViewById(R.id.cursor);
		cursorContent = (ViewGroup) v.findViewById(R.id.cursor_content);
	}
	
	/**
	 * Returns null before inflation and for an index that has no child.
	 */
	public View getChildAtIndex(int index) {
		if (tabContent == null) {
			return null;
		}else{
			return tabContent.getChildAt(index);
		}
	}

	/**
	 * Moves the observer from the old adapter to the new one so that only the current adapter
	 * triggers refresh; passing null just unregisters.
	 */
	public void setAdapter(BaseAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(mDataObserver);
		}
		this.adapter = adapter;
		if (this.adapter != null) {
			this.adapter.registerDataSetObserver(mDataObserver);
		}
		refresh();
	}
	
	public void refresh(){
		if (adapter != null) {
			bindLinearLayout();
		}
	}

	public View getCursor() {
		return cursor;
	}

	/**
	 * Rebuilds both rows from scratch. Each tab reuses its own params or the shared weight-1
	 * params, and its cursor column gets the same params so the two line up. The method ends with
	 * setDEV(n), so the next measure recomputes the column width for n tabs.
	 */
	public void bindLinearLayout() {
		int n = adapter.getCount();
		tabContent.removeAllViews();
		cursorContent.removeAllViews();
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		p.weight = 1;
		if (n != 0) {
			for (int i = 0; i < n; i++) {
				// Views are never recycled, because convertView and parent are both null.
				View v = adapter.getView(i, null, null);
				v.setOnClickListener(new MyOnClickListener(i));
				LinearLayout.LayoutParams o = (LinearLayout.LayoutParams) v.getLayoutParams();
				if (o == null) {
					o = p;
				}
				tabContent.addView(v, i, o);
				View c;
				if (i == origin) {
					c = cursor;
				} else {
					c = new View(getContext());
				}
				cursorContent.addView(c, i, o);
			}
			setDEV(n);
		}
	}

	/**
	 * Integer division; for example, 720px with DEV 3 gives offset 120 and one 240, after which
	 * setOrigin places the cursor.
	 */
	protected void initCursor(Context context, int origin) {
		int screenW = getMeasuredWidth();
		offset = screenW / DEV / 2;// 计算偏移量
		one = offset * 2;// 单个移动的距离
		setOrigin(origin);
	}

	/**
	 * Negative origins are clamped to 0. Each tab's width is the display width minus horizontal
	 * padding, divided by the number of strings; for example, 1080px with 20px padding per side
	 * and 4 strings gives 260px. The context must be an Activity.
	 */
	public TabBarAdapter setData(int id, int origin) {
		if (origin < 0) {
			origin = 0;
		}
		String[] datas = getResources().getStringArray(id);
		int w = Utils.getDisplayWidth((Activity) getContext())
				- getPaddingLeft()
				- getPaddingRight();
		w /= datas.length;
		TabBarAdapter adapter = new TabBarAdapter(getContext(),
				Arrays.asList(datas), w);
		setAdapter(adapter);
		setOrigin(origin);
		setSelection(origin);
		return adapter;
	}

	public TabBarAdapter setData(int id) {
		return setData(id, 0);
	}

	/**
	 * Cursor metrics depend on the measured width, so they are computed here on the first measure
	 * after offset is reset.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (offset == 0) {
			initCursor(getContext(), origin);
		}
	}

	/**
	 * Decodes only the bounds of the cursor drawable to read its width without building the
	 * bitmap.
	 */
	public int getCursorWidth() {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(this.getResources(), cursorID, options);
		return options.outWidth;
	}

	/**
	 * The animation is built before currIndex is updated because it starts from the old column.
	 * For example, with origin 0 and one 180, moving from 1 to 3 slides the cursor from 180 to
	 * 540px over 100ms, and fillAfter holds it there.
	 */
	public void onPageSelected(int position) {
		Animation animation = createCursorAnimation(position - origin);
		currIndex = position - origin;
		if (animation != null) {
			animation.setFillAfter(true);
			animation.setDuration(100);
			cursor.startAnimation(animation);
		}
		invalidate();
		requestLayout();
	}

	@SuppressLint("NewApi")
	private Animation createCursorAnimation(int index) {
		Animation animation = null;
		if (currIndex == 0) {
			animation = new TranslateAnimation(0, one * index, 0, 0);
		} else {
			animation = new TranslateAnimation(one * currIndex, one * index, 0, 0);
		}
		if (animationListener != null) {
			animation.setAnimationListener(animationListener);
		}
		return animation;
	}

	public void setOnSelectionListener(ISelection onSelectionListener) {
		this.onSelectionListener = onSelectionListener;
	}

	public ISelection getOnSelectionListener() {
		return onSelectionListener;
	}

	/**
	 * Resets offset to 0 and requests layout, so onMeasure recomputes offset and one for the new
	 * count.
	 */
	public void setDEV(int dev) {
		offset = 0;
		DEV = dev;
		requestLayout();
	}

	public int getDEV() {
		return DEV;
	}

	/**
	 * With origin 0 the image shifts by offset, otherwise by one times origin; with one 180,
	 * origin 2 gives 360. The cursor view is then moved into column origin, which needs at least
	 * origin other children in the cursor row.
	 */
	public void setOrigin(int origin) {
		this.origin = origin;
		Matrix matrix = new Matrix();
		if (origin == 0) {
			matrix.postTranslate(offset, 0);
		} else {
			matrix.postTranslate(one * origin, 0);
		}

		if (cursor != null) {
			cursor.setImageMatrix(matrix);
			cursorContent.removeView(cursor);
			cursorContent.addView(cursor, origin);
		}
	}

	public int getCurrentIndex() {
		return currIndex + origin;
	}

	/**
	 * A position with no tab passes null to the listener.
	 */
	public void setSelection(int position) {
		setSelection(tabContent.getChildAt(position), position);
	}

	/**
	 * Tab states and the cursor are updated before the listener is notified.
	 */
	public void setSelection(View v, int position) {
		setItemSelection(position);
		if (onSelectionListener != null) {
			onSelectionListener.selection(v, position);
		}
	}

	/**
	 * Negative positions become 0. Every tab must implement OnItemChangedListener or an exception
	 * is thrown, and only the matching tab is marked selectable. The cursor moves only when the
	 * position differs from getCurrentIndex, so reselecting the current tab does not animate.
	 */
	public void setItemSelection(int position) {
		if (position < 0) {
			position = 0;
		}
		int n = 0;
		if (adapter != null) {
			n = adapter.getCount();
		}
		for (int i = 0; i < n; i++) {
			Object obj = getItem(i);
			if (obj instanceof OnItemChangedListener) {
				OnItemChangedListener view = (OnItemChangedListener) obj;
				if (i == position) {
					view.setSelectable(true);
				} else {
					view.setSelectable(false);
				}
			} else {
				throw new IllegalArgumentException("child item must implements OnItemChangedListener");
			}
		}
		if (position != getCurrentIndex()) {
			onPageSelected(position);
		}
	}

	public Object getItem(int position) {
		return tabContent.getChildAt(position);
	}

	/**
	 * Within TabBar, this name refers to this inner class, which holds the index fixed when the
	 * tab was bound.
	 */
	public class MyOnClickListener implements OnClickListener {

		private int index = -1;

		public MyOnClickListener(int index) {
			this.index = index;
		}

		@Override
		public void onClick(View v) {
			setSelection(v, index);
		}
	}

	/**
	 * Rebuilds the tabs on any adapter change or invalidation.
	 */
	private DataSetObserver mDataObserver = new DataSetObserver() {

		@Override
		public void onChanged() {
			refresh();
		}

		@Override
		public void onInvalidated() {
			refresh();
		}

	};
}
