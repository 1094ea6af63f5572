package com.zenratra.library.util;

/**
 * 工具方法
 *
 */
@SuppressWarnings("all")
public class ArrayUtils {

    /**
     * 判断给定数组是否空
     *
     * @param array 数组
     * @param <E>   其他泛型
     * @return true 为空 or false 不为空
     */
    public static <E> boolean isEmpty(E[] array) {
        return array == null || array.length == 0;
    }

    /**
     * 判断给定数组是否不空
     *
     * @param array 数组
     * @param <E>   其他泛型
     * @return true 不为空 or false 为空
     */
    public static <E> boolean isNotEmpty(E[] array) {
        return !isEmpty(array);
    }


    /**
     * 获取给定下标上的对应值 or null
     *
     * @param array
     * @param idx
     * @param <E>
     * @return 当给定的数组为null或者为空 or 给定的下标大于数组长度 返回 null
     */
    public static <E> E indexAt(E[] array, int idx) {
        if (array == null || array.length == 0 || array.length <= idx) return null;
        return array[idx];
    }
}
