package com.talranix.investnurse.track.utils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide key to value store shared by DllCall and the screens. DllCall puts the JSON text
 * of a trade query answer under String.valueOf(expandInfo) on the socket thread; the screen that
 * sent the query reads it back under its own id when the handler message arrives. A key keeps its
 * last value until it is put again; null values are kept as well.
 */
public class CachePool {

    private static final CachePool INSTANCE = new CachePool();

    private final Map<String, Object> items = Collections.synchronizedMap(new HashMap<String, Object>());

    private CachePool() {
    }

    public static CachePool getInstance() {
        return INSTANCE;
    }

    public void putCacheItem(String key, Object value) {
        items.put(key, value);
    }

    /**
     * The value last put under key, or null if there is none.
     */
    public Object getCacheItem(String key) {
        return items.get(key);
    }
}
