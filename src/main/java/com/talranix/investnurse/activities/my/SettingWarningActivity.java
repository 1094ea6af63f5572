/*
 * Screen for editing price alerts on one stock, with six conditions that each have a threshold
 * EditText and an on/off switch. initEvent files both widgets of each condition under its
 * Consts.CONDITIONS entry in two maps, so loading and saving walk the conditions by name. initData
 * binds the stock bar from the intent extras, and getData requests the stored type-2 record.
 * parserJson fills the matching widgets from that reply and keeps the record id. The title-bar
 * button turns every condition into a JSON array, and uploadData posts it with the id; the save
 * reply closes the screen.
 */
package com.talranix.investnurse.activities.my;

import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.Parse;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.FormatTransfer;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.widgets.MySwitchView;
import com.talranix.investnurse.widgets.StockInfoBar;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingWarningActivity extends NetWorkActivity implements MyTitleBar.OnRightBtnClickListener {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.stockInfoBar)
    StockInfoBar stockInfo;
    @Bind(R.id.priceUpEdt)
    EditText priceUpEdt;
    @Bind(R.id.priceDownEdt)
    EditText priceDownEdt;
    @Bind(R.id.upByDay)
    EditText upByDay;
    @Bind(R.id.downByDay)
    EditText downByDay;
    @Bind(R.id.upBy5min)
    EditText upBy5min;
    @Bind(R.id.downBy5min)
    EditText downBy5min;
    @Bind(R.id.priceUpSwitch)
    MySwitchView priceUpSwitch;
    @Bind(R.id.priceDownSwitch)
    MySwitchView priceDownSwitch;
    @Bind(R.id.upByDaySwitch)
    MySwitchView upByDaySwitch;
    @Bind(R.id.downByDaySwitch)
    MySwitchView downByDaySwitch;
    @Bind(R.id.upBy5minSwitch)
    MySwitchView upBy5minSwitch;
    @Bind(R.id.downBy5minSwitch)
    MySwitchView downBy5minSwitch;
    /**
     * Stays "0" unless a CHECK_POOL_ID reply carries a record; sent as "rid" on save.
     */
    String id = "0";
    /**
     * Keyed by Consts.CONDITIONS entries 0 to 5. parserJson and onRightBtnClicked look widgets up
     * here, so the maps must be filled before either runs.
     */
    ArrayMap<String, EditText> editTextMap = new ArrayMap<>();
    ArrayMap<String, MySwitchView> switcheMap = new ArrayMap<>();

    @Override
    protected void initEvent() {
        titleBar.setRightBtnClickListener(this);

        // Requires CONDITIONS to have at least six distinct entries; a repeated key would
        // overwrite an earlier pair.
        editTextMap.put(Consts.CONDITIONS[0], priceUpEdt);
        editTextMap.put(Consts.CONDITIONS[1], priceDownEdt);
        editTextMap.put(Consts.CONDITIONS[2], upByDay);
        editTextMap.put(Consts.CONDITIONS[3], downByDay);
        editTextMap.put(Consts.CONDITIONS[4], upBy5min);
        editTextMap.put(Consts.CONDITIONS[5], downBy5min);

        switcheMap.put(Consts.CONDITIONS[0], priceUpSwitch);
        switcheMap.put(Consts.CONDITIONS[1], priceDownSwitch);
        switcheMap.put(Consts.CONDITIONS[2], upByDaySwitch);
        switcheMap.put(Consts.CONDITIONS[3], downByDaySwitch);
        switcheMap.put(Consts.CONDITIONS[4], upBy5minSwitch);
        switcheMap.put(Consts.CONDITIONS[5], downBy5minSwitch);



    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        short market = extras.getShort("market");
        String stockID = extras.getString("label");
        stockInfo.bindView(market,stockID);
        getData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_warining;
    }

    @Override
    public void onRightBtnClicked(View view) {
        // Unlike the note screen, no field is checked before saving.
        KeyBoardUtils.hideKeyBoard(this);
        MyLog.getInstance().showProgressDialog(this, "正在保存...");
        Map<String, Object> map = new HashMap<>();
        map.put("rid",id);
        map.put("cmd", "adit");
        ClientUser user = Consts.getClientUser();
        String userName = user.getNickName();
        // Falls back to the user name when the nickname is empty, so field_1 reads like
        // "nick_StockName".
        if(StringUtil.isEmpty(userName))
            userName = user.getUserName();
        map.put("field_1", userName.concat("_").concat(stockInfo.getStockName()));
        // Type "2" matches the type getData passes to checkPool.
        map.put("field_8", "2");

        StringBuilder sb = new StringBuilder();
        FormatTransfer.toLH(stockInfo.getMark());
        sb.append(stockInfo.getMark()).append("_").append(stockInfo.getLabel());
        map.put("field_11",sb.toString());

        JsonObject js = new JsonObject();
        js.addProperty("stockName", stockInfo.getStockName());
        js.addProperty("stockID", stockInfo.getLabel());
        js.addProperty("market", stockInfo.getMark());


        JsonArray array = new JsonArray();
        // Walks all six conditions in CONDITIONS order, so the array always has six entries
        // whatever the switches say.
        for (int i = 0; i < 6; i++) {
            String condition = Consts.CONDITIONS[i];
            JsonObject object = new JsonObject();
            object.addProperty("condition", condition);
            String price = editTextMap.get(condition).getText().toString();
            // The typed price is formatted with the stock's digit count; if the result is empty it
            // is sent as "0.00".
            price = Parse.getInstance().parse2String(price, stockInfo.digit());
            if (StringUtil.isEmpty(price))
                price = "0.00";
            object.addProperty("price", price);
            // The key is spelled "abel" on both save and load; the value is "1" when the switch is
            // on and "0" when it is off.
            object.addProperty("abel", String.valueOf(switcheMap.get(condition).isChecked() ? 1 : 0));
            array.add(object);
        }
        js.add("conditions",array);
        // This JSON comes back on load as the string field "condition", which parserJson parses
        // again.
        map.put("field_12",js.toString());
        uploadData(map);
    }

    public void uploadData(Map<String,Object> map) {
        ICallByHttp.upDelPool(netHandler, map, Consts.getClientUser().getToken(), ICallByHttp.UPLOAD_POOL_ID, TAG);
    }
    @Override
    protected void getData() {
        ICallByHttp.checkPool(netHandler, stockInfo.getMark(), URLEncoder.encode(stockInfo.getLabel()), 2, Consts.getClientUser().getToken(), TAG);
    }

    @Override
    public List parserJson(JsonObject rs, int interfaceId) {
        // UPLOAD_POOL_ID is the save id from uploadData. This branch shows success and closes the screen.
        if (interfaceId == ICallByHttp.UPLOAD_POOL_ID) {
            MyLog.getInstance().dismissDialog();
            ToastUtil.showMessage(R.string.string_suc_add);
            finish();
        } else if (interfaceId == ICallByHttp.CHECK_POOL_ID) {
            // Builds the path "inf,2", the same path the note screen reads.
            JsonObject info = JsonObjectUtil.getObject(rs, "inf," + 2);
            if (JsonObjectUtil.isNull(info)) return null;
            // Here the fields are set directly in parserJson, without posting to a handler as the
            // note screen does.
            id = JsonObjectUtil.getString(info, "id");
            String condition = JsonObjectUtil.getString(info, "condition");
            JsonObject object = JsonObjectUtil.parse(condition.toString());
            try {
                String sMarket = JsonObjectUtil.getString(object, "market");
                String lable = JsonObjectUtil.getString(object, "stockID");
                // Rebinds the bar to the stored market and stockID; an exception is caught so the
                // conditions still load.
                stockInfo.bindView(sMarket,lable);
            } catch (NullPointerException | IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            JsonArray array = JsonObjectUtil.getArray(object, "conditions");
            // An empty or missing array leaves every widget at its default.
            if (JsonObjectUtil.isEmpty(array)) return null;
            for (JsonElement element : array) {
                // Each condition name must be a key from CONDITIONS, because the maps return null
                // for any other name.
                String value = JsonObjectUtil.getString(element, "condition");
                String data = JsonObjectUtil.getString(element, "price");
                int abel = JsonObjectUtil.getInt(element, new String[]{"abel"});
                // An entry with an empty price is skipped whole, so its switch also keeps its
                // current state.
                if (!TextUtils.isEmpty(data)) {
                    editTextMap.get(value).setText(data);
                    editTextMap.get(value).setSelection(data.length());
                    // The switch is on only when abel is exactly 1.
                    switcheMap.get(value).setChecked(abel==1);
                }
            }
        }
        return null;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (stockInfo!=null)
        stockInfo.onDestory();
    }

}
