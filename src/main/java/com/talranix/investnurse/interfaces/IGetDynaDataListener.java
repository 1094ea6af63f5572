/*
 * Callback contract for supplying a stock's current DynaData snapshot on request.
 */
package com.talranix.investnurse.interfaces;

import com.talranix.investnurse.moden.DynaData;

/**
 * 获取股票的动态数据
 */

public interface IGetDynaDataListener {
    DynaData getDynaData();
}
