/*
 * Shows a list of EarningEntity rows fetched through DllCall and lets a logged-in user follow one
 * of them. initEvent builds the adapter and listeners first, and then getData sends a trade query
 * from a background executor. The reply reaches mHandler, which recognises it by comparing
 * msg.what with mExpandInfo. Tapping an item's follow control calls addFans, which sends a
 * subscribe request whose reply is matched by SubscribeTypeId. Both requests share the DllCall
 * singleton and the fields dllCall and mClientId, and the handler detaches itself after each
 * subscribe or query reply.
 */
package com.talranix.investnurse.track.frament;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.Bind;

import com.zenratra.library.dialog.ECAlertDialog;
import com.zenratra.library.util.StringUtil;
import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.fragments.KPullableRefreshFragment;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.track.adapter.TrackListAdapter;
import com.talranix.investnurse.track.bean.EarningEntity;
import com.talranix.investnurse.track.json.TradeQueryJs;
import com.talranix.investnurse.trade.activity.TradeMainActivity;
import com.talranix.investnurse.utils.TrackOnclick;

import java.util.ArrayList;

public class TotalFragment extends KPullableRefreshFragment {
    /**
     * Returned by getRefreshTimeKey as this fragment's key for the base class.
     */
    private String tag = "TotalFragment";
    @Bind(R.id.track_listview)
    PullableListView mListView;
    public TrackListAdapter adapter;
    /**
     * Assigned only when a query reply is parsed. onItemClick indexes it by position, so it has to
     * hold the same rows the adapter was given.
     */
    ArrayList<EarningEntity> mLists;
    DllCallInterface dllCall;

    protected int page;
    //	当前执行的是什么接口
    private int mExpandInfo = 0;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBar;
    /**
     * The msg.what value the handler takes as the reply to typeSubscribe.
     */
    private final int SubscribeTypeId = 39007;
    @Bind(R.id.load_fail_layout)
    LinearLayout mLoadfailLayout;

    @Override
    public int getLayout() {
        return R.layout.track_superior_total_virtual_fragment;
    }

    @Override
    public void init() {
    }

    @Override
    public void createTestData() {
    }

    private void initview() {
        // The type argument goes to the adapter as a string. getData parses the same argument to
        // an int.
        adapter = new TrackListAdapter(new ArrayList<EarningEntity>(), getActivity(), inflater, getArguments().getString("type"));
        mListView.setAdapter(adapter);
        mProgressBar.setVisibility(View.VISIBLE);

        // A user who is not logged in gets a toast and the login screen. A logged-in user follows
        // the tapped entry, unless it is their own.
        adapter.setTrackOnClickListener(new TrackOnclick.TrackOnClickListener() {
            @Override
            public void onClick(Object object) {

                boolean isLogin = Consts.isLogin();
                if (!isLogin) {

                    Toast.makeText(getContext(), R.string.track_login_tip, Toast.LENGTH_LONG).show();
                    startActivity(new Intent(getActivity(), KLoginActivity.class));
                } else {
                    EarningEntity item = (EarningEntity) object;
                    // getUserId must be non-null here, or equals throws.
                    if (!item.getUserId().equals(Consts.getLoginName())) {
                        addFans(item);
                    }
                }
            }
        });

        mListView.setOnItemClickListener(mOnItemClickListener);

    }

    AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int postion, long id) {
            EarningEntity earningEntity = mLists.get(postion);
            FragmentManager manager = getActivity().getSupportFragmentManager();
            manager.beginTransaction();

            // The entity is sent twice: whole, as the serializable extra earning, and by its user
            // id as username.
            Intent intent = new Intent(getActivity(), TradeMainActivity.class);
            Bundle bd = new Bundle();
            bd.putSerializable("earning", mLists.get(postion));
            intent.putExtra("fragid", 0);
            intent.putExtra("username", earningEntity.getUserId());
            intent.putExtras(bd);
            startActivity(intent);
        }
    };

    private void addFans(EarningEntity earningEntity) {
        if (earningEntity != null) {
            // Following is capped at five. With five or more ids already in Consts.mClinetList,
            // only the dialog is shown and no request is sent. A null list counts as empty.
            if (Consts.mClinetList != null && Consts.mClinetList.size() >= 5) {

                alertDailog();
            } else {

                Log.i("TotalFrament", "跟踪用户= " + earningEntity.getUserId());

                dllCall = DllCall.getInstance();
                dllCall.setHandler(mHandler);

                Consts.getClientUser();

                // Stored so the handler can add this id to Consts once the subscribe reply reports
                // success. A second tap before that reply overwrites it.
                mClientId = earningEntity.getUserId();

                dllCall.typeSubscribe(dllCall.getSid(), earningEntity.getUserId(), 1L);
            }
        }

    }


    private void alertDailog() {
        ECAlertDialog dialog = ECAlertDialog.buildAlert(getActivity(), "您最多只能跟踪5位高手,\n请在\"我的跟踪\"管理", "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        dialog.setTitleVisibility(View.INVISIBLE);
        dialog.show();
    }


    @Override
    protected void initEvent(Bundle savedInstanceState) {
        // Views and the adapter are set up before getData, so the reply handler finds adapter and
        // mLoadfailLayout ready.
        initview();
        getData();
        super.initEvent(savedInstanceState);
    }

    @Override
    protected void getData() {
        super.getData();

        // The query is sent off the main thread. The reply still reaches mHandler, which is bound
        // to the looper of the thread that constructed this fragment.
        InvestNurseApplication.executor.execute(new Runnable() {
            @Override
            public void run() {
                String typeStr = getArguments().getString("type");

                int type = 0;
                // A missing or empty type stays 0. A non-numeric one makes parseInt throw on the
                // executor thread.
                if (!StringUtil.isEmpty(typeStr)) {
                    type = Integer.parseInt(typeStr);
                }
                dllCall = DllCall.getInstance();
                dllCall.setHandler(mHandler);
                // Example: type "2" gives the request byte 7 and mExpandInfo 39000507, while type
                // 0 gives 5 and 39000505. The value is passed as the last argument, and the
                // handler matches msg.what against it.
                mExpandInfo = 39000500 + (type + 5);
                dllCall.typeTradeQuery(dllCall.getSid(), Consts.getTrackLoginName(), "600036", (byte) (type + 5), mExpandInfo);

            }
        });

    }

    private String mClientId;
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == SubscribeTypeId) {
                Log.i("TotalFrament", "订阅的结果= " + msg.obj);

                // The subscribe reply carries a Byte. Only 0 adds mClientId to the client list.
                byte r = (Byte) msg.obj;

                if (r == 0) {
                    Log.i("TotalFrament", "增加订阅用户=" + mClientId);
                    Consts.addClient(mClientId);
                    int count = Consts.mClinetList.size();
                    for (int i = 0; i < count; i++) {
                        Log.i("TotalFrament", "UserId= " + Consts.mClinetList.get(i));
                    }
                    // Redraws the rows after the client list grows.
                    adapter.notifyDataSetChanged();
                }
                dllCall.removeHandler(mHandler);
            } else if (msg.what == mExpandInfo) {
                String result = (String) msg.obj;
                mLists = TradeQueryJs.earningJson(result);
                // A null or empty parse shows the failure layout and ends the refresh with false.
                // Otherwise the adapter gets the new list and the refresh ends with true.
                if (mLists == null || mLists.size() <= 0) {
                    dllCall.removeHandler(mHandler);
                    mLoadfailLayout.setVisibility(View.VISIBLE);
                    stopLoad(false);
                } else {
                    mLoadfailLayout.setVisibility(View.GONE);
                    adapter.setDatalist(mLists);
                    adapter.notifyDataSetChanged();
                    stopLoad(true);
                }
                // Null-checked because unbind clears this field and the reply can arrive after
                // that.
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                dllCall.removeHandler(mHandler);

            } else {
                // Message ids other than the two replies fall through to Handler's default
                // handling.
                super.handleMessage(msg);
            }


        }
    };

    @Override
    protected String getRefreshTimeKey() {
        return tag;
    }

    @Override
    protected void handleMessages(Message msg) {

    }


    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
