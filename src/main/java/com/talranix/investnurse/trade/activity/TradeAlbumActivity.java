package com.talranix.investnurse.trade.activity;

import android.content.Intent;

import com.talranix.investnurse.activities.my.PicAlbumActivity;

/**
 * 相册选图 for TradeFeedBackActivity: the album of PicAlbumActivity, for at most three pictures a
 * trade note. TradeFeedBackActivity finishes itself before opening this screen, so both "完成" and
 * back start it again with the String extras "title" and "content" it handed over.
 */
public class TradeAlbumActivity extends PicAlbumActivity {

    @Override
    protected int maxPictures() {
        return 3;
    }

    @Override
    protected Intent backIntent(String content) {
        Intent intent = new Intent(this, TradeFeedBackActivity.class);
        intent.putExtra("title", getIntent().getStringExtra("title"));
        intent.putExtra("content", content);
        return intent;
    }
}
