/*
 * Byte codes for kinds of listed instruments and market types, numbered 0 through 29 with no gaps.
 * Code that implements or imports the interface can compare a received type byte against these
 * named values.
 */
package com.talranix.investnurse.netSocket.interfaces;

/**
 * Each code is declared as a byte, so it fits a single-byte field. Every value here is far below
 * the byte limit of 127.
 */
public interface DCInterface {
    //指数
    public static final byte INDEX = 0;
    //A股
    public static final byte STOCK = 1;
    //Fund
    public static final byte FUND = 2;
    //B债
    public static final byte BOND = 3;
    //其他类型股票
    public static final byte OTHER_STOCK = 4;
    //期权
    public static final byte OPTION = 5;
    //交易所(接口辅助)
    public static final byte EXCHANGE = 6;
    //期货
    public static final byte FUTURE = 7;
    //股指期货
    public static final byte FTR_IDX = 8;
    //人民币远期
    public static final byte RGZ = 9;
    //ETF基金
    public static final byte ETF = 10;
    //LOF基金
    public static final byte LOF = 11;
    //C债
    public static final byte COV_BOND = 12;
    //Trust
    public static final byte TRUST = 13;
    //权证
    public static final byte WARRANT = 14;
    //Repo
    public static final byte REPO = 15;
    //大宗商品
    public static final byte COMM = 16;
    //StockFund
    public static final byte STOCKFUND = 17;
    //BondFund
    public static final byte BONDFUND = 18;
    //HybridFund
    public static final byte HYBRIDFUND = 19;
    //CapitalPersveFund
    public static final byte CPTPSVFUND = 20;
    //MoMarketFund
    public static final byte MONEYFUND = 21;
    //Nv-MoMarketFund
    public static final byte NVMONEYFUND = 22;
    //Sm-MarketFund
    public static final byte SMFUND = 23;
    //QDIIFund
    public static final byte QDIIFUND = 24;
    //Lending MoMarket
    public static final byte LEND_MMKT = 25;
    //Rate MarketMaker
    public static final byte RATE_MMKT = 26;
    //股转系统
    public static final byte STOCKB = 27;
    //OpenFund
    public static final byte OPENFUND = 28;
    //投入品
    public static final byte INOUTBASE = 29;
}
