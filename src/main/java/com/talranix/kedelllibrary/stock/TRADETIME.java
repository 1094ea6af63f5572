/*
 * Holds one trading session's open and close times in three forms: short values, strings and
 * millisecond values. The millisecond fields are derived only inside the string setters, which
 * parse with the pattern "yyyy-MM-dd HH:mm:ss" through MyUtils.string2Date. setOpenTime and
 * setEndTime leave them untouched, so the forms agree only if the caller sets each one.
 */
package com.talranix.kedelllibrary.stock;

import com.talranix.kedelllibrary.utils.MyUtils;

public class TRADETIME {

    private short openTime; // 开盘时间
    private short endTime; // 收盘时间
    private float timeSlot; // 时间区间
    private String openTimes; // 开盘时间
    private String endTimes; // 收盘时间

    /**
     * Stay 0 until the matching string setter runs.
     */
    private long openTimeMillis;
    private long endTimeMillis;

    public short getOpenTime() {
        return openTime;
    }

    public void setOpenTime(short openTime) {
        this.openTime = openTime;
    }

    public short getEndTime() {
        return endTime;
    }

    public void setEndTime(short endTime) {
        this.endTime = endTime;
    }

    public float getTimeSlot() {
        return timeSlot;
    }

    public void setTimeSlot(float timeSlot) {
        this.timeSlot = timeSlot;
    }

    public String getOpenTimes() {
        return openTimes;
    }

    public void setOpenTimes(String openTimes) {
        this.openTimes = openTimes;
        openTimeMillis = MyUtils.getInstance().string2Date("yyyy-MM-dd HH:mm:ss",openTimes);
    }

    public String getEndTimes() {
        return endTimes;
    }

    public void setEndTimes(String endTimes) {
        this.endTimes = endTimes;
        endTimeMillis = MyUtils.getInstance().string2Date("yyyy-MM-dd HH:mm:ss",endTimes);
    }

    public long getOpenTimeMillis() {
        return openTimeMillis;
    }
    public long getEndTimeMillis() {
        return endTimeMillis;
    }
}
