package com.zenratra.library.util;

import android.widget.BaseAdapter;

import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 为List 常用工具方法
 * Object数组 / int数组 的常用方法
 */
@SuppressWarnings("all")
public class CollectionUtils {


    /**
     * 返回给定集合的 size 或 0
     *
     * @param collection
     * @return 如果给定的集合为null 返回0 or 返回集合大小 collecion.size()
     */
    public static int size(Collection<?> collection) {
        return (collection == null) ? 0 : collection.size();
    }

    /**
     * 返回给定的 baseadapter 的 getCount 或 0
     *
     * @param adapter
     * @return
     */
    public static int size(BaseAdapter adapter) {
        if (adapter == null) return 0;
        return adapter.getCount();
    }

    /**
     * 判断给定的集合是否为空，若为null 则返回true
     *
     * @param collection
     * @return
     */
    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    /**
     * 判断给定的集合是否非空，即isNotEmpty == !(isEmpty(collection))
     *
     * @param collection
     * @return
     */
    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static <E> boolean isEmpty(E[] array) {
        return array == null || array.length == 0;
    }


    /**
     * 根据传过来的数组，返回一个非重复的 set 集合，实际上是利用 set自动排重的这一个特性
     *
     * @param array
     * @return
     */
    public static <E> Set<E> uniqueSet(E[] array) {
        Set<E> set = new HashSet<E>();
        if (CollectionUtils.isEmpty(array)) return set;
        for (E item : array) {
            set.add(item);
        }
        return set;
    }


    public static <E> E get(List<E> list, int position) {
        return (!isEmpty(list) && position >= 0 && position < list.size()) ? list.get(position) : null;
    }

    public static <E> E first(List<E> list) {
        return get(list, 0);
    }

    public static <E> E last(List<E> list) {
        return isEmpty(list) ? null : get(list, list.size() - 1);
    }

}
