/*
 * Holds a user's personal account summary as a serializable bean of plain accessors with no
 * derived values. It covers capital, usable fund, position ratio and profits for the day, week,
 * month and in total, plus head picture, name and a fans flag.
 */
package com.talranix.investnurse.track.bean;

import java.io.Serializable;

public class PersonalEntity implements Serializable {

    /**
     * An explicit serialVersionUID keeps serialized instances readable across compatible changes
     * such as adding fields; changing this number makes older serialized data fail to deserialize.
     */
    private static final long serialVersionUID = -7060210544600464481L;
    /**
     * Every amount here is float, so each keeps only about seven significant digits; for example,
     * 12,345,678.9 is held as 12,345,679.0.
     */
    private float Capital;


    private float DayProfit;

    private String Headpic;

    /**
     * IsFans is a String rather than a boolean, and it is stored without any check on its content.
     */
    private String IsFans;

    private float MonthProfit;

    private float PosRatio;

    private float TotalProfit;

    private float UsableFund;

    private String UserName;

    private float WeekProfit;

    public float getCapital() {
        return Capital;
    }

    public float getDayProfit() {
        return DayProfit;
    }

    public String getHeadpic() {
        return Headpic;
    }

    public String getIsFans() {
        return IsFans;
    }

    public float getMonthProfit() {
        return MonthProfit;
    }

    public float getPosRatio() {
        return PosRatio;
    }

    public float getTotalProfit() {
        return TotalProfit;
    }

    public float getUsableFund() {
        return UsableFund;
    }

    public String getUserName() {
        return UserName;
    }

    public float getWeekProfit() {
        return WeekProfit;
    }

    public void setCapital(float capital) {
        Capital = capital;
    }

    public void setDayProfit(float dayProfit) {
        DayProfit = dayProfit;
    }

    public void setHeadpic(String headpic) {
        Headpic = headpic;
    }

    public void setIsFans(String isFans) {
        IsFans = isFans;
    }

    public void setMonthProfit(float monthProfit) {
        MonthProfit = monthProfit;
    }

    public void setPosRatio(float posRatio) {
        PosRatio = posRatio;
    }

    public void setTotalProfit(float totalProfit) {
        TotalProfit = totalProfit;
    }

    public void setUsableFund(float usableFund) {
        UsableFund = usableFund;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public void setWeekProfit(float weekProfit) {
        WeekProfit = weekProfit;
    }

}
