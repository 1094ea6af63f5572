/*
 * Shows a finance calendar made of three parts: a cover-flow strip of 61 day entries, a list of
 * events for the selected day, and a countdown to the next nonfarm release. initEvent builds both
 * adapters and fills the strip. It also registers a selection listener that requests events for
 * the chosen day, then calls getData, which requests the nonfarm data. Both HTTP responses come
 * back through parserJson and are told apart by request id. The finance_calendar branch replaces
 * the list contents and toggles the empty view. The reqid_nonfarm branch sets the countdown's end
 * time. mAdapter is created in initEvent, so it exists before any calendar request is sent.
 */
package com.talranix.investnurse.activities.gold;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.NetWorkActivity;
import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.gadapter.FinanceCalendarAdapter;
import com.talranix.investnurse.gadapter.FinanceCalendarDayAdapter;
import com.talranix.investnurse.gmoden.FinanceCalendarDay;
import com.talranix.investnurse.gmoden.FinanceCalendarResult;
import com.talranix.investnurse.gmoden.NonfarmResult;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.widgets.CountDown;
import com.talranix.investnurse.widgets.fancycoverflow.FancyCoverFlow;

import java.util.ArrayList;
import java.util.List;

//财经日历
public class FinanceCalendarActivity extends NetWorkActivity {

    @Bind(R.id.fancyCoverFlow)
    FancyCoverFlow fancyCoverFlow;
    FinanceCalendarDayAdapter financeCalendarDayAdapter;
    @Bind(R.id.tv_year_month)
    TextView yearMonth;
    @Bind(R.id.listview)
    ListView listView;
    @Bind(R.id.empty)
    View viewEmpty;
    FinanceCalendarAdapter mAdapter;
    @Bind(R.id.releaseTime)
    CountDown releaseTime;//距离非农时间控件

    @Override
    protected int getLayout() {
        return R.layout.gactivity_finance_calendar;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    /**
     * Returns null in every case; the adapters and views are updated directly here instead.
     */
    @Override
    public List parserJson(JsonObject jo, int reqId) {
        switch (reqId) {
            case R.id.finance_calendar:
                // A non-zero code leaves the list and the empty view exactly as they were.
                int code = JsonObjectUtil.getInt(jo, "code");
                if (code == 0) {
                    JsonObject data = JsonObjectUtil.getObject(jo, "data");
                    String result = data.toString();
                    Gson gson = new Gson();
                    FinanceCalendarResult financeCalendarResult = gson.fromJson(result, FinanceCalendarResult.class);
                    // The list is cleared before the null checks, so a response without a usable
                    // list shows no events instead of the previously selected day's events.
                    mAdapter.clear();
                    if (financeCalendarResult != null) {
                        if (financeCalendarResult.getData() != null) {
                            List<FinanceCalendarResult.DataBean.DataListBean> list = financeCalendarResult.getData().getDataList();
                            if (list != null && list.size() > 0) {
                                mAdapter.addAll(list);
                            }
                        }
                    }
                    // The empty view's flag is passed as false when the adapter has no rows and as
                    // true when it has at least one.
                    if (mAdapter.getCount() <= 0) {
                        ViewUtil.setGone(viewEmpty, false);
                    } else {
                        ViewUtil.setGone(viewEmpty, true);
                    }
                }
                break;
            case R.id.reqid_nonfarm://非农列表
                // Unlike the calendar branch, this one does not read "code"; it accepts the data
                // only when its status is "success".
                JsonObject data = JsonObjectUtil.getObject(jo, "data");
                String result = data.toString();
                Gson gson = new Gson();
                NonfarmResult nonfarmResult = gson.fromJson(result, NonfarmResult.class);
                if (nonfarmResult != null && "success".equals(nonfarmResult.getStatus())) {
                    if (nonfarmResult.getData() != null && nonfarmResult.getData().getDataList() != null) {
                        String endtime = nonfarmResult.getData().getDataList().getCreatedateConvert();
                        // An empty release time sets the end to 0L and leaves the view's
                        // visibility unchanged; a non-empty one sets the end time and makes the
                        // view visible.
                        if (TextUtils.isEmpty(endtime)) {
                            releaseTime.setEndDateLong(0L);
                        } else {
                            releaseTime.setEndDateTime(endtime);
                            releaseTime.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
        }
        return null;
    }

    @Override
    protected void getData() {
        // Requests only the nonfarm countdown; calendar events are requested from the
        // day-selection listener.
        GICallByHttp.getNonfarm(netHandler,TAG);
    }

    @Override
    protected void initEvent() {
        mAdapter = new FinanceCalendarAdapter(this);
        listView.setAdapter(mAdapter);
        financeCalendarDayAdapter = new FinanceCalendarDayAdapter();
        List<FinanceCalendarDay> list = new ArrayList<>();
        // The loop runs from -30 to 30 inclusive, giving 61 entries, each created with its offset
        // i passed to setDate.
        for (int i = -30; i <= 30; i++) {
            FinanceCalendarDay fcday = new FinanceCalendarDay();
            fcday.setDate(i);
            list.add(fcday);
        }
        financeCalendarDayAdapter.addAll(list);
        fancyCoverFlow.setAdapter(financeCalendarDayAdapter);
        fancyCoverFlow.setSpacing(5);
        // The starting position is set before the listener is attached.
        fancyCoverFlow.setSelection(1073741855);
        fancyCoverFlow.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // This local mAdapter is the day-strip adapter and hides the activity's event-list
                // field of the same name.
                FinanceCalendarDayAdapter mAdapter = (FinanceCalendarDayAdapter) parent.getAdapter();
                // The selected position is recorded in the adapter before the entry is read.
                mAdapter.setSelectid(position);
                FinanceCalendarDay entity = (FinanceCalendarDay) mAdapter.getItem(position);

                yearMonth.setText(entity.getYearmonth() + " 数据一览");
                // Every selection sends a new calendar request, and its response replaces the
                // event list in parserJson.
                GICallByHttp.financeCalendar(entity.getYmd(), netHandler, TAG);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        getData();
    }
}
