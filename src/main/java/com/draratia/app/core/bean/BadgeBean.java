/*
 * Parcelable badge record holding an id, level, count, category, two titles, share text and a
 * completion flag. Identity rests on the id alone through equals and hashCode. The Parcel pair
 * writes and reads eight values in a fixed order that differs from the order of the field
 * declarations.
 */
package com.draratia.app.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class BadgeBean implements Parcelable {

    //勋章ID
    public int id;
    //勋章等级
    public int level;
    //数量
    public int count;
    //分享标题
    public String shareTitle;
    //勋章标题
    public String badgeTitle;
    //分享内容
    public String shareContent;

    //勋章类型
    public int category;

    //是否完成
    public boolean isComplete = false;

    public BadgeBean() {}

    public int getId() {
        return id;
    }

    public int getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    public String getShareTitle() {
        return shareTitle;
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

    public boolean isComplete() {
        return isComplete;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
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

    public void setComplete(boolean complete) {
        isComplete = complete;
    }

    @Override
    public boolean equals(Object obj) {
        // Only the id is compared, so level, count and completion are ignored. hashCode also
        // uses only the id, so hashed collections treat equal badges as the same key.
        if(obj instanceof BadgeBean){
            return ((BadgeBean) obj).getId() == getId();
        }
        // This runs only when the argument is not a BadgeBean, including null. Object.equals
        // compares identity, so the result here is false.
        return super.equals(obj);
    }

    @Override
    public int hashCode() {
        // Returning id keeps hashCode consistent with equals: two beans with id 7 hash alike
        // whatever their level or count.
        return id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // count is written after category, not in its declared position. The Parcel constructor
        // reads it at this same position, so both sides must change together.
        dest.writeInt(this.id);
        dest.writeInt(this.level);
        dest.writeString(this.shareTitle);
        dest.writeString(this.badgeTitle);
        dest.writeString(this.shareContent);
        dest.writeInt(this.category);
        dest.writeInt(this.count);
        dest.writeByte(this.isComplete ? (byte) 1 : (byte) 0);
    }

    public BadgeBean(Parcel in) {
        this.id = in.readInt();
        this.level = in.readInt();
        this.shareTitle = in.readString();
        this.badgeTitle = in.readString();
        this.shareContent = in.readString();
        this.category = in.readInt();
        this.count = in.readInt();
        // Any nonzero byte restores isComplete as true.
        this.isComplete = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild BadgeBean objects and arrays from a Parcel.
     */
    public static final Parcelable.Creator<BadgeBean> CREATOR = new Parcelable.Creator<BadgeBean>() {
        @Override
        public BadgeBean createFromParcel(Parcel source) {
            return new BadgeBean(source);
        }

        @Override
        public BadgeBean[] newArray(int size) {
            return new BadgeBean[size];
        }
    };
}
