/*
 * Tracks when each cooling level was last used and steps a stored battery temperature down on each
 * read. Both values live in shared preferences through UtilsSp: cooldown times under a per-level
 * key, the temperature under "battery_temperature". So state survives new instances, and every
 * read of the temperature text changes it.
 */
package app.feature.battery;

import cm.lib.core.im.CMObserver;
import cm.lib.utils.UtilsSp;

import java.util.Random;

public class CoolingServiceImpl extends CMObserver implements CoolingService {
    /**
     * Thirty minutes, 1,800,000 ms; public and mutable, so callers can change the window per
     * instance.
     */
    public long cooldownMillis = 30L * 60L * 1000L;
    public int batteryTemperature;

    public CoolingServiceImpl(){
        batteryTemperature=UtilsSp.getInt("battery_temperature",0);
    }

    public long getLastCoolTime(int level) {
        String key=getPrefKey(level);
        long time=UtilsSp.getLong(key,0);
        return time;
    }

    @Override
    public boolean isCoolingDown(int level) {
        long last=getLastCoolTime(level);
        long now = System.currentTimeMillis();
        // A level never marked reads 0, so the difference is huge and the result is false; a clock
        // set back makes the difference negative, which counts as cooling down.
        return (now - last) < cooldownMillis;
    }

    @Override
    public void markCooled(int level) {
        long current=System.currentTimeMillis();
        String key=getPrefKey(level);
        UtilsSp.putLong(key, current);
    }

    @Override
    public String getTemperatureText() {
        int t=batteryTemperature;
        int step=0;
        // Example: 500 gives a step of 136 to 181, say 150, leaving 350 and returning "15.0"; 300
        // gives 8 to 10, say 9, returning "0.9"; 208 or less gives step 0 and "0.0".
        if(t>=425){
            step=randomStepHigh();
        }else if(t>208){
            step=randomStepLow();
        }
        batteryTemperature-=step;
        UtilsSp.putInt("battery_temperature",batteryTemperature);
        return String.valueOf(toDisplayValue(step));
    }

    public final int randomStepLow() {
        // [0.8, 1.0]
        return new Random().nextInt(3)+8;
    }

    public final int randomStepHigh() {
        // [13.6, 18.1]
        return new Random().nextInt(46)+136;
    }

    public String getPrefKey(int level){
        if(level==1){
            return "cool";
        }else if(level==2){
            return "battery";
        }else if(level==3){
            return "clean";
        }else{
            // Any level other than 1, 2 or 3, including 0 and negatives, shares this key.
            return "boost";
        }
    }

    public final float toDisplayValue(int step) {
        return step / 10.0f;
    }
}
