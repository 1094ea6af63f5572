package com.zenratra.library;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.zenratra.library.receiver.ActivitiesManager;

import org.apache.http.NameValuePair;

import butterknife.ButterKnife;

/**
 * Activity基类
 * <p>
 * onCreate sets the content view from {@link #getLayout()}, binds the views with ButterKnife,
 * registers the activity in {@link ActivitiesManager}, then calls {@link #initData(Bundle)} and
 * {@link #initEvent()} in that order.
 */
public abstract class BaseActivity extends FragmentActivity {

    /**
     * One value per class, used as log tag and as request tag.
     */
    protected String TAG = getClass().getSimpleName();

    /**
     * Built in the field initializer so subclass field initializers can already use it. Every
     * message is passed to {@link #handleMessages(Message)}.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleMessages(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayout());
        ButterKnife.bind(this);
        ActivitiesManager.getInstance().pushActivity(this);
        initData(savedInstanceState);
        initEvent();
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
     * 初始化事件, 在{@link #initData(Bundle)}之后调用
     */
    protected abstract void initEvent();

    /**
     * 初始化数据, 在{@link #initEvent()}之前调用
     *
     * @param savedInstanceState
     */
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * 跳转到指定Activity
     *
     * @param cls
     */
    public void showItemActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 跳转到指定Activity, 并携带数据
     *
     * @param extras 放入intent的数据
     * @param cls
     */
    public void showItemActivity(Bundle extras, Class<?> cls) {
        Intent intent = new Intent(this, cls);
        intent.putExtras(extras);
        startActivity(intent);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 跳转到指定Activity, 每个键值对作为String类型的extra放入intent
     *
     * @param cls
     * @param extras
     */
    public void showItemActivity(Class<?> cls, NameValuePair... extras) {
        startActivity(buildIntent(cls, extras));
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * Same as {@link #showItemActivity(Class, NameValuePair...)} but without the slide
     * transition, for activities that animate themselves.
     *
     * @param cls
     * @param extras
     */
    public void showItemActivityNoAnim(Class<?> cls, NameValuePair... extras) {
        startActivity(buildIntent(cls, extras));
    }

    /**
     * 跳转到指定Activity, 结果在{@link #onActivityResult(int, int, Intent)}中返回
     *
     * @param cls
     * @param requestCode
     */
    public void showItemActivityForResult(Class<?> cls, int requestCode) {
        startActivityForResult(new Intent(this, cls), requestCode);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    /**
     * 跳转到指定Activity并携带数据, 结果在{@link #onActivityResult(int, int, Intent)}中返回
     *
     * @param cls
     * @param requestCode
     * @param extras
     */
    public void showItemActivityForResult(Class<?> cls, int requestCode, NameValuePair... extras) {
        startActivityForResult(buildIntent(cls, extras), requestCode);
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    private Intent buildIntent(Class<?> cls, NameValuePair... extras) {
        Intent intent = new Intent(this, cls);
        for (NameValuePair pair : extras) {
            intent.putExtra(pair.getName(), pair.getValue());
        }
        return intent;
    }

    /**
     * 显示短时间的Toast
     *
     * @param msg
     */
    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        ActivitiesManager.getInstance().removeActivity(this);
    }
}
