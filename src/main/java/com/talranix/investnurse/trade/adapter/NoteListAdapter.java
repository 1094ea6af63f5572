/*
 * Binds trading notes, held as JSON elements, into list rows showing the note text with an
 * optional clickable stock prefix, a favour count, a comment count, a formatted time and up to two
 * images. getView recycles rows through ViewHolder and passes each one to bindView. bindView reads
 * the fields, resets both image views to their declared sizes, then starts image loads whose
 * listener resizes each view to fit its bitmap. Taps open an image detail screen, a chat screen
 * with the note's parsed comments and id, or a stock detail screen from the prefix. Taps on the
 * favour count go to the optional listener from setOnGoodClickListener.
 */
package com.talranix.investnurse.trade.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.my.ImageDetailActivity;
import com.talranix.investnurse.expertlive.utils.KDateUtil;
import com.talranix.investnurse.trade.activity.ChattingActivity;
import com.talranix.investnurse.trade.bean.StockTradingComment;
import com.talranix.investnurse.trade.utils.StockUtil;
import com.talranix.investnurse.utils.AlbumHelper;

import java.util.ArrayList;

public class NoteListAdapter extends ArrayAdapter {
    /**
     * The context this adapter was built with, also read by the inner MyURLSpan. It must be an
     * Activity, because the click handlers cast it.
     */
    private Context mContext;
    /**
     * Shared by both image loads of every row; it is created on first use in loadImageByVolley.
     */
    private RequestQueue mRequestQueue;

    public NoteListAdapter(Context context) {
        super(context, 0);
        mContext = context;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Rows are inflated without a parent. The ViewHolder built next records the declared
            // image sizes before any load changes them.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.trade_note_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        bindView(position, viewHolder);
        return convertView;
    }

    protected void bindView(int position, ViewHolder viewHolder) {
        // Items must be JsonElement instances, since the item is cast without a check. Id and
        // Favour are read as ints through a one-key path, and the other fields as strings.
        JsonElement je = (JsonElement) getItem(position);
        final int Oid = JsonObjectUtil.getInt(je, new String[]{"Id"});
        String nickName = JsonObjectUtil.getString(je, "UserName");
        String info = JsonObjectUtil.getString(je, "Details");
        int good = JsonObjectUtil.getInt(je, new String[]{"Favour"});
        String Code = JsonObjectUtil.getString(je, "Code");
        String Codename = JsonObjectUtil.getString(je, "Codename");
        final String Comments = JsonObjectUtil.getString(je, "Comments");

        String imgUrl1 = JsonObjectUtil.getString(je, "Details_pic1");
        final String imgUrl2 = JsonObjectUtil.getString(je, "Details_pic2");
        final JsonArray commentArray = JsonObjectUtil.getArray(je, "StockTradingComments");
        // The prefix starts as "@" and gains Code, then a space plus Codename, each only when
        // non-empty.
        String StockName = "@";
        if (!StringUtil.isEmpty(Code)) {
            StockName = StockName + Code;
        }
        if (!StringUtil.isEmpty(Codename)) {
            StockName = StockName + " " + Codename;
        }
        // A length above 2 means a part was added, except for a one-character Code alone. For
        // example, Code "12" with no Codename gives "@12" (3 characters) and a span over those 3,
        // while both empty leaves "@" and shows the plain info text.
        if (StockName.length() > 2) {
            SpannableStringBuilder style = new SpannableStringBuilder(StockName + " " + info);
            style.clearSpans();
            MyURLSpan myURLSpan = new MyURLSpan(Code, Codename);
            // The span covers only the prefix, not the space or the info after it, so only the
            // stock part opens the stock detail.
            style.setSpan(myURLSpan, 0, StockName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder.info.setText(style);
            // A ClickableSpan receives taps only when its TextView has a LinkMovementMethod.
            viewHolder.info.setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            viewHolder.info.setText(info);
        }


        viewHolder.good.setText(String.valueOf(good));
        viewHolder.comment.setText(String.valueOf(Comments));

        // Resetting first cancels any request still tied to the recycled view and restores its
        // declared size, so a late response or an earlier resize from another note cannot show on
        // this row. Each load then stores its own request in the view's tag for the next reset.
        resetImage(viewHolder.image1, viewHolder.image1Width, viewHolder.image1Height);
        resetImage(viewHolder.image2, viewHolder.image2Width, viewHolder.image2Height);
        // Type 2 resizes the view to the bitmap's proportions when the bitmap arrives.
        loadImageByVolley(imgUrl1, viewHolder.image1, 2);
        loadImageByVolley(imgUrl2, viewHolder.image2, 2);

        // Opens the image detail screen with the URL under the "imageurl" key; the tap listener is
        // set even when the note has no URL.
        viewHolder.image1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("imageurl", imgUrl1);
                Activity activity = (Activity) mContext;
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, ImageDetailActivity.class);
                mContext.startActivity(intent);
            }
        });

        viewHolder.image2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("imageurl", imgUrl2);
                Activity activity = (Activity) mContext;
                Intent intent = new Intent();
                intent.putExtras(bundle);
                intent.setClass(activity, ImageDetailActivity.class);
                mContext.startActivity(intent);
            }
        });
        // An empty time clears the text, so a recycled row does not keep the previous note's time.
        String CreateTime = JsonObjectUtil.getString(je, "CreateTimeVar");
        if (!StringUtil.isEmpty(CreateTime)) {
            CreateTime = KDateUtil.formatDateStr(CreateTime);
            viewHolder.time.setText(CreateTime);
        } else {
            viewHolder.time.setText("");
        }
        // Passes the whole JSON element of this note to the listener; with no listener set, the
        // tap does nothing.
        viewHolder.good.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodClickListener != null) {
                    goodClickListener.onGoodClicked(je);
                }
            }
        });
        // The comment array is parsed only on tap and then sent with the note id to the chat
        // screen under the keys "comment" and "oid".
        viewHolder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ArrayList<StockTradingComment> list = commentJson(commentArray);
                Activity activity = (Activity) mContext;
                Intent intent = new Intent();
                intent.putExtra("comment", list);
                intent.putExtra("oid", Oid);
                intent.setClass(activity, ChattingActivity.class);
                mContext.startActivity(intent);
            }
        });
    }



    /**
     * Returns an empty list when JsonObjectUtil judges the array null. Otherwise it returns one
     * StockTradingComment per element in array order, each filled from Uname, Uno, Oid, Content
     * and Createdate.
     */
    private ArrayList<StockTradingComment> commentJson(JsonArray jsonArray) {
        ArrayList<StockTradingComment> lists = new ArrayList<>();
        if(!JsonObjectUtil.isNull(jsonArray)) {
            int jsonLength = jsonArray.size();
            for(int i =0;i<jsonLength;i++) {
                StockTradingComment stockTradingComment = new StockTradingComment();
                stockTradingComment.setUname(JsonObjectUtil.getString(jsonArray.get(i),"Uname"));
                stockTradingComment.setUno(JsonObjectUtil.getString(jsonArray.get(i),"Uno"));
                stockTradingComment.setOid(JsonObjectUtil.getInt(jsonArray.get(i), new String[]{"Oid"}));
                stockTradingComment.setContent(JsonObjectUtil.getString(jsonArray.get(i),"Content"));
                stockTradingComment.setCreatedate(JsonObjectUtil.getString(jsonArray.get(i),"Createdate"));
                lists.add(stockTradingComment);
            }
        }
        return lists;
    }


    /**
     * The four sizes are read once from the inflated layout's parameters, before any load changes
     * them, and resetImage uses them to restore each image view on every bind.
     */
    static class ViewHolder {
        @Bind(R.id.good)
        TextView good;
        @Bind(R.id.comment)
        TextView comment;
        @Bind(R.id.info)
        TextView info;
        @Bind(R.id.time)
        TextView time;
        @Bind(R.id.image1)
        public ImageView image1;
        @Bind(R.id.image2)
        public ImageView image2;
        final int image1Width;
        final int image1Height;
        final int image2Width;
        final int image2Height;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            image1Width = image1.getLayoutParams().width;
            image1Height = image1.getLayoutParams().height;
            image2Width = image2.getLayoutParams().width;
            image2Height = image2.getLayoutParams().height;
        }

    }

    /**
     * Stays null until set, and while null, favour taps are ignored.
     */
    OnGoodClickListener goodClickListener;

    public void setOnGoodClickListener(OnGoodClickListener goodClickListener) {
        this.goodClickListener = goodClickListener;
    }
    public interface OnGoodClickListener {
        void onGoodClicked(JsonElement jsonElement);
    }
    /**
     * Inner, so it reads the adapter's mContext.
     */
    private class MyURLSpan extends ClickableSpan {
        private String stockCode;
        private String stockName;

        MyURLSpan(String stockCode, String stockName) {
            this.stockCode = stockCode;
            this.stockName = stockName;
        }

        /**
         * Sets only the colour and does not call the parent, so the prefix shows in the yellow
         * text colour without the default link underline.
         */
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(mContext.getResources().getColor(R.color.color_trade_yellow_text));
        }

        @Override
        public void onClick(View widget) {
            Activity activity = (Activity) mContext;
            StockUtil.toStockDetail(activity, stockCode, stockName);
        }
    }
    /**
     * Any ImageContainer left in the tag by a previous load is cancelled, so its response no
     * longer reaches this view, and the tag is cleared. The image is then removed and the layout
     * size set back to the given width and height.
     */
    private void resetImage(ImageView imageView, int width, int height) {
        Object previous = imageView.getTag();
        if (previous instanceof ImageLoader.ImageContainer) {
            ((ImageLoader.ImageContainer) previous).cancelRequest();
        }
        imageView.setTag(null);
        imageView.setImageDrawable(null);
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        imageView.setLayoutParams(layoutParams);
    }

    /**
     * The queue is created lazily on the first load and then reused. The method always returns
     * null, and results arrive only through the listener. Errors are ignored, so the view stays
     * empty.
     */
    private Bitmap loadImageByVolley(String imageUrl, final ImageView imageView, final int type) {
        Log.i("NoteListAdapter","imageUrl="+imageUrl);
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(mContext);
        }
        if (!StringUtil.isEmpty(imageUrl)) {
            // A new 20-entry cache and ImageLoader are built on every call, so nothing cached here
            // is found by later calls.
            LruCache<String, Bitmap> lruCache = new LruCache<String, Bitmap>(20);
            ImageLoader.ImageCache imageCache = new ImageLoader.ImageCache() {
                @Override
                public void putBitmap(String s, Bitmap bitmap) {
                    lruCache.put(s, bitmap);
                }

                @Override
                public Bitmap getBitmap(String s) {
                    return lruCache.get(s);
                }
            };
            ImageLoader imageLoader = new ImageLoader(mRequestQueue, imageCache);
            ImageLoader.ImageListener imageListener = new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer imageContainer, boolean b) {
                    // Volley also calls this at once with a null bitmap when the image is not
                    // cached; the null check skips that call, and the view is set only when the
                    // loaded bitmap arrives.
                    if (imageContainer.getBitmap() != null) {

                        if (type == 1) {
                            Log.i("NoteListAdapter","onResponse.......");
                            imageView.setImageBitmap(imageContainer.getBitmap());
                        } else if (type == 2) {
                            // scale the view to a height of 80, keeping the aspect ratio, times the screen zoom
                            Bitmap bmp = imageContainer.getBitmap();
                            // For example, a 160 by 120 bitmap gives a percent of 1.5, a width of
                            // about 106.7 and a height of 80. With a zoom of 2, the view becomes
                            // 213 by 160 after truncation to int.
                            float percent = bmp.getHeight() / 80f;
                            float width = bmp.getWidth() / percent;
                            int w = (int) (AlbumHelper.zoom((Activity) mContext) * width);
                            float height = bmp.getHeight() / percent;
                            int h = (int) (AlbumHelper.zoom((Activity) mContext) * height);
                            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                            layoutParams.width = w;
                            layoutParams.height = h;
                            imageView.setLayoutParams(layoutParams);
                            imageView.setImageBitmap(bmp);
                        }

                    }

                }

                @Override
                public void onErrorResponse(VolleyError volleyError) {

                }
            };
            // The returned container is kept in the tag so resetImage can cancel it when the row
            // is bound again.
            imageView.setTag(imageLoader.get(imageUrl, imageListener));
        }
        return null;
    }
}
