/*
 * Parcelable carrier for a detail record: text fields, a difficulty, a progress value and a list
 * of ActionList items. writeToParcel and the Parcel constructor must handle the fields in the same
 * order and with the same types, because a Parcel holds only values and no field names.
 */
package com.draratia.app.core.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class DetailBean implements Parcelable {

    public String wid;
    public String title;
    public String subTitle;
    public String image;
    public int difficulty;
    public String equipment;
    public String detail;
    public String time;
    public String cal;
    public String actionNum;
    public float progress;
    public String type;

    /**
     * Travels as a typed list, so ActionList must be Parcelable and expose its own CREATOR.
     */
    public List<ActionList> actionList;

    /**
     * Returns the list stored in the field; callers that change it change this bean.
     */
    public List<ActionList> getActionList() {
        return actionList;
    }

    /**
     * Android uses this to rebuild instances and arrays on the receiving side; the name CREATOR is
     * required.
     */
    public static final Creator<DetailBean> CREATOR = new Creator<DetailBean>() {
        @Override
        public DetailBean createFromParcel(Parcel source) {
            return new DetailBean(source);
        }

        @Override
        public DetailBean[] newArray(int size) {
            return new DetailBean[size];
        }
    };


    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    /**
     * The order here is the wire order: adding a field means adding it at the same position in
     * DetailBean(Parcel).
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.wid);
        dest.writeString(this.title);
        dest.writeString(this.subTitle);
        dest.writeString(this.image);
        dest.writeInt(this.difficulty);
        dest.writeString(this.equipment);
        dest.writeString(this.detail);
        dest.writeString(this.time);
        dest.writeString(this.cal);
        dest.writeString(this.actionNum);
        dest.writeFloat(this.progress);
        dest.writeString(this.type);
        // A null list is written as a null marker, and createTypedArrayList then gives back null
        // instead of an empty list.
        dest.writeTypedList(this.actionList);
    }

    /**
     * Kept for plain construction, since declaring the Parcel constructor removes the implicit
     * one.
     */
    public DetailBean() {
    }

    public DetailBean(Parcel in) {
        this.wid = in.readString();
        this.title = in.readString();
        this.subTitle = in.readString();
        this.image = in.readString();
        this.difficulty = in.readInt();
        this.equipment = in.readString();
        this.detail = in.readString();
        this.time = in.readString();
        this.cal = in.readString();
        this.actionNum = in.readString();
        this.progress = in.readFloat();
        this.type = in.readString();
        // Must stay last, mirroring writeTypedList as the final write.
        this.actionList = in.createTypedArrayList(ActionList.CREATOR);
    }
}
