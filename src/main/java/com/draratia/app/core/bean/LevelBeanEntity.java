/*
 * ObjectBox entity holding a level with its creation time; LevelBeanEntityCursor reads and writes
 * it only through the getters and setters.
 */
package com.draratia.app.core.bean;

import io.objectbox.annotation.Entity;

@Entity
public class LevelBeanEntity {


    public long creatTime;

    /**
     * 0 until stored; the cursor sets the assigned id through setId.
     */
    public long id;

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int level;
}
