/*
 * Shows the app version and offers two links: one opens the company site in a viewing app and one
 * opens GServiceActivity. Views come from the ButterKnife binder, so versionName is set by the
 * time initData runs.
 */
package com.talranix.investnurse.activities.my;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.util.SystemUtils;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.gold.GServiceActivity;

/**
 * 关于页面
 *
 */
public class AboutActivity extends BaseActivity {

    @Bind(R.id.versionName)
    TextView versionName;


    @OnClick(R.id.web)
    void doWebClicked(View view) {

        Intent intent = new Intent();
        // This action string is the standard Intent.ACTION_VIEW, so the system picks an app that
        // can display the parsed URL.
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://www.company.example/");
        intent.setData(content_url);
        startActivity(intent);
    }

    @OnClick(R.id.statement)
    void doStatementClicked(View view) {
        showItemActivity(GServiceActivity.class);
    }

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Prefixes the version with "V", so a version of 1.2 is shown as "V1.2".
        versionName.setText("V" + SystemUtils.getMyVersion());
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_about;
    }


}
