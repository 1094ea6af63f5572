/*
 * Shows the logged-in user's list of tracked users and lets one be unsubscribed. initview wires
 * the adapter and list listeners and shows the login prompt when logged out. reqdata then asks the
 * DllCall singleton for a trade query, with mHandler registered to receive the reply. Replies
 * arrive as Messages on mHandler. A query reply is read from CachePool, parsed into mLists and
 * copied into the shared client list in Consts. An unsubscribe reply removes the row at mPostion.
 * delfans must set mClientId and mPostion before its reply arrives, because the handler reads
 * them.
 */
package com.talranix.investnurse.trade.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.zenratra.library.BaseActivity;
import com.zenratra.library.widget.PullableListView;
import com.talranix.investnurse.R;
import com.talranix.investnurse.activities.KLoginActivity;
import com.talranix.investnurse.consts.ClientUser;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.netSocket.DllCall;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.track.TrackActivity;
import com.talranix.investnurse.track.adapter.MyTradeSuperiorAdapter;
import com.talranix.investnurse.track.bean.FansEntity;
import com.talranix.investnurse.track.json.TradeQueryJs;
import com.talranix.investnurse.track.utils.CachePool;
import com.talranix.investnurse.utils.TrackOnclick;

import java.util.ArrayList;

public class MyTrackActivity extends BaseActivity  {

    @Bind(R.id.pulllayout)
    RelativeLayout mPulllayout;
    @Bind(R.id.progressbar_loading)
    ProgressBar mProgressBar;
    @Bind(R.id.pulltorefresh_listview)
    PullableListView mlistview;
    @Bind(R.id.track_my_unlogin_tips)
    LinearLayout unloginview;
    @Bind(R.id.track_my_undata_tip)
    LinearLayout nodataview;
    /**
     * Assigned from DllCall.getInstance() by reqdata and delfans. The handler calls removeHandler
     * on it after a query or subscribe reply.
     */
    DllCallInterface dllCall;
    private String mClientId;
    private MyTradeSuperiorAdapter adapter;
    /**
     * Holds the last list parsed by getJsonData and stays null until the first query reply. Row
     * clicks and deletes index into it, so it must match what the adapter shows.
     */
    ArrayList<FansEntity> mLists;
    /**
     * Row index recorded by the delete callback. The unsubscribe reply removes this index from
     * mLists.
     */
    private int mPostion;
    /**
     * Serves three roles: the request id passed to typeTradeQuery, the msg.what of its reply, and,
     * as a string, the CachePool key that holds the reply text.
     */
    private final int mExpendsInfoId = 39000516;
    /**
     * The msg.what value of an unsubscribe reply.
     */
    private final int SubscribeTypeId = 39007;
    private boolean showedit = false;

    /**
     * Dispatches on msg.what. The query reply fills the list, the subscribe reply removes a row,
     * and any other message shows the no-data tip.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == mExpendsInfoId) {
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.GONE);
                }
                // getJsonData also assigns mLists, so later clicks index into this same list.
                ArrayList<FansEntity> lists = getJsonData();
                if (lists != null && lists.size() > 0) {
                    int size = lists.size();
                    // Clears the shared client list, then the loop adds back each returned user
                    // name.
                    Consts.mClinetList = null;
                    if (lists != null && size > 0) {
                        for (int i = 0; i < size; i++) {
                            FansEntity fansEntity = lists.get(i);
                            Consts.addClient(fansEntity.getUserName());
                        }
                        mPulllayout.setVisibility(View.VISIBLE);
                        unloginview.setVisibility(View.GONE);
                        nodataview.setVisibility(View.GONE);
                        adapter.setDatalist(lists);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Unregisters after one reply. The next reqdata or delfans call registers the
                // handler again.
                dllCall.removeHandler(mHandler);
            } else if (msg.what == SubscribeTypeId) {
                Log.i("TotalFrament", "订阅的结果= " + msg.obj);
                // A Byte payload of 0 counts as success. The cast requires the sender to put a
                // Byte in obj.
                if ((((Byte)msg.obj) == 0) && mClientId != null) {
                    Log.i("TotalFrament", "取消订阅用户=" + mClientId);
                    Consts.removeClient(mClientId);
                    int size = Consts.mClinetList.size();
                    for (int i = 0; i < size; i++) {
                        Log.i("TotalFrament", "UserId= " + Consts.mClinetList.get(i));
                    }
                    unloginview.setVisibility(View.GONE);
                    nodataview.setVisibility(View.GONE);
                    mPulllayout.setVisibility(View.VISIBLE);
                    // Uses the index recorded by the delete click, so it removes the row the user
                    // chose only while mPostion still refers to the same entry.
                    mLists.remove(mPostion);
                    adapter.setDatalist(mLists);
                    adapter.notifyDataSetChanged();
                }
                dllCall.removeHandler(mHandler);
            } else {
                // Any other message shows the no-data tip and hides the list but keeps the handler
                // registered.
                unloginview.setVisibility(View.GONE);
                mPulllayout.setVisibility(View.INVISIBLE);
                nodataview.setVisibility(View.VISIBLE);
                super.handleMessage(msg);
            }
        }
    };

    @Override
    protected void initEvent() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initview();
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_track;
    }

    /**
     * Rebinds mLists and sets the adapter's edit flag. The long-press listener calls it with true.
     */
    public void showEdit(boolean editable) {
        adapter.setDatalist(mLists);
        adapter.setShowedit(editable);
            adapter.notifyDataSetChanged();

            }
            /**
             * Reads the query reply text cached under the string form of mExpendsInfoId and parses
             * it with TradeQueryJs. The result is stored in mLists and also returned.
             */
            private ArrayList<FansEntity> getJsonData() {
                DllCall.getInstance();
                String extStr = (String) CachePool.getInstance().getCacheItem(String.valueOf(mExpendsInfoId));
                ArrayList<FansEntity> lists = TradeQueryJs.querySubscribeJson(extStr);
                mLists = lists;
        return lists;
    }

    private void initview() {
        // Starts with an empty list, and rows appear only once the query reply is handled.
        adapter = new MyTradeSuperiorAdapter(new ArrayList<FansEntity>(), this);
        adapter.setTrackOnClickListener(new TrackOnclick.TrackOnClickListener() {
            @Override
            public void onClick(Object object) {
                if (mLists != null) {
                    // The delete callback passes the row index as an Integer.
                    mPostion = ((Integer)object).intValue();
                    FansEntity fansEntity = mLists.get(mPostion);
                    Log.i("MyTrackFrament", "del the user= " + fansEntity.getUserName());
                    delfans(fansEntity);
                }
            }
        });
        mlistview.setAdapter(adapter);
        mlistview.setOnItemClickListener(mOnItemClickListener);
        mlistview.setOnItemLongClickListener(mOnLongItemClickListener);
        if (Consts.isLogin()) {
            unloginview.setVisibility(View.GONE);
        } else {
            unloginview.setVisibility(View.VISIBLE);
            mPulllayout.setVisibility(View.INVISIBLE);
            unloginview.setClickable(true);
        }
        unloginview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(MyTrackActivity.this, KLoginActivity.class);
                // Request code 1 is the one onActivityResult checks before querying again.
                startActivityForResult(intent, 1);
                finish();
            }
        });
        reqdata();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return from the login screen started with code 1 re-runs the query.
        if (requestCode == 1) {
            reqdata();
        }
    }
    /**
     * Stores the user name in mClientId for the reply handler, then sends typeSubscribe with 2L
     * for that user. The request goes out only when Consts has a client user.
     */
    private void delfans(FansEntity fansEntity) {
        if (fansEntity !=null) {
            dllCall = DllCall.getInstance();
            dllCall.setHandler(mHandler);

            ClientUser clientUser = Consts.getClientUser();
            mClientId = fansEntity.getUserName();
            if (clientUser != null) {
                dllCall.typeSubscribe(dllCall.getSid(), mClientId, 2L);
            }
        }
    }
    /**
     * Does nothing when logged out. Otherwise it shows the progress bar and requests the trade
     * query, and the handler hides the bar when the reply arrives.
     */
    private void reqdata() {
        if (Consts.isLogin()) {
            dllCall = DllCall.getInstance();
            dllCall.setHandler(mHandler);
            mProgressBar.setVisibility(View.VISIBLE);
            dllCall.typeTradeQuery(dllCall.getSid(), Consts.getLoginName(), "", (byte) 16, mExpendsInfoId);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Opens TrackActivity with fragid 1 and the clicked row's user name, taken from mLists at the
     * clicked position.
     */
    AdapterView.OnItemClickListener   mOnItemClickListener = new AdapterView.OnItemClickListener(){

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            FansEntity fansEntity = mLists.get(position);
            Intent intent = new Intent();
            intent.putExtra("fragid", 1);
            intent.putExtra("username", fansEntity.getUserName());
            intent.setClass(MyTrackActivity.this, TrackActivity.class);
            startActivity(intent);
            finish();
        }
    };

    /**
     * A long press turns on edit mode. Returning true consumes the event, so no item click
     * follows.
     */
    AdapterView.OnItemLongClickListener mOnLongItemClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
            showEdit(true);
            return true;
        }
    };

}
