/*
 * ObjectBox entity pairing a plank time with a long value named data; PlankBeanCursor stores both
 * and writes the assigned id back through setId.
 */
package com.draratia.app.core.bean;

import io.objectbox.annotation.Entity;

@Entity
public class PlankBean {

    public int plankTime;

    public long data;

    /**
     * 0 until stored; PlankBean_ declares this as the id property.
     */
    public long id;

    public int getPlankTime() {
        return plankTime;
    }

    public void setPlankTime(int plankTime) {
        this.plankTime = plankTime;
    }

    public long getData() {
        return data;
    }

    public void setData(long data) {
        this.data = data;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;

    }
}
