/*
 * Null-tolerant helpers for maps: emptiness checks, building a HashMap from Pair varargs, a lookup
 * that returns null for a null map, and a text dump of the entries. dump sorts keys by their
 * toString before writing one "key:  value" line per entry, each ending in CRLF.
 */
package com.zenratra.library.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapUtils {

    public static boolean isNotEmpty(Map map) {
        return !isEmpty(map);
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }

    public static <K, V> Map<K, V> makeSimpleMap(Pair<K, V>... elems) {
        Map<K, V> map = new HashMap<K, V>();
        // Pairs are put in argument order, so a later pair with an equal key replaces the earlier
        // value; no pairs gives an empty map.
        for (Pair<K, V> e : elems) {
            map.put(e.key, e.value);
        }
        return map;
    }

    public static <K, V> V get(Map<K, V> map, String k) {
        // A missing key and a null map both return null.
        return map == null ? null : map.get(k);
    }

    public static class Pair<K, V> {
        private K key;
        private V value;

        public Pair(K k, V v) {
            this.key = k;
            this.value = v;
        }
    }

    public static String dump(Map map) {
        return dump(map, true);
    }

    public static String dump(Map map, boolean sort) {
        // A null or empty map dumps to an empty string rather than null.
        if (isEmpty(map))
            return "";

        StringBuilder sb = new StringBuilder();
        List<Object> keys = new ArrayList<Object>(map.size());
        for (Object k : map.keySet()) {
            // Keys are stored as the original objects, and those are what map.get receives
            // below.
            keys.add(k);
        }
        if (sort) {
            // Keys compare by their toString, so Integer keys 10 and 9 sort as "10" before "9".
            Collections.sort(keys, new Comparator<Object>() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return lhs.toString().compareTo(rhs.toString());
                }
            });
        }
        for (Object k : keys) {
            sb.append(k + ":  " + map.get(k)).append("\r\n");
        }

        return sb.toString();
    }
}
