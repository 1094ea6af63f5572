/*
 * Holds one user's earnings snapshot as a serializable bean: profits and rankings for the day,
 * week and month, asset totals and earlier asset snapshots, yields, capital, and profile data such
 * as head picture, nickname and logo URL. Every accessor only stores or returns its field. There
 * is no validation, derivation or shared state, so setters can be called in any order. Fields
 * never set keep Java defaults: 0 for integer types, 0.0f for floats and null for strings.
 */
package com.talranix.investnurse.track.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping any field changes it and makes previously serialized instances fail to
 * deserialize.
 */
public class EarningEntity implements Serializable {

    /**
     * Capital and TotalProfit are float, unlike most other amounts here, which are long; they can
     * hold fractions but keep only about seven significant digits.
     */
    private float Capital;

    /**
     * Stored as long and set through a long parameter, but read back as float by getDayProfit.
     */
    private long DayProfit;

    private int DayRanking;

    private String Headpic;

    private String IsFans;

    private long MonthProfit;

    private int MonthRanking;

    private String NewHandle;

    private String SecCode;

    private float TotalProfit;

    private String TraceTag;

    private String UserId;

    private long WeekProfit;

    private int WeekRanking;

    private long InitBalance;

    private long TotalEarnings;

    public int getTotalYieldRank() {
        return TotalYieldRank;
    }

    public void setTotalYieldRank(int totalYieldRank) {
        TotalYieldRank = totalYieldRank;
    }

    private int TotalYieldRank;

    public long getInitBalance() {
        return InitBalance;
    }

    public void setInitBalance(long initBalance) {
        InitBalance = initBalance;
    }

    public long getTotalEarnings() {
        return TotalEarnings;
    }

    public void setTotalEarnings(long totalEarnings) {
        TotalEarnings = totalEarnings;
    }

    public float getCapital() {
        return Capital;
    }

    /**
     * Returns the long field widened to float. Whole values up to 2^24 (16,777,216) come back
     * exact and larger ones are rounded, so 16,777,217 reads as 16,777,216.0.
     */
    public float getDayProfit() {
        return DayProfit;
    }

    public int getDayRanking() {
        return DayRanking;
    }

    public String getHeadpic() {
        return Headpic;
    }

    public String getIsFans() {
        return IsFans;
    }

    public long getMonthProfit() {
        return MonthProfit;
    }

    public int getMonthRanking() {
        return MonthRanking;
    }

    public String getNewHandle() {
        return NewHandle;
    }

    public String getSecCode() {
        return SecCode;
    }

    public float getTotalProfit() {
        return TotalProfit;
    }

    /**
     * TotalMarketValue is a plain stored value; nothing here derives it from holdings or keeps it
     * in step with TotalAssets.
     */
    public long getTotalMarketValue() {
        return TotalMarketValue;
    }

    public void setTotalMarketValue(long totalMarketValue) {
        TotalMarketValue = totalMarketValue;
    }

    public String getTraceTag() {
        return TraceTag;
    }

    public String getUserId() {
        return UserId;
    }

    public long getWeekProfit() {
        return WeekProfit;
    }

    public int getWeekRanking() {
        return WeekRanking;
    }

    public void setCapital(float capital) {
        Capital = capital;
    }

    public void setDayProfit(long dayProfit) {
        DayProfit = dayProfit;
    }

    public void setDayRanking(int dayRanking) {
        DayRanking = dayRanking;
    }

    public void setHeadpic(String headpic) {
        Headpic = headpic;
    }

    public void setIsFans(String isFans) {
        IsFans = isFans;
    }

    public void setMonthProfit(long monthProfit) {
        MonthProfit = monthProfit;
    }

    public void setMonthRanking(int monthRanking) {
        MonthRanking = monthRanking;
    }

    public void setNewHandle(String newHandle) {
        NewHandle = newHandle;
    }

    public void setSecCode(String secCode) {
        SecCode = secCode;
    }

    public void setTotalProfit(float totalProfit) {
        TotalProfit = totalProfit;
    }

    public void setTraceTag(String traceTag) {
        TraceTag = traceTag;
    }

    public void setUserId(String userId) {
        UserId = userId;
    }

    public void setWeekProfit(long weekProfit) {
        WeekProfit = weekProfit;
    }

    public void setWeekRanking(int weekRanking) {
        WeekRanking = weekRanking;
    }

    private long TotalMarketValue;

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    /**
     * logoUrl is public, so code can read or write it directly and bypass the accessors, which add
     * nothing beyond that plain access.
     */
    public String logoUrl;

    public long getLastMonthTotalAssets() {
        return LastMonthTotalAssets;
    }

    public void setLastMonthTotalAssets(long lastMonthTotalAssets) {
        LastMonthTotalAssets = lastMonthTotalAssets;
    }

    public long getLastWeekTotalAssets() {
        return LastWeekTotalAssets;
    }

    public void setLastWeekTotalAssets(long lastWeekTotalAssets) {
        LastWeekTotalAssets = lastWeekTotalAssets;
    }

    public long getYesterdayTotalAssets() {
        return YesterdayTotalAssets;
    }

    public void setYesterdayTotalAssets(long yesterdayTotalAssets) {
        YesterdayTotalAssets = yesterdayTotalAssets;
    }

    /**
     * Snapshots of total assets at earlier points, kept separately from TotalAssets; no method
     * compares them or computes period gains from them.
     */
    private long LastMonthTotalAssets;

    private long LastWeekTotalAssets;

    private long YesterdayTotalAssets;

    private long TotalAssets;

    public long getTotalAssets() {
        return TotalAssets;
    }

    public void setTotalAssets(long totalAssets) {
        TotalAssets = totalAssets;
    }

    /**
     * Times are kept as raw strings with no parsing or format check, so any text, including null,
     * is accepted and returned unchanged.
     */
    private String LastModifiedTime;

    public String getLastModifiedTime() {
        return LastModifiedTime;
    }

    public void setLastModifiedTime(String lastModifiedTime) {
        LastModifiedTime = lastModifiedTime;
    }

    private String UserCreateTime;

    public String getUserCreateTime() {
        return UserCreateTime;
    }

    public void setUserCreateTime(String userCreateTime) {
        UserCreateTime = userCreateTime;
    }

    /**
     * winper is a long with no range check; any value, including a negative one, is stored as
     * given.
     */
    private long winper;

    public long getWinper() {
        return winper;
    }

    public void setWinper(long winper) {
        this.winper = winper;
    }

    public long getAvailableAmount() {
        return AvailableAmount;
    }

    public void setAvailableAmount(long availableAmount) {
        AvailableAmount = availableAmount;
    }

    private long AvailableAmount;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
    private String nickname;

    public long getTotalYield() {
        return TotalYield;
    }

    public void setTotalYield(long totalYield) {
        TotalYield = totalYield;
    }

    public long getMonthYield() {
        return MonthYield;
    }

    public void setMonthYield(long monthYield) {
        MonthYield = monthYield;
    }

    public long getWeekYield() {
        return WeekYield;
    }

    public void setWeekYield(long weekYield) {
        WeekYield = weekYield;
    }

    public long getTodayYield() {
        return TodayYield;
    }

    public void setTodayYield(long todayYield) {
        TodayYield = todayYield;
    }

    /**
     * The four yields are long and independent of the profit fields above. Setting a yield leaves
     * DayProfit, WeekProfit and MonthProfit unchanged, and the reverse also holds.
     */
    private long TotalYield;

    private long MonthYield;

    private long WeekYield;

    private long TodayYield;
}
