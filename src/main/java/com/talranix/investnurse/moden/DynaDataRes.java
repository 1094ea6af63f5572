/*
 * Holds one page of a result: the total count, the position, the number returned and the list of
 * objects.
 */
package com.talranix.investnurse.moden;

import java.io.Serializable;
import java.util.List;

public class DynaDataRes implements Serializable {
    int total;
    int pos;
    int num;
    /**
     * A raw List, so its elements are untyped and callers must cast them to the type they expect.
     */
    List objects;

    public int getTotal() {
        return total;

    }

    public int getPos() {
        return pos;
    }

    public int getNum() {
        return num;
    }

    public List getObjects() {
        return objects;
    }

    public void setTotal(int res) {
        this.total = res;
    }

    public void setPos(int res) {
        this.pos = res;
    }

    public void setNum(int res) {
        this.num = res;
    }

    public void setObjects(List res) {
        this.objects = res;
    }
}
