package com.talranix.chatting.utils;

/**
 * The chat rows format their times with the library's date rules (getDateString(time, type)).
 */
public class DateUtil extends com.zenratra.library.util.DateUtil {
}
