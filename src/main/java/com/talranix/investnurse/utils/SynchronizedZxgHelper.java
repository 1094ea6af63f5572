/*
 * Syncs the watch list with the server account store. downLoad sends a download request through a
 * DllCallInterface bound to the handler; the handler's 34032 message carries the download
 * response, which MergeZxgRunnable merges into the local list on the application executor before
 * sending an upload request. The 34031 message carries the upload response, whose version is saved
 * before the interface is released. callInterface is shared between these steps and recreated on
 * demand; mergeZxgThread merges a response and posts the result byte on the bus without uploading.
 */
package com.talranix.investnurse.utils;

import android.os.Handler;
import android.os.Message;

import com.zenratra.library.BaseApplication;
import com.zenratra.library.util.CollectionUtils;
import com.zenratra.library.util.StringUtil;
import com.talranix.investnurse.InvestNurseApplication;
import com.talranix.investnurse.consts.Consts;
import com.talranix.investnurse.moden.AddStocks;
import com.talranix.investnurse.moden.Stock;
import com.talranix.investnurse.netSocket.FormatTransfer;
import com.talranix.investnurse.netSocket.interfaces.DllCallInterface;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.ottoBus.BusProvider;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class SynchronizedZxgHelper {
    /**
     * Created eagerly, so its constructor registers it on the bus and its Handler binds to the
     * looper of the thread that first loads the class.
     */
    private static SynchronizedZxgHelper instance = new SynchronizedZxgHelper();
    DllCallInterface callInterface;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 34032:
                    // The upload step clears callInterface, so it is fetched again here before the
                    // runnable copies it into its final dll field.
                    if (callInterface == null) {
                        callInterface = Consts.getDllCallInterface(handler);
                    }
                    InvestNurseApplication.executor.execute(new MergeZxgRunnable(msg.obj));
                    break;
                case 34031:
                    if (msg.obj != null) {
                        NetDll.InterfaceHead_Acc.ACC_UPLOAD_RESP pRes = (NetDll.InterfaceHead_Acc.ACC_UPLOAD_RESP) msg.obj;
                        // Only the version from the upload response is stored; refreshStockCache
                        // saves it without starting another download.
                        AddStocks addStocks = InvestNurseUtils.getStockSelection(BaseApplication.getInstance());
                        addStocks.setVer(pRes.ver);
                        InvestNurseUtils.refreshStockCache(BaseApplication.getInstance(), addStocks);
                    }
                    // Removing the handler and clearing the field ends this round, so the next
                    // downLoad or download response gets a fresh interface.
                    if (callInterface != null) {
                        callInterface.removeHandler(this);
                        callInterface = null;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public static SynchronizedZxgHelper getInstance() {
        return instance;
    }

    /**
     * An IllegalArgumentException from registration is printed and ignored, letting construction
     * finish.
     */
    public SynchronizedZxgHelper() {
        try {
            BusProvider.getInstance().register(this);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    public void downLoad() {
        // No request is sent while logged out.
        if (Consts.isLogin()) {
            if (callInterface == null) {
                callInterface = Consts.getDllCallInterface(handler);
            }
            String uName = Consts.getLoginName();
            String uPass = Consts.getLoginPassword();
            callInterface.typeDownLoadAcc(uName, uPass, (byte) 0, (byte) 0, 0);
        }
    }

    private class MergeZxgRunnable implements Runnable {
        Object object;
        /**
         * Captured when the runnable is built, so later changes to callInterface do not affect it.
         */
        final DllCallInterface dll = callInterface;

        public MergeZxgRunnable(Object object) {
            this.object = object;
        }

        @Override
        public void run() {
            if (object != null) {
                mergeZxg(object);
            }
            // Uploads after merging even when the response was null or reported code 32.
            dll.typeUploadACC(Consts.getLoginName(), Consts.getLoginPassword(), (byte) 0, (byte) 0, 0, null, null);
        }

        protected byte mergeZxg(Object object) {
            NetDll.InterfaceHead_Acc.ACC_DOWNLOAD_RESP pRes = (NetDll.InterfaceHead_Acc.ACC_DOWNLOAD_RESP) object;
            byte iResult = 0;
            // Code 32 is returned as is and leaves the local list untouched.
            if (pRes.iResult == 32) {
                iResult = pRes.iResult;
            } else {
                AddStocks addStocks = InvestNurseUtils.getStockSelection(BaseApplication.getInstance());
                addStocks.setVer(pRes.ver);
                addStocks.setGroup(pRes.group);
                try {
                    addStocks.setGroupName(FormatTransfer.bytesToString(pRes.gname).trim());
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                }
                // Remote entries missing locally, compared by market and label, are prepended in
                // server order: local [A, B] with remote [C, A, D] becomes [C, D, A, B]. The list
                // is saved only when the server list is non-empty; otherwise version and group
                // changes stay in the cached object only.
                if (CollectionUtils.isNotEmpty(pRes.list)) {
                    List<Stock> stocks = addStocks.getStocks();
                    if (CollectionUtils.isEmpty(stocks)) {
                        addStocks.setStocks(pRes.list);
                    } else {

                        List<Stock> temStocks = new ArrayList<Stock>();
                        for (Stock stock : pRes.list) {
                            boolean isExist = false;
                            for (Stock stock1 : stocks) {
                                if (stock.market == stock1.market && StringUtil.isEqual(stock.label, stock1.label)) {
                                    isExist = true;
                                    break;
                                }
                            }
                            if (!isExist) {
                                temStocks.add(stock);
                            }
                        }
                        if (CollectionUtils.isNotEmpty(temStocks)) {
                            stocks.addAll(0, temStocks);
                        }
                    }
                    InvestNurseUtils.refreshStockCache(BaseApplication.getInstance(), addStocks);
                }
                iResult = pRes.iResult;
            }
            return iResult;
        }
    }

    public void mergeZxgThread(Object object) {
        InvestNurseApplication.executor.execute(new MergeZxgRunnable2(object));
    }

    private final class MergeZxgRunnable2 extends MergeZxgRunnable {

        public MergeZxgRunnable2(Object object) {
            super(object);
        }

        @Override
        public void run() {
            // Defaults to 32 so a null response still posts a result; no upload is sent.
            byte result = 32;
            if (object != null) {
                result = mergeZxg(object);
            }
            BusProvider.getInstance().post(Byte.valueOf(result));
        }
    }
}
