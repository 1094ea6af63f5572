/*
 * Shows a paged list of interaction posts in one of two modes chosen by the "type" argument. In
 * one mode it shows all posts for the analyst held by the host LiveParentActivity; in the other it
 * shows the posts tied to the logged-in user. getData sends the matching request to netHandler,
 * and parserJson turns the reply into FxsLiveHDResult items for FxsLiveHDAdapter. Instances should
 * come from newInstance, which supplies the type.
 */
package com.talranix.investnurse.gfragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.gold.LiveParentActivity;
import com.talranix.investnurse.fragments.KRefreshListFragment;
import com.talranix.investnurse.gadapter.FxsLiveHDAdapter;
import com.talranix.investnurse.gmoden.FxsListResult;
import com.talranix.investnurse.gmoden.FxsLiveHDResult;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.talranix.investnurse.utils.SharePreHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class GFxsLiveHDFragment extends KRefreshListFragment {

    @Bind(android.R.id.empty)
    TextView emptyView;

    @Override
    protected void getData() {
        // The host must be a LiveParentActivity; the analyst bean is read here even in user mode.
        LiveParentActivity activity = (LiveParentActivity) getActivity();
        FxsListResult.ObjBean objBean = activity.getFxsBean();
        Date date = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String yearmonth = sdf.format(date);
        // Any type other than TYPE_ALL, including TYPE_USER, goes to the user branch. Both
        // branches request page + 1.
        int type = this.getArguments().getInt("type");
        if (type == TYPE_ALL) {
            int id = objBean.getId();
            GICallByHttp.getFxsLiveHD(yearmonth, page + 1, id, netHandler, TAG);
        } else {
            // The user id comes from the stored UserId cookie. With no cookie, no request is made
            // and loading stops as successful, leaving the list as it was.
            String userid = SharePreHelper.getCookie("UserId");
            if (!TextUtils.isEmpty(userid)) {
                GICallByHttp.getUserScrip(page + 1, Integer.valueOf(userid), netHandler, TAG);
            } else {
                stopLoad(true);
            }
        }
    }

    @Override
    protected ArrayAdapter getAdapter() {
        return new FxsLiveHDAdapter(getActivity());
    }

    public static int TYPE_ALL = 0;
    public static int TYPE_USER = 1;

    @Override
    protected int getLayout() {
        return R.layout.gfragment_fxs_live_hd;
    }

    public static Fragment newInstance(int type) {
        // Stores the type in the arguments bundle, the only place getData reads it from.
        GFxsLiveHDFragment f = new GFxsLiveHDFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void createTestData() {

    }

    @Override
    public void reLoad() {

    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        List<FxsLiveHDResult.ObjBean> list = new ArrayList<>();
        int code = JsonObjectUtil.getInt(jo, "code");
        if (code == 0) {
            JsonObject data = JsonObjectUtil.getObject(jo, "data");
            String result = data.toString();
            Gson gson = new Gson();
            FxsLiveHDResult fxsLiveHDResult = gson.fromJson(result, FxsLiveHDResult.class);
            // Unlike the single-analyst live list, items are kept in server order. A nonzero code
            // or a missing obj yields an empty list and the no-data text on the empty view.
            if (fxsLiveHDResult != null && fxsLiveHDResult.getObj() != null) {
                list = fxsLiveHDResult.getObj();
            } else {
                ViewUtil.setGone(emptyView, false);
                emptyView.setText("暂无数据");
            }
        } else {
            ViewUtil.setGone(emptyView, false);
            emptyView.setText("暂无数据");
        }
        return list;
    }

    @Override
    public void retryRequest(int reqId) {

    }
}
