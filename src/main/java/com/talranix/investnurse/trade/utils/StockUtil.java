/*
 * Converts stock codes between bare and market-prefixed forms, and opens the quote detail screen
 * for one stock. The first digit picks the market: 6 or 7 for SH, 0 or 3 for SZ. toStockDetail
 * strips the prefix and builds a one-item quote list with the matching market number. It then
 * passes that list to InvestNurseUtils.showStockActivity.
 */
package com.talranix.investnurse.trade.utils;

import android.app.Activity;
import android.content.Intent;

import com.talranix.investnurse.activities.hqDetail.HqDetailActivity2;
import com.talranix.investnurse.moden.DynaData;
import com.talranix.investnurse.moden.DynaDataRes;
import com.talranix.investnurse.netSocket.interfaces.NetDll;
import com.talranix.investnurse.utils.InvestNurseUtils;

import java.util.ArrayList;
import java.util.List;

public class StockUtil {

    public static String addStockHead(String stock){

        // Codes holding an S or s are returned as they are. Other first digits get no prefix, so
        // "900001" stays unchanged.
        if(!stock.contains("S")&&!stock.contains("s")){
            if(stock.startsWith("6")||stock.startsWith("7")){
                return "SH"+stock;
            }else if(stock.startsWith("0")||stock.startsWith("3")){
                return "SZ"+stock;
            }
        }
        return stock;
    }
    public static String delStockHead(String s){
        // The first two characters of any code containing S or s are cut, wherever the S appears.
        if(s.contains("S")||s.contains("s")){
            return s.substring(2,s.length());
        }
        return s;
    }
    /**
     * Expects a bare code; a prefixed code does not start with 6 or 7, so it falls to "23123".
     */
    public static String marketNumber(String s){
        if(s.startsWith("6")||s.startsWith("7")){
            return "18515";
        }else if(s.startsWith("0")||s.startsWith("3")){
            return "23123";
        }
        return "23123";
    }

    public static void toStockDetail(Activity activity, String code, String name) {


        Intent in = new Intent();
        in.setClass(activity, HqDetailActivity2.class);
        DynaDataRes data = new DynaDataRes();
        // The list holds one entry, at position 0 of a total of 1.
        data.setNum(1);
        data.setPos(0);
        data.setTotal(1);

        String stockCode = StockUtil.delStockHead(code);
        List<DynaData> lands = new ArrayList<DynaData>();
        DynaData land = new DynaData();
        // Short.valueOf parses the market string; both possible strings fit in a short.
        land.setMarket(Short.valueOf(StockUtil.marketNumber(stockCode)));
        NetDll.NetInterface.SEC_STATIC stockinfo1 = new NetDll.NetInterface.SEC_STATIC();
        stockinfo1.mLabel = stockCode;
        stockinfo1.utf8Name = name;
        // The price digit is fixed at 100 for every stock opened this way.
        stockinfo1.m_nPriceDigit=100;
        land.setSecSatic(stockinfo1);
        lands.add(land);
        data.setObjects(lands);
        in.putExtra("data", data);
        in.putExtra("position", 0);
        in.putExtra("attrType", 0);

        InvestNurseUtils.showStockActivity(activity,data,0, (byte) 0);
    }

}
