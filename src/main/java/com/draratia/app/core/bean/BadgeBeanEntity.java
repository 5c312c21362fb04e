/*
 * ObjectBox entity storing one badge row: badge id, titles, share text, count, category and
 * creation time, keyed by a long id that the store assigns.
 */
package com.draratia.app.core.bean;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class BadgeBeanEntity {

    /**
     * An id of 0 marks a new object; on put, ObjectBox assigns an id and the cursor writes it back
     * here.
     */
    @Id
    public long id;       //主键ID
    public int badgeId;   //勋章Id
    public String shareTitle;   //分享标题
    /**
     * shareTitle and count have getters but no setters, so they are set through their public
     * fields.
     */
    public int count;
    public String badgeTitle;
    public String shareContent;
    public int category;
    public long creatTime;       //创建时间

    public int getBadgeId() {
        return badgeId;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public int getCount() {
        return count;
    }

    public String getBadgeTitle() {
        return badgeTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public int getCategory() {
        return category;
    }

    public long getCreatTime() {
        return creatTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBadgeId(int badgeId) {
        this.badgeId = badgeId;
    }

    public void setBadgeTitle(String badgeTitle) {
        this.badgeTitle = badgeTitle;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public void setCreatTime(long creatTime) {
        this.creatTime = creatTime;
    }
}
