package com.draratia.app.core.bean;

/**
 * A level reached and the time it was reached, as LevelService saves and loads it.
 */
public class LevelBean {
    public int level;
    public long creatTime;

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }
}
