/*
 * Wraps an AdapterView item click listener so that a click first plays an animation on the clicked
 * row view and passes the click on only when that animation ends. Both constructors fall back to
 * R.anim.remove: one when the resource id is 0, the other when the given Animation is null.
 */
package com.zenratra.library.listener;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;

import com.zenratra.library.R;

/**
 * 适配器点击事件.<br>
 * listview 中<code> AdapterView.OnItemClickListener listener 
 * = new MyItemClickListener(this,listener,0);</code>
 */
public class MyItemClickListener implements AdapterView.OnItemClickListener {

    private AdapterView.OnItemClickListener listener;

    private Animation animation;

    /**
     * animResId 0 selects R.anim.remove, and any other value is loaded as an animation resource.
     */
    public MyItemClickListener(Context context, AdapterView.OnItemClickListener listener, int animResId) {
        this(context, listener,
                animResId == 0 ? AnimationUtils.loadAnimation(context, R.anim.remove)
                : AnimationUtils.loadAnimation(context, animResId));
    }

    /**
     * A null animation gets the same R.anim.remove default as resource id 0.
     */
    public MyItemClickListener(Context context, AdapterView.OnItemClickListener listener, Animation animation) {
        this.listener = listener;
        if (animation == null) {
            this.animation = AnimationUtils.loadAnimation(context, R.anim.remove);
        } else {
            this.animation = animation;
        }
    }
    /**
     * The Animation object is shared by all clicks. Each click replaces its listener, so the
     * forwarded call carries the arguments of the most recent click.
     */
    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // 动画结束后再回调真正的点击事件
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation anim) {
            }

            @Override
            public void onAnimationRepeat(Animation anim) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The wrapped listener gets the original parent, view, position and id, but later
                // than the click, once the animation has finished.
                listener.onItemClick(parent, view, position, id);
            }
        });
        view.startAnimation(animation);
    }

}
