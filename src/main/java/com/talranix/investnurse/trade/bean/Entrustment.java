/*
 * Holds one order record. The user, stock code, trade type, time and state are strings. Quantity,
 * price, executed amount, fare and order amount are longs. Each field has a plain getter and
 * setter.
 */
package com.talranix.investnurse.trade.bean;

/**
 * 委托单
 */

public class Entrustment {
    /**
     * Fields start at zero or null until a setter fills them; no setter checks its value.
     */
    private long SerialNum;
    private String UserId;
    private String StockCode;
    private String TradeType;
    /**
     * The order time is kept as unparsed text.
     */
    private String  OrderTime;
    private long OrderQty;
    /**
     * Price and amounts are whole numbers; this class applies no scale to them.
     */
    private long OrderPrice;
    private long ExecAmount;
    private long Fare;
    /**
     * State is free text; no set of values is enforced here.
     */
    private String OrderState;
    private long OrderAmount;

    public long getSerialNum() {
        return SerialNum;
    }

    public void setSerialNum(long serialNum) {
        SerialNum = serialNum;
    }

    public String getUserId() {
        return UserId;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public String getStockCode() {
        return StockCode;
    }

    public void setStockCode(String stockCode) {
        StockCode = stockCode;
    }

    public String getTradeType() {
        return TradeType;
    }

    public void setTradeType(String tradeType) {
        TradeType = tradeType;
    }

    public String getOrderTime() {
        return OrderTime;
    }

    public void setOrderTime(String orderTime) {
        OrderTime = orderTime;
    }

    public long getOrderQty() {
        return OrderQty;
    }

    public void setOrderQty(long orderQty) {
        OrderQty = orderQty;
    }

    public long getOrderPrice() {
        return OrderPrice;
    }

    public void setOrderPrice(long orderPrice) {
        OrderPrice = orderPrice;
    }

    public long getExecAmount() {
        return ExecAmount;
    }

    public void setExecAmount(long execAmount) {
        ExecAmount = execAmount;
    }

    public long getFare() {
        return Fare;
    }

    public void setFare(long fare) {
        Fare = fare;
    }

    public String getOrderState() {
        return OrderState;
    }

    public void setOrderState(String orderState) {
        OrderState = orderState;
    }

    public long getOrderAmount() {
        return OrderAmount;
    }

    public void setOrderAmount(long orderAmount) {
        OrderAmount = orderAmount;
    }
}
