/*
 * Lists the user's notes by reusing MyWarningActivity's parsing, swipe deletion and empty
 * handling. It changes only the title, the empty text, the row adapter, the pool type sent in
 * getData and the screen a tap opens.
 */
package com.talranix.investnurse.activities.my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.JsonElement;
import com.talranix.investnurse.adapters.MyNoteAdapter;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

public class MyNoteActivity extends MyWarningActivity {

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        titleBar.setTitle("我的笔记");
        empty.setText("未设置笔记");
    }


    @Override
    protected ArrayAdapter getAdapter() {
        return new MyNoteAdapter(this);
    }

    @Override
    protected void getData() {
        ViewUtil.setGone(progress, false);
        // Pool type "1" asks for notes, where MyWarningActivity sends "2" for warnings.
        ICallByHttp.getPoolList(netHandler, page, "1", Consts.getToken(), TAG);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        JsonElement je = (JsonElement) adapter.getItem(position - list.getHeaderViewsCount());
        Bundle bundle = new Bundle();
        String bindId = JsonObjectUtil.getString(je, "bindid");
        assert bindId != null;
        // bindid must read as a number, then an underscore, then a label; "7_ABC" gives market 7
        // and label "ABC". Without an underscore, binds[1] throws, and a non-numeric first part
        // makes Short.valueOf throw. The assert only runs when assertions are enabled.
        String[] binds = bindId.split("_");
        String sMarket = binds[0];
        String label = binds[1];
        bundle.putShort("market", Short.valueOf(sMarket));
        bundle.putString("label", label);
        showItemActivity(bundle, EditNoteActivity.class);
    }
}
