package com.talranix.kedelllibrary.utils;

/**
 * K线周期. The number is the period code the host maps to its request type (1 to 5 the minute
 * periods, 8 day, 10 week, 11 month).
 */
public enum PeriodType {
    Min1(1), Min5(2), Min15(3), Min30(4), Min60(5), Day(8), Week(10), Month(11);

    private final int number;

    PeriodType(int number) {
        this.number = number;
    }

    public int getNumber() {
        return number;
    }
}
