/*
 * Supplies a refreshable list of expert questions inside ExpertAskActivity, and casts its host to
 * that class, so it must only be attached there. getData reads the activity's current index when
 * it runs. Index 0 requests all questions for the current date; any other value requests the
 * questions for a login name. Both requests are limited to 200 entries and go out through
 * netHandler under TAG. parserJson then passes the "data" array's raw JSON elements to
 * ExpertAskAdapter without converting them.
 */
package com.talranix.investnurse.expertlive;

import android.util.Log;
import android.widget.ArrayAdapter;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.StringUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.expertlive.adapters.ExpertAskAdapter;
import com.talranix.investnurse.expertlive.beans.ExpertInfo;
import com.talranix.investnurse.expertlive.utils.KDateUtil;
import com.talranix.investnurse.fragments.KRefreshListFragment;
import com.talranix.investnurse.netSocket.interfaces.ICallByHttp;

import java.util.ArrayList;
import java.util.List;

public class AskListFragment extends KRefreshListFragment {
    @Override
    protected ArrayAdapter getAdapter() {
        return new ExpertAskAdapter(getContext());
    }

    @Override
    protected void createTestData() {
        // Adds 11 bare Object entries as placeholder rows; they carry no question data.
        for (int i = 0; i < 11; i++) {
            adapter.add(new Object());
        }

    }


    @Override
    protected void getData() {
        String loginname = null;
        // The request type follows the activity's index at the moment this runs, not which pager
        // page holds this fragment, since both pages are this same class.
        int type = ((ExpertAskActivity) getActivity()).getIndex();

        if (type == 0) {
            String params = "date=" + KDateUtil.getCurDate() + "&showcount=200";
            ICallByHttp.getExpertAllAsk(netHandler, params, TAG);
        } else {
            ExpertInfo expertInfo = ((ExpertAskActivity) getActivity()).getmExpertInfo();
            if (expertInfo != null) {
                loginname = String.valueOf(expertInfo.getUserId());
                Log.i("AskListFrament", "type= " + type + " userId=" + loginname);
            }
            if(StringUtil .isEmpty(loginname)){
            }
            loginname= Consts.getLoginName() ;
            // The loginname sent is the value assigned from Consts just above; for example, login
            // name u1 yields "date=<current date>&showcount=200&loginname=u1&Rtype=0".
            String params = "date=" + KDateUtil.getCurDate() + ("&showcount=200&loginname=" + loginname + "&Rtype=0");
            ICallByHttp.getExpertMyAsk(netHandler, params, TAG);
        }
    }


    @Override
    protected int getLayout() {
        return R.layout.fragment_news;
    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        JsonArray jsonArray = JsonObjectUtil.getArray(jo, "data");
        List list = new ArrayList();
        // A missing or empty "data" array yields an empty list, never null.
        if(!JsonObjectUtil.isEmpty(jsonArray)) {
            for (JsonElement o : jsonArray) {
                list.add(o);
            }
        }
        return list;
    }

    @Override
    public void reLoad() {

    }

    @Override
    public void retryRequest(int reqId) {

    }
}
