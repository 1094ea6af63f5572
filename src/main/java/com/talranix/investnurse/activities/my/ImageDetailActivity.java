/*
 * Shows one full-size image whose address comes in the launching intent's imageurl extra. initData
 * reads the extra and, when it is not empty, passes it to loadImageByVolley. That method creates a
 * Volley request queue on first use, fetches the bitmap through an ImageLoader and attaches
 * PhotoViewAttacher once a bitmap arrives. onDestroy stops the queue and drops the reference.
 */
package com.talranix.investnurse.activities.my;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.util.LruCache;
import android.widget.ImageView;

import butterknife.Bind;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.R;
import com.talranix.investnurse.utils.photoview.PhotoViewAttacher;

/**
 * 查看大图
 */
public class ImageDetailActivity extends BaseActivity {

    @Bind(R.id.image)
    ImageView imageView;

    @Override
    protected int getLayout() {
        return R.layout.feedback_image_detail;
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            String imageUrl = intent.getStringExtra("imageurl");
            Log.i("imageurl", "imageurl= " + imageUrl);
            // An empty or missing extra leaves the view as the layout defines it and sends no
            // request.
            if (!StringUtil.isEmpty(imageUrl)) {
                loadImageByVolley(imageUrl, imageView);
            }
        }
    }

    RequestQueue mRequestQueue;

    private Bitmap loadImageByVolley(String imageUrl, final ImageView imageView) {
        Log.i("ChatMsgView", "imageUrl=" + imageUrl);
        // The queue is created lazily and reused by later calls until onDestroy clears it.
        if (null == mRequestQueue) {
            mRequestQueue = Volley.newRequestQueue(this);
        }

        if (!StringUtil.isEmpty(imageUrl)) {
            // A new cache holding up to twenty entries is built on each call, so cached bitmaps
            // are not shared between calls.
            LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
            ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {

                @Override
                public void putBitmap(String key, Bitmap value) {
                    lruCache.put(key, value);

                }

                @Override
                public Bitmap getBitmap(String key) {

                    return lruCache.get(key);
                }
            };
            ImageLoader imageLoader = new ImageLoader(mRequestQueue, imageCache);
            ImageLoader.ImageListener listener = new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    // Volley's ImageLoader can call back at once with no bitmap while the request
                    // is still pending; this check skips that call so only a loaded image is
                    // shown.
                    if (response.getBitmap() != null) {
                        imageView.setImageBitmap(response.getBitmap());
                        PhotoViewAttacher mAttacher = new PhotoViewAttacher(imageView);
                        mAttacher.update();
                    }
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any load failure shows the placeholder resource instead.
                    imageView.setImageResource(R.mipmap.mart);
                }
            };
            imageLoader.get(imageUrl, listener);
        }
        // Always returns null; the bitmap reaches the view only through the listener.
        return null;
    }

    @Override
    protected void onDestroy() {
        if (mRequestQueue != null) {
            // Nulling the field after stopping lets a later call build a fresh queue instead of
            // reusing a stopped one.
            mRequestQueue.stop();
            mRequestQueue = null;
        }
        super.onDestroy();
    }
}
