/*
 * Parcelable record of one exercise action: media names, a unit, a count or time kept as text,
 * calories, duration and a tips-played flag. Text values become numbers on demand through
 * ActionParser, with fallbacks for empty or unparsable text. writeToParcel and the Parcel
 * constructor form a pair covering twelve values.
 */
package com.draratia.app.core.bean;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.draratia.app.util.ActionParser;

public class ActionList implements Parcelable {

    /**
     * 动作id
     */
    public String actionId;

    /**
     * 动作图标名
     */
    public String actionImage;

    /**
     * 动作名称
     */
    public String actionName;

    /**
     * 单位（如 second，秒）
     */
    public String unit;

    /**
     * 计时时间或者次数
     */
    public String count;

    /**
     * 动作名称语音
     */
    public String actionNameAudio;

    /**
     * 动作要点语音
     */
    public String actionTipAudio;

    /**
     * 动作示例视频名
     */
    public String actionVideo;

    /**
     * 动作说明
     */
    public String actionInfo;

    /**
     * 动作执行的具体时间
     */
    public long actionDuration;

    /**
     * 动作的卡路里
     */
    public String actionCal;

    /**
     * 是否已经播放过提示
     */
    public boolean haPlayTips;

    public long getActionDuration() {
        return actionDuration;
    }

    public String getActionName() {
        return actionName;
    }

    public String getActionNameAudio() {
        return actionNameAudio;
    }

    public String getActionTipAudio() {
        return actionTipAudio;
    }

    /**
     * Only second-unit actions get a value; the others return 0. Example: parsed calories of 50
     * and a parsed count of 30 give 50 * 100 / (30 * 1000) = 0.1667.
     */
    public float getProgressPercent() {
        float pro = 0;
        if(isSecondUnit()){
            pro = getActionCalories()*100f/(getCountNumber()*1000);
        }
        return pro;
    }

    /**
     * An empty or null actionCal gives 0, and any exception from parsing is printed and also gives
     * 0.
     */
    public int getActionCalories() {
        if (TextUtils.isEmpty(actionCal)) {
            return 0;
        }
        int calories = 0;
        try{
            calories = ActionParser.parseInt(actionCal);
        }catch (Exception e){
            e.printStackTrace();
        }
        return calories;
    }

    public String getCount() {
        return count;
    }

    /**
     * 获取次数或者时间 - 秒数
     */
    public int getCountNumber() {
        if (TextUtils.isEmpty(count)) {
            return 1;
        }

        int value = 0;
        try{
            value = ActionParser.parseInt(count);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        return value;
    }

    public String getUnit() {
        return unit;
    }

    /**
     * The context argument is unused, and the path comes from actionVideo alone, so a null name
     * yields the file name null.mp4.
     */
    public String getVideoUrl(Context context){
        return "file:///android_asset/encryption/"+ actionVideo +".mp4";
    }

    public boolean isPlayTips() {
        return haPlayTips;
    }

    /**
     * Exact, case-sensitive match against second; a null unit returns false.
     */
    public boolean isSecondUnit(){
        return TextUtils.equals(unit,"second");
    }

    public void setActionDuration(long actionDuration) {
        this.actionDuration = actionDuration;
    }

    public void setPlayTips(boolean haPlayTips) {
        this.haPlayTips = haPlayTips;
    }

    public ActionList(){}


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor exactly, because a Parcel is read back
        // by position and carries no field names.
        dest.writeString(this.actionId);
        dest.writeString(this.actionImage);
        dest.writeString(this.actionName);
        dest.writeString(this.unit);
        dest.writeString(this.count);
        dest.writeString(this.actionNameAudio);
        dest.writeString(this.actionTipAudio);
        dest.writeString(this.actionVideo);
        dest.writeString(this.actionInfo);
        dest.writeLong(this.actionDuration);
        dest.writeString(this.actionCal);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte(this.haPlayTips ? (byte) 1 : (byte) 0);
    }

    public ActionList(Parcel in) {
        this.actionId = in.readString();
        this.actionImage = in.readString();
        this.actionName = in.readString();
        this.unit = in.readString();
        this.count = in.readString();
        this.actionNameAudio = in.readString();
        this.actionTipAudio = in.readString();
        this.actionVideo = in.readString();
        this.actionInfo = in.readString();
        this.actionDuration = in.readLong();
        this.actionCal = in.readString();
        // Any nonzero byte reads as true.
        this.haPlayTips = in.readByte() != 0;
    }

    /**
     * Android uses CREATOR to rebuild ActionList objects and arrays from a Parcel, for example
     * when one is passed in an Intent.
     */
    public static final Parcelable.Creator<ActionList> CREATOR = new Parcelable.Creator<ActionList>() {
        @Override
        public ActionList createFromParcel(Parcel source) {
            return new ActionList(source);
        }

        @Override
        public ActionList[] newArray(int size) {
            return new ActionList[size];
        }
    };
}
