package com.zenratra.library.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenratra.library.R;

import org.apache.http.NameValuePair;

import butterknife.ButterKnife;

/**
 * Fragment基类
 * <p>
 * onCreateView inflates {@link #getLayout()} and binds the views with ButterKnife.
 * onActivityCreated calls {@link #init()} and then {@link #initEvent(Bundle)}.
 * <p>
 * Visibility follows {@link #setUserVisibleHint(boolean)}: the first visible hint once the view
 * is prepared calls {@link #onFirstUserVisible()} (which calls {@link #lazyLoad()}), later ones
 * call {@link #onUserVisible()}. The first invisible hint calls {@link #onFirstUserInvisible()},
 * later ones call {@link #onUserInvisible()}.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * One value per class, used as log tag and as request tag.
     */
    protected String TAG = getClass().getSimpleName();

    protected LayoutInflater inflater;

    /**
     * Every message is passed to {@link #handleMessages(Message)}.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMessages(msg);
        }
    };

    /**
     * True once init and initEvent have run.
     */
    private boolean isPrepared = false;
    /**
     * True until onFirstUserVisible has been called.
     */
    private boolean isFirstVisible = true;
    /**
     * True until onFirstUserInvisible has been called.
     */
    private boolean isFirstInvisible = true;
    /**
     * Set when the first visible hint arrives before the view is prepared.
     */
    private boolean isVisibleBeforePrepared = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        View view = inflater.inflate(getLayout(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
        initEvent(savedInstanceState);
        isPrepared = true;
        // The visible hint came before the view existed, so the first visible call is made now.
        if (isFirstVisible && isVisibleBeforePrepared) {
            isVisibleBeforePrepared = false;
            isFirstVisible = false;
            onFirstUserVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (isFirstVisible) {
                if (isPrepared) {
                    isFirstVisible = false;
                    onFirstUserVisible();
                } else {
                    isVisibleBeforePrepared = true;
                }
            } else {
                onUserVisible();
            }
        } else {
            isVisibleBeforePrepared = false;
            if (isFirstInvisible) {
                isFirstInvisible = false;
                onFirstUserInvisible();
            } else {
                onUserInvisible();
            }
        }
    }

    /**
     * 处理handler发送的消息, 默认不做任何处理
     *
     * @param msg
     */
    protected void handleMessages(Message msg) {
    }

    /**
     * @return 界面布局id
     */
    protected abstract int getLayout();

    /**
     * 初始化数据, 在{@link #initEvent(Bundle)}之前调用
     */
    protected abstract void init();

    /**
     * 初始化事件
     *
     * @param savedInstanceState
     */
    protected abstract void initEvent(Bundle savedInstanceState);

    /**
     * 第一次对用户可见时加载数据, 默认不做任何处理
     */
    protected void lazyLoad() {
    }

    /**
     * 第一次对用户可见, 默认调用{@link #lazyLoad()}
     */
    public void onFirstUserVisible() {
        lazyLoad();
    }

    /**
     * 再次对用户可见
     */
    public void onUserVisible() {
    }

    /**
     * 第一次对用户不可见
     */
    public void onFirstUserInvisible() {
    }

    /**
     * 再次对用户不可见
     */
    public void onUserInvisible() {
    }

    /**
     * 结束所在的Activity
     */
    public void finish() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 跳转到指定Activity
     *
     * @param cls
     */
    public void showItemActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 跳转到指定Activity, 并携带数据
     *
     * @param extras 放入intent的数据
     * @param cls
     */
    public void showItemActivity(Bundle extras, Class<?> cls) {
        Intent intent = new Intent(getActivity(), cls);
        intent.putExtras(extras);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 跳转到指定Activity, 每个键值对作为String类型的extra放入intent
     *
     * @param cls
     * @param extras
     */
    public void showItemActivity(Class<?> cls, NameValuePair... extras) {
        Intent intent = new Intent(getActivity(), cls);
        for (NameValuePair pair : extras) {
            intent.putExtra(pair.getName(), pair.getValue());
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 跳转到指定Activity, 结果在本Fragment的{@link #onActivityResult(int, int, Intent)}中返回
     *
     * @param cls
     * @param requestCode
     */
    public void showItemActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(getActivity(), cls), requestCode);
        getActivity().overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }
}
