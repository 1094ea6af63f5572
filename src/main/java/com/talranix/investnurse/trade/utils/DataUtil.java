/*
 * Tests whether a string parses as an int or as a decimal number, and holds a shared
 * trading-account id.
 */
package com.talranix.investnurse.trade.utils;

/**
 * 数据判断处理的工具类
 */

public class DataUtil {

    /**
     * A shared mutable static that stays zero until it is assigned.
     */
    public static long TRAN_ACC_ID=0;//交易账户的ID号

    /**
     * 判断是否是整型数据
     */
    public static boolean isInteger(String str){
        boolean ret;

        try {
            Integer.parseInt(str);
            ret=true;
        }catch (NumberFormatException e){
            ret=false;
        }

        return ret;
    }

    /**
     * 判断是否是浮点型数据
     */
    public static boolean isDouble(String str){
        boolean ret;

        try {
            Double.parseDouble(str);
            // A parseable value with no dot, such as "1e5", is reported as not a double.
            if(str.contains(".")){
                ret=true;
            }else{
                ret=false;
            }
        }catch (NumberFormatException e){
            ret=false;
        }

        return ret;
    }

    /**
     * 判断是否是数字
     */
    public static boolean isNumber(String str){
        // Values beyond int range that have no dot, such as "3000000000", fail both checks.
        if(isInteger(str)||isDouble(str)){
            return true;
        }else{
            return false;
        }
    }
}
