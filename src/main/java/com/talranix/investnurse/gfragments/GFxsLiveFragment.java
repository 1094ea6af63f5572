/*
 * Lists one analyst's live posts in a refreshable list, with that analyst's portrait, name and
 * signature shown above it. getData reads the analyst from the host LiveParentActivity, asks the
 * server for today's page of posts and fills the header. parserJson then turns the reply into the
 * list that the base class shows through FxsLiveAdapter.
 */
package com.talranix.investnurse.gfragments;

import android.text.TextUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.zenratra.library.util.JsonObjectUtil;
import com.zenratra.library.util.ViewUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.gold.LiveParentActivity;
import com.talranix.investnurse.fragments.KRefreshListFragment;
import com.talranix.investnurse.gadapter.FxsLiveAdapter;
import com.talranix.investnurse.gmoden.FxsListResult;
import com.talranix.investnurse.gmoden.FxsLiveResult;
import com.talranix.investnurse.netSocket.interfaces.GICallByHttp;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GFxsLiveFragment extends KRefreshListFragment {

    @Bind(android.R.id.empty)
    TextView emptyView;
    @Bind(R.id.headerImg)
    ImageView headerImg;
    @Bind(R.id.nameTv)
    TextView fxsName;
    @Bind(R.id.descTv)
    TextView fxsDesc;

    @Override
    protected void getData() {
        // The host must be a LiveParentActivity; any other activity makes this cast throw.
        LiveParentActivity activity = (LiveParentActivity) getActivity();
        FxsListResult.ObjBean objBean = activity.getFxsBean();
        Date date = new Date(System.currentTimeMillis());
        // The request uses today's date formatted as year-month-day and page + 1 as the page, so a
        // page value of 0 asks for page 1.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String yearmonth = sdf.format(date);
        GICallByHttp.getFxsLive(yearmonth, page + 1, objBean.getId(), netHandler, TAG);
        if (objBean != null) {
            String imgUrl = objBean.getHeadPortait();
            // Only portrait paths starting with ".." are loaded. The two dots are cut off and a
            // fixed host is put in front, so "../img/a.png" becomes "/img/a.png" before the
            // prefix. Any other value leaves the image unset.
            if (!TextUtils.isEmpty(imgUrl) && imgUrl.startsWith("..")) {
                imgUrl = imgUrl.substring(2);
                imgUrl = "http://www.gold-app.example/" + imgUrl;
                ImageLoader.getInstance().displayImage(imgUrl, headerImg);
            }
            fxsName.setText(objBean.getNickName());
            fxsDesc.setText(objBean.getSignature());
        }
    }

    @Override
    protected ArrayAdapter getAdapter() {
        return new FxsLiveAdapter(getActivity());
    }

    @Override
    protected int getLayout() {
        return R.layout.gfragment_fxs_live;
    }

    @Override
    protected void createTestData() {

    }

    @Override
    public void reLoad() {

    }

    @Override
    public List parserJson(JsonObject jo, int reqId) {
        List<FxsLiveResult.ObjBean> list = new ArrayList<>();
        int code = JsonObjectUtil.getInt(jo, "code");
        if (code == 0) {
            JsonObject data = JsonObjectUtil.getObject(jo, "data");
            String result = data.toString();
            Gson gson = new Gson();
            FxsLiveResult fxsLiveResult = gson.fromJson(result, FxsLiveResult.class);
            if (fxsLiveResult != null && fxsLiveResult.getObj() != null) {
                list = fxsLiveResult.getObj();
                // The list is reversed in place before it is returned, so the last item the server
                // sent is shown first.
                Collections.reverse(list);
            } else {
                // A missing obj, or a nonzero code below, returns an empty list, passes false to
                // ViewUtil.setGone for the empty view and sets a no-data message.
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
