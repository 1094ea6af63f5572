/* Stand-in for Hawk's storage type (com.orhanobut.hawk), which no registry serves here. */
package com.orhanobut.hawk;

public interface Storage {
    boolean put(String key, String value);

    String get(String key);

    boolean remove(String key);
}
