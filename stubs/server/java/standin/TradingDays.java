/*
 * Stand-in for the app's quote server, written for this project.
 * Calendar arithmetic of the market model. Every market keeps Beijing time (Asia/Shanghai);
 * trading days are Monday to Friday, with no holidays. A trading day is numbered by counting
 * weekdays ("tn"), so tn - 1 is always the trading day before.
 *
 * Sessions are HHMM pairs as the market-info answer sends them. A night session comes first in
 * its table and opens on the evening of the trading day before; it may run past midnight (end
 * before open, such as 2000-0230). The minute slots of a day follow the app's time-share
 * axis: every minute of the first session from open to end inclusive, then every later session
 * from one minute after its open to its end, so 0930-1130/1300-1500 gives 121 + 120 = 241.
 */
package standin;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

final class TradingDays {

    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    /** A Monday: tn 0. */
    private static final long MONDAY0 = LocalDate.of(1970, 1, 5).toEpochDay();
    /** No bar is sent from before this trading day. */
    static final int FIRST_TN = floorTn(LocalDate.of(2000, 1, 3));

    private TradingDays() {
    }

    /** tn of the latest weekday on or before the date. */
    static int floorTn(LocalDate date) {
        long days = date.toEpochDay() - MONDAY0;
        long week = Math.floorDiv(days, 7);
        long day = Math.floorMod(days, 7);
        return (int) (week * 5 + Math.min(day, 4));
    }

    /** tn of the first weekday on or after the date. */
    static int ceilTn(LocalDate date) {
        return isWeekday(date) ? floorTn(date) : floorTn(date) + 1;
    }

    static LocalDate date(int tn) {
        long week = Math.floorDiv(tn, 5);
        long day = Math.floorMod(tn, 5);
        return LocalDate.ofEpochDay(MONDAY0 + week * 7 + day);
    }

    static boolean isWeekday(LocalDate date) {
        DayOfWeek d = date.getDayOfWeek();
        return d != DayOfWeek.SATURDAY && d != DayOfWeek.SUNDAY;
    }

    /** Unix seconds of HHMM on the date, Beijing time. */
    static long epochSecond(LocalDate date, int hhmm) {
        return date.atTime(hhmm / 100, hhmm % 100).atZone(ZONE).toEpochSecond();
    }

    static LocalDate localDate(long epochSecond) {
        return Instant.ofEpochSecond(epochSecond).atZone(ZONE).toLocalDate();
    }

    private static int minutes(int hhmm) {
        return hhmm / 100 * 60 + hhmm % 100;
    }

    /**
     * Start and end (unix seconds) of each session of a trading day. A first session that opens
     * later in the day than the last session ends (a night session) opens on the evening of the
     * trading day before, so Monday's night session is on Friday evening; a session whose end is
     * before its open ends the next calendar day.
     */
    static long[][] sessionTimes(int[][] sessions, int tn) {
        LocalDate date = date(tn);
        boolean evening = minutes(sessions[0][0]) > minutes(sessions[sessions.length - 1][1]);
        long[][] times = new long[sessions.length][2];
        for (int k = 0; k < sessions.length; k++) {
            int[] s = sessions[k];
            LocalDate startDay = k == 0 && evening ? date(tn - 1) : date;
            LocalDate endDay = minutes(s[1]) < minutes(s[0]) ? startDay.plusDays(1) : startDay;
            times[k][0] = epochSecond(startDay, s[0]);
            times[k][1] = epochSecond(endDay, s[1]);
        }
        return times;
    }

    /** Time of the first slot (the first session's open) of a trading day. */
    static long dayStart(int[][] sessions, int tn) {
        return sessionTimes(sessions, tn)[0][0];
    }

    /** Time of the last slot (the last session's end) of a trading day; the day bar's time. */
    static long dayEnd(int[][] sessions, int tn) {
        return sessionTimes(sessions, tn)[sessions.length - 1][1];
    }

    /** The minute slots of a trading day, in unix seconds. */
    static long[] slots(int[][] sessions, int tn) {
        long[][] times = sessionTimes(sessions, tn);
        int count = 0;
        for (int k = 0; k < times.length; k++) {
            count += (int) ((times[k][1] - times[k][0]) / 60) + (k == 0 ? 1 : 0);
        }
        long[] slots = new long[count];
        int i = 0;
        for (int k = 0; k < times.length; k++) {
            for (long t = k == 0 ? times[k][0] : times[k][0] + 60; t <= times[k][1]; t += 60) {
                slots[i++] = t;
            }
        }
        return slots;
    }

    /**
     * The trading day that is running or last ran at the given time: the latest one whose first
     * session has opened. Before Monday's open this is the Friday before.
     */
    static int currentTn(int[][] sessions, long nowSecond) {
        int tn = floorTn(localDate(nowSecond)) + 2;
        while (dayStart(sessions, tn) > nowSecond) {
            tn--;
        }
        return tn;
    }
}
