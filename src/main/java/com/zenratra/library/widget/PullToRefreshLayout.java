package com.zenratra.library.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenratra.library.R;

/**
 * 下拉刷新、上拉加载的布局。
 * <p>
 * Children: a header, the content and a footer. The content is the child that implements
 * {@link Pullable} and decides when a pull may start. The header (id head_view) and the footer (id
 * loadmore_view) may be given in XML as the first and last children; when absent they are
 * inflated from refresh_head and load_more.
 */
public class PullToRefreshLayout extends RelativeLayout {

    // 初始状态
    public static final int INIT = 0;
    // 释放刷新
    public static final int RELEASE_TO_REFRESH = 1;
    // 正在刷新
    public static final int REFRESHING = 2;
    // 释放加载
    public static final int RELEASE_TO_LOAD = 3;
    // 正在加载
    public static final int LOADING = 4;
    // 操作完毕
    public static final int DONE = 5;

    // 刷新成功
    public static final int SUCCEED = 0;
    // 刷新失败
    public static final int FAIL = 1;

    // How long the result (succeed/fail) stays on screen before the header or footer slides back.
    private static final long RESULT_SHOW_TIME = 1000;
    // Interval between two steps of the slide-back animation.
    private static final long BACK_STEP_TIME = 10;

    private int state = INIT;

    private OnRefreshListener mListener;

    // Distance the header has been pulled down (>= 0) and the footer pulled up (<= 0).
    private float pullDownY = 0;
    private float pullUpY = 0;

    private float downY, lastY;

    // Distance to pull before releasing refreshes or loads.
    private float refreshDist = 0;
    private float loadmoreDist = 0;

    // Finger travel is divided by this ratio, which grows with the pulled distance.
    private float radio = 2;

    // -1 after a second finger goes down or up, so the jump of the next move is ignored.
    private int mEvents;

    // Set by releasePull, so one gesture cannot turn a pull-down into a pull-up or back.
    private boolean canPullDown = true;
    private boolean canPullUp = true;

    // True while the finger holds the header or footer during a refresh or a load.
    private boolean isTouch = false;

    private boolean viewsReady = false;

    private View refreshView;
    private View pullView;
    private View refreshingView;
    private ImageView refreshStateImageView;
    private TextView refreshStateTextView;
    private TextView refreshTimeView;

    private View loadmoreView;
    private View pullUpView;
    private View loadingView;
    private ImageView loadStateImageView;
    private TextView loadStateTextView;

    private View pullableView;

    private Animation rotateAnimation;
    private Animation refreshingAnimation;

    private final Handler mHandler = new Handler(Looper.getMainLooper());

    // Slides the header or footer back one step at a time until it rests.
    private final Runnable backTask = new Runnable() {
        @Override
        public void run() {
            if (stepBack()) {
                mHandler.postDelayed(this, BACK_STEP_TIME);
            }
        }
    };

    // Ends the result display and slides the header or footer back.
    private final Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            if (state == REFRESHING || state == LOADING) {
                // A new refresh or load started meanwhile.
                return;
            }
            changeState(DONE);
            hide();
        }
    };

    public PullToRefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
        refreshingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotating);
        // 添加匀速转动动画
        LinearInterpolator lir = new LinearInterpolator();
        rotateAnimation.setInterpolator(lir);
        refreshingAnimation.setInterpolator(lir);
    }

    public interface OnRefreshListener {
        /**
         * 刷新操作
         */
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        /**
         * 加载操作
         */
        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setupViews();
    }

    /**
     * Finds the header, content and footer among the children, inflating the header and footer
     * from the library layouts when the XML has none.
     */
    private void setupViews() {
        if (viewsReady) {
            return;
        }
        viewsReady = true;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getId() == R.id.head_view) {
                refreshView = child;
            } else if (child.getId() == R.id.loadmore_view) {
                loadmoreView = child;
            } else if (child instanceof Pullable && pullableView == null) {
                pullableView = child;
            }
        }
        if (refreshView == null && loadmoreView == null && getChildCount() >= 3
                && (pullableView == null || pullableView == getChildAt(1))) {
            // Header, content and footer given in XML without the library ids.
            refreshView = getChildAt(0);
            pullableView = getChildAt(1);
            loadmoreView = getChildAt(getChildCount() - 1);
        }
        if (pullableView == null) {
            // A content view that is not Pullable can only be refreshed through autoRefresh.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child != refreshView && child != loadmoreView) {
                    pullableView = child;
                    break;
                }
            }
        }
        if (refreshView == null) {
            refreshView = inflater.inflate(R.layout.refresh_head, this, false);
            addView(refreshView, 0);
        }
        if (loadmoreView == null) {
            loadmoreView = inflater.inflate(R.layout.load_more, this, false);
            addView(loadmoreView);
        }

        // 下拉头
        pullView = refreshView.findViewById(R.id.pull_icon);
        refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
        refreshingView = refreshView.findViewById(R.id.refreshing_icon);
        refreshStateImageView = (ImageView) refreshView.findViewById(R.id.state_iv);
        refreshTimeView = (TextView) refreshView.findViewById(R.id.state_time);
        // 上拉头
        pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
        loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
        loadingView = loadmoreView.findViewById(R.id.loading_icon);
        loadStateImageView = (ImageView) loadmoreView.findViewById(R.id.loadstate_iv);

        changeState(INIT);
    }

    /**
     * Shows the last refresh time under the header text. An empty time hides that line.
     */
    public void setRefreshTime(String time) {
        setupViews();
        if (refreshTimeView == null) {
            return;
        }
        if (TextUtils.isEmpty(time)) {
            refreshTimeView.setVisibility(View.GONE);
        } else {
            refreshTimeView.setVisibility(View.VISIBLE);
            refreshTimeView.setText(getContext().getString(R.string.header_hint_refresh_time) + time);
        }
    }

    /**
     * True when no refresh and no load is in progress.
     */
    public boolean isDone() {
        return state != REFRESHING && state != LOADING;
    }

    /**
     * Opens the header with its spinner and starts a refresh as if the user had pulled, even when
     * the content cannot be pulled. Does nothing while a refresh or a load is running.
     */
    public void autoRefresh() {
        setupViews();
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        mHandler.removeCallbacks(backTask);
        pullUpY = 0;
        pullDownY = getRefreshDist();
        changeState(REFRESHING);
        requestLayout();
        if (mListener != null) {
            mListener.onRefresh(this);
        }
    }

    /**
     * 完成刷新操作，显示刷新结果。Safe to call when no refresh is running: it then does nothing.
     *
     * @param refreshResult SUCCEED (0) or FAIL (1)
     */
    public void refreshFinish(int refreshResult) {
        if (state != REFRESHING) {
            return;
        }
        refreshingView.clearAnimation();
        refreshingView.setVisibility(View.GONE);
        refreshStateImageView.setVisibility(View.VISIBLE);
        if (refreshResult == SUCCEED) {
            // 刷新成功
            refreshStateTextView.setText(R.string.refresh_succeed);
            refreshStateImageView.setImageResource(R.mipmap.refresh_succeed);
        } else {
            // 刷新失败
            refreshStateTextView.setText(R.string.refresh_fail);
            refreshStateImageView.setImageResource(R.mipmap.refresh_failed);
        }
        finishAfterShowing();
    }

    /**
     * 完成加载操作，显示加载结果。Safe to call when no load is running: it then does nothing.
     *
     * @param refreshResult SUCCEED (0) or FAIL (1)
     */
    public void loadmoreFinish(int refreshResult) {
        if (state != LOADING) {
            return;
        }
        loadingView.clearAnimation();
        loadingView.setVisibility(View.GONE);
        loadStateImageView.setVisibility(View.VISIBLE);
        if (refreshResult == SUCCEED) {
            // 加载成功
            loadStateTextView.setText(R.string.load_succeed);
            loadStateImageView.setImageResource(R.mipmap.refresh_succeed);
        } else {
            // 加载失败
            loadStateTextView.setText(R.string.load_fail);
            loadStateImageView.setImageResource(R.mipmap.refresh_failed);
        }
        finishAfterShowing();
    }

    /**
     * Moves to DONE. If the header or footer is open, the result stays visible for a moment
     * before it slides back.
     */
    private void finishAfterShowing() {
        if (pullDownY > 0 || pullUpY < 0) {
            mHandler.postDelayed(finishTask, RESULT_SHOW_TIME);
            // The work is over; only the result is still shown.
            state = DONE;
        } else {
            changeState(DONE);
            hide();
        }
    }

    private void changeState(int to) {
        state = to;
        switch (state) {
            case INIT:
                // 下拉布局初始状态
                refreshStateImageView.setVisibility(View.GONE);
                refreshStateTextView.setText(R.string.pull_to_refresh_pull_label);
                pullView.clearAnimation();
                pullView.setVisibility(View.VISIBLE);
                refreshingView.clearAnimation();
                refreshingView.setVisibility(View.GONE);
                // 上拉布局初始状态
                loadStateImageView.setVisibility(View.GONE);
                loadStateTextView.setText(R.string.footer_hint_load_normal);
                pullUpView.clearAnimation();
                pullUpView.setVisibility(View.VISIBLE);
                loadingView.clearAnimation();
                loadingView.setVisibility(View.GONE);
                break;
            case RELEASE_TO_REFRESH:
                // 释放刷新状态
                refreshStateTextView.setText(R.string.pull_to_refresh_release_label);
                pullView.startAnimation(rotateAnimation);
                break;
            case REFRESHING:
                // 正在刷新状态
                pullView.clearAnimation();
                pullView.setVisibility(View.INVISIBLE);
                refreshStateImageView.setVisibility(View.GONE);
                refreshingView.setVisibility(View.VISIBLE);
                refreshingView.startAnimation(refreshingAnimation);
                refreshStateTextView.setText(R.string.pull_to_refresh_refreshing_label);
                break;
            case RELEASE_TO_LOAD:
                // 释放加载状态
                loadStateTextView.setText(R.string.footer_hint_load_ready);
                pullUpView.startAnimation(rotateAnimation);
                break;
            case LOADING:
                // 正在加载状态
                pullUpView.clearAnimation();
                pullUpView.setVisibility(View.INVISIBLE);
                loadStateImageView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.startAnimation(refreshingAnimation);
                loadStateTextView.setText(R.string.loading);
                break;
            case DONE:
                // 刷新或加载完毕，啥都不做
                break;
        }
    }

    /**
     * Starts sliding the header or footer back: to rest while refreshing or loading, otherwise
     * fully closed.
     */
    private void hide() {
        mHandler.removeCallbacks(backTask);
        mHandler.post(backTask);
    }

    /**
     * One step of the slide back. Returns true while more steps are needed.
     */
    private boolean stepBack() {
        int height = getMeasuredHeight();
        float pulled = pullDownY + Math.abs(pullUpY);
        // 回滚速度随下拉距离增大而增大
        float moveSpeed = height > 0
                ? (float) (8 + 5 * Math.tan(Math.PI / 2 / height * Math.min(pulled, height - 1)))
                : pulled;
        if (!isTouch) {
            // 正在刷新，且没有往上推的话则悬停，显示"正在刷新..."
            if (state == REFRESHING && pullDownY <= getRefreshDist()) {
                pullDownY = getRefreshDist();
                requestLayout();
                return false;
            } else if (state == LOADING && -pullUpY <= getLoadmoreDist()) {
                pullUpY = -getLoadmoreDist();
                requestLayout();
                return false;
            }
        }
        if (pullDownY > 0) {
            pullDownY -= moveSpeed;
        } else if (pullUpY < 0) {
            pullUpY += moveSpeed;
        }
        boolean more = true;
        if (pullDownY < 0) {
            // 已完成回弹
            pullDownY = 0;
            more = false;
        }
        if (pullUpY > 0) {
            pullUpY = 0;
            more = false;
        }
        if (pullDownY == 0 && pullUpY == 0) {
            more = false;
        }
        if (!more) {
            pullView.clearAnimation();
            pullUpView.clearAnimation();
            // 隐藏头部或底部后，如果不是正在刷新或加载，则改变状态
            if (state != REFRESHING && state != LOADING) {
                changeState(INIT);
            }
        }
        requestLayout();
        return more;
    }

    /**
     * 不限制上拉或下拉
     */
    private void releasePull() {
        canPullDown = true;
        canPullUp = true;
    }

    private boolean contentCanPullDown() {
        return pullableView instanceof Pullable && ((Pullable) pullableView).canPullDown();
    }

    private boolean contentCanPullUp() {
        return pullableView instanceof Pullable && ((Pullable) pullableView).canPullUp();
    }

    /**
     * 由父控件决定是否分发事件，防止事件冲突
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        setupViews();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                lastY = downY;
                mHandler.removeCallbacks(backTask);
                mHandler.removeCallbacks(finishTask);
                mEvents = 0;
                releasePull();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // 过滤多点触碰
                mEvents = -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mEvents == 0) {
                    if (pullDownY > 0 || (contentCanPullDown() && canPullDown && state != LOADING)) {
                        // 可以下拉，正在加载时不能下拉
                        // 对实际滑动距离做缩小，造成用力拉的感觉
                        pullDownY = pullDownY + (ev.getY() - lastY) / radio;
                        if (pullDownY < 0) {
                            pullDownY = 0;
                            canPullDown = false;
                            canPullUp = true;
                        }
                        if (pullDownY > getMeasuredHeight()) {
                            pullDownY = getMeasuredHeight();
                        }
                        if (state == REFRESHING) {
                            // 正在刷新的时候触摸移动
                            isTouch = true;
                        }
                    } else if (pullUpY < 0 || (contentCanPullUp() && canPullUp && state != REFRESHING)) {
                        // 可以上拉，正在刷新时不能上拉
                        pullUpY = pullUpY + (ev.getY() - lastY) / radio;
                        if (pullUpY > 0) {
                            pullUpY = 0;
                            canPullDown = true;
                            canPullUp = false;
                        }
                        if (pullUpY < -getMeasuredHeight()) {
                            pullUpY = -getMeasuredHeight();
                        }
                        if (state == LOADING) {
                            // 正在加载的时候触摸移动
                            isTouch = true;
                        }
                    } else {
                        releasePull();
                    }
                } else {
                    mEvents = 0;
                }
                lastY = ev.getY();
                // 根据下拉距离改变比例
                int height = getMeasuredHeight();
                if (height > 0) {
                    float pulled = Math.min(pullDownY + Math.abs(pullUpY), height - 1);
                    radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / height * pulled));
                }
                if (pullDownY > 0 || pullUpY < 0) {
                    requestLayout();
                }
                if (pullDownY > 0) {
                    if (pullDownY <= getRefreshDist() && (state == RELEASE_TO_REFRESH || state == DONE)) {
                        // 下拉距离没达到刷新的距离，且当前状态是释放刷新，改变状态为下拉刷新
                        changeState(INIT);
                    }
                    if (pullDownY >= getRefreshDist() && state == INIT) {
                        // 下拉距离达到刷新的距离，且当前状态是初始状态，改变状态为释放刷新
                        changeState(RELEASE_TO_REFRESH);
                    }
                } else if (pullUpY < 0) {
                    if (-pullUpY <= getLoadmoreDist() && (state == RELEASE_TO_LOAD || state == DONE)) {
                        changeState(INIT);
                    }
                    if (-pullUpY >= getLoadmoreDist() && state == INIT) {
                        changeState(RELEASE_TO_LOAD);
                    }
                }
                // 因为刷新和加载操作不能同时进行，所以pullDownY和pullUpY不会同时不为0，
                // 拉动了一段距离后不再让子控件响应点击和长按
                if (pullDownY + Math.abs(pullUpY) > 8) {
                    ev.setAction(MotionEvent.ACTION_CANCEL);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pullDownY > getRefreshDist() || -pullUpY > getLoadmoreDist()) {
                    // 正在刷新时往下拉（正在加载时往上拉），释放后下拉头（上拉头）不隐藏
                    isTouch = false;
                }
                if (state == RELEASE_TO_REFRESH) {
                    changeState(REFRESHING);
                    // 刷新操作
                    if (mListener != null) {
                        mListener.onRefresh(this);
                    }
                } else if (state == RELEASE_TO_LOAD) {
                    changeState(LOADING);
                    // 加载操作
                    if (mListener != null) {
                        mListener.onLoadMore(this);
                    }
                }
                if (pullDownY > 0 || pullUpY < 0) {
                    hide();
                }
                break;
            default:
                break;
        }
        // 事件分发交给父类
        super.dispatchTouchEvent(ev);
        return true;
    }

    private float getRefreshDist() {
        if (refreshDist <= 0) {
            refreshDist = refreshView != null ? refreshView.getMeasuredHeight() : 0;
            if (refreshDist <= 0) {
                refreshDist = getResources().getDimensionPixelSize(R.dimen.header_height);
            }
        }
        return refreshDist;
    }

    private float getLoadmoreDist() {
        if (loadmoreDist <= 0) {
            loadmoreDist = loadmoreView != null ? loadmoreView.getMeasuredHeight() : 0;
            if (loadmoreDist <= 0) {
                loadmoreDist = getResources().getDimensionPixelSize(R.dimen.footer_height);
            }
        }
        return loadmoreDist;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        setupViews();
        if (refreshView.getMeasuredHeight() > 0) {
            refreshDist = refreshView.getMeasuredHeight();
        }
        if (loadmoreView.getMeasuredHeight() > 0) {
            loadmoreDist = loadmoreView.getMeasuredHeight();
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + (int) (pullDownY + pullUpY);
        int contentHeight = 0;
        // 改变子控件的布局，这里直接用(pullDownY + pullUpY)作为偏移量
        refreshView.layout(left, top - refreshView.getMeasuredHeight(),
                left + refreshView.getMeasuredWidth(), top);
        if (pullableView != null) {
            contentHeight = pullableView.getMeasuredHeight();
            pullableView.layout(left, top, left + pullableView.getMeasuredWidth(), top + contentHeight);
        }
        loadmoreView.layout(left, top + contentHeight,
                left + loadmoreView.getMeasuredWidth(), top + contentHeight + loadmoreView.getMeasuredHeight());
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacksAndMessages(null);
        if (viewsReady && state != REFRESHING && state != LOADING) {
            // The pending slide-back was dropped, so close the header and footer at once.
            pullDownY = 0;
            pullUpY = 0;
            changeState(INIT);
        }
    }
}
