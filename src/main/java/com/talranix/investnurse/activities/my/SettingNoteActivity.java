/*
 * Screen for editing a note tied to one stock, with an optional reminder time. initData reads the
 * market and label extras, binds the stock bar, sets the picker and time text to now, then calls
 * getData to request the stored type-1 record. parserJson fills the fields from that reply through
 * the handler and keeps the record's id. The title-bar right button validates title, content and
 * reminder time, builds the form map, and sendData posts it; the save reply closes the screen. The
 * id field links loading and saving.
 */
package com.talranix.investnurse.activities.my;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.DateUtil;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.KeyBoardUtils;
import com.zenratra.library.util.MyLog;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.util.ToastUtil;
import com.zenratra.library.util.ViewUtil;
import com.zenratra.library.widget.MyTitleBar;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.FormatTransfer;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;
import com.talranix.investnurse.widgets.MySwitchView;
import com.talranix.investnurse.widgets.StockInfoBar;
import com.talranix.investnurse.widgets.bigkoo.pickerview.TimePickerView;

import java.net.URLEncoder;
import java.text.ParseException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SettingNoteActivity extends NetWorkActivity implements MyTitleBar.OnRightBtnClickListener {

    @Bind(R.id.titleBar)
    MyTitleBar titleBar;
    @Bind(R.id.stockInfoBar)
    StockInfoBar stockInfoBar;
    @Bind(R.id.noteTitle)
    EditText noteTitle;
    @Bind(R.id.noteContent)
    EditText noteContent;
    @Bind(R.id.time)
    TextView tvTime;
    @Bind(R.id.timeSwitch)
    MySwitchView timeSwitch;
    @Bind(R.id.timePickerView)
    TimePickerView pvTime;
    /**
     * Stays "0" unless a CHECK_POOL_ID reply carries a record, in which case it takes that
     * record's id; onRightBtnClicked sends it as "rid".
     */
    protected String id = "0";

    @Override
    protected void initEvent() {
        // The picked date is written to tvTime at minute precision, which is the same pattern
        // onRightBtnClicked parses back.
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                //利用DateUtil工具类将date默认格式转换为yyyy/MM/dd HH:mm格式的字符串
                tvTime.setText(DateUtil.dateToString("yyyy/MM/dd HH:mm", date));
            }
        });

        timeSwitch.setOnCheckListener(new MySwitchView.OnCheckListener() {
            @Override
            public void onCheck(boolean b) {
                // The picker is hidden when the switch turns off and shown when it turns on,
                // matching how parserJson sets both from the stored "able" flag.
                ViewUtil.setGone(pvTime,!b);
                KeyBoardUtils.hideKeyBoard(SettingNoteActivity.this);
            }
        });

        titleBar.setRightBtnClickListener(this);
        pvTime.setCyclic(false);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Assumes the launching intent carries extras; getExtras returns null when there are none.
        // Bundle.getShort returns 0 if "market" is absent.
        Bundle extras = getIntent().getExtras();
        short market = extras.getShort("market");
        String stockID = extras.getString("label");
        stockInfoBar.bindView(market, stockID);

        // Picker and text both start at the current time, so a reminder saved without touching the
        // picker uses the time the screen opened.
        pvTime.setTime(new Date());//设置默认日期
        tvTime.setText(DateUtil.dateFormat("yyyy/MM/dd HH:mm", System.currentTimeMillis()));

        getData();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_edit_note;
    }

    @Override
    protected void getData() {
        // Asks for the stored type-1 record for this stock. The label is URL-encoded because it
        // goes into the request. The reply is handled as CHECK_POOL_ID in parserJson.
        ICallByHttp.checkPool(netHandler, stockInfoBar.getMark(), URLEncoder.encode(stockInfoBar.getLabel()), 1, Consts.getClientUser().getToken(), TAG);
    }

    @Override
    public List parserJson(JsonObject rs, int interfaceId) {

        // UPLOAD_POOL_ID is the id sendData uses, so this branch handles the save reply and closes the
        // screen.
        if (interfaceId == ICallByHttp.UPLOAD_POOL_ID) {//修改笔记
            MyLog.getInstance().dismissDialog();
            ToastUtil.showMessage(R.string.string_suc_add);
            finish();
        } else if (interfaceId == ICallByHttp.CHECK_POOL_ID) {
            // Reads the stored record from the path "inf,2"; when it is absent, the screen keeps
            // the defaults and id stays "0".
            JsonObject info = JsonObjectUtil.getObject(rs, "inf,2");
            if (JsonObjectUtil.isNull(info)) return null;
            // The field updates, including the id assignment, are posted to handler rather than
            // done in this call, so id only changes once the Runnable runs.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    id = JsonObjectUtil.getString(info, "id");
                    String title = JsonObjectUtil.getString(info, "title");
                    String time = JsonObjectUtil.getString(info, "timea");
                    String mark = JsonObjectUtil.getString(info, "marker");
                    int isOpen = JsonObjectUtil.getInt(info, new String[]{"able"});
                    String bindId = JsonObjectUtil.getString(info, "bindid");
                    try {
                        assert bindId != null;
                        // bindid holds market and label joined by "_", for example "1_600000"
                        // gives "1" and "600000". A null bindid or one without "_" throws, the
                        // catch below takes it, and none of the later fields are filled.
                        String[] binds = bindId.split("_");
                        String sMarket = binds[0];
                        String label = binds[1];
                        stockInfoBar.bindView(sMarket, label);
                        noteTitle.setText(title);
                        noteTitle.setSelection(title.length());

                        tvTime.setText(time);
                        timeSwitch.setChecked(isOpen==1);
                        noteContent.setText(mark);
                        noteContent.setSelection(mark.length());
                        // The picker is hidden only when able is exactly 0, while the switch is on
                        // only when it is exactly 1.
                        ViewUtil.setGone(pvTime,isOpen==0);

                        // The stored time is parsed with seconds. If it has another shape, the
                        // ParseException is caught after all other fields are already set, so only
                        // the picker keeps its earlier time.
                        pvTime.setTime(DateUtil.stringToDate("yyyy/MM/dd HH:mm:ss",time));
                    } catch (ParseException | NullPointerException | IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        return null;
    }

    @Override
    public void onRightBtnClicked(View view) {
        // Title is checked before content; each failure shows a message and returns before any
        // dialog or request.
        if (StringUtil.isEmpty(noteTitle.getText())) {
            ToastUtil.showMessage("请填写标题");
            return;
        }
        if (StringUtil.isEmpty(noteContent.getText())) {
            ToastUtil.showMessage("请填写内容");
            return;
        }

        Date setDate;
        try {
            // The check applies only while the switch is on. At minute precision, the current
            // minute is rejected: 10:05 parses to 10:05:00, which is before 10:05:30. If the text
            // does not parse, the check is skipped and saving continues.
            setDate = DateUtil.stringToDate("yyyy/MM/dd HH:mm", tvTime.getText().toString());
            Date currentDate = new Date(System.currentTimeMillis());
            if (timeSwitch.isChecked() && setDate.before(currentDate)) {
                ToastUtil.showMessage("设置的提醒时间必须大于当前的时间");
                return;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }


        KeyBoardUtils.hideKeyBoard(this);
        // This dialog is dismissed in the UPLOAD_POOL_ID branch of parserJson.
        MyLog.getInstance().showProgressDialog(SettingNoteActivity.this, "正在保存...");
        Map<String, Object> map = new HashMap<>();
        map.put("cmd", "adit");
        map.put("field_1", noteTitle.getText().toString());
        // field_6 carries the switch as "1" or "0"; field_9 carries the time text even when the
        // switch is off.
        map.put("field_6", String.valueOf(timeSwitch.isChecked() ? 1 : 0));
        // Type "1" matches the type getData passes to checkPool; the warning screen uses "2" for
        // both.
        map.put("field_8", "1");
        map.put("field_9", tvTime.getText().toString());

        StringBuilder sb = new StringBuilder();
        FormatTransfer.toLH(stockInfoBar.getMark());
        // Builds market_label, the same shape parserJson splits out of bindid when loading.
        sb.append(stockInfoBar.getMark()).append("_").append(stockInfoBar.getLabel());
        map.put("field_11", sb.toString());

        // field_12 carries the stock as JSON with stockName, stockID and market.
        JsonObject js = new JsonObject();
        js.addProperty("stockName", stockInfoBar.getStockName());
        js.addProperty("stockID", stockInfoBar.getLabel());
        js.addProperty("market", stockInfoBar.getMark());
        map.put("field_12", js.toString());

        map.put("field_13", noteContent.getText().toString());
        map.put("rid", id);
        sendData(map);
    }

    public void sendData(Map<String, Object> map) {
        // UPLOAD_POOL_ID makes parserJson treat the reply as a finished save.
        ICallByHttp.upDelPool(netHandler, map, Consts.getClientUser().getToken(), ICallByHttp.UPLOAD_POOL_ID, TAG);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (stockInfoBar!=null)
        stockInfoBar.onDestory();
    }
}
