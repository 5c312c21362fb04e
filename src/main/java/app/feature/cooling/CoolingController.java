/*
 * Runs a cooling animation for a level and reports a result string through the result field. Each
 * call resets that field to "0"; the animator callbacks then overwrite it with a random value and,
 * when finished, with the battery service's temperature text, before telling registered listeners.
 * The service is created lazily on first use.
 */
package app.feature.cooling;

import app.core2.PhotoFactory;
import app.feature.battery.CoolingService;
import app.photo.main.home.animation.CoolingAnimator;

import cm.lib.core.im.CMObserver;

import java.util.Random;

public class CoolingController extends CMObserver<CoolingMgr.Listener> implements CoolingMgr{
    public String result;
    public CoolingService coolingService;

    public CoolingController(){
        PhotoFactory.getApplication();
    }

    public void notifyFinished() {
        notifyListener(Listener::onFinished);
    }

    @Override
    public String getCoolingLevel(int level) {
        if(coolingService==null){
            coolingService=PhotoFactory.getInstance().createInstance(CoolingService.class);
        }
        result="0";
        Random random=new Random();
        CoolingAnimator.start(level, new CoolingAnimator.Callback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRandom() {
                // Interim value from 2 to 6 inclusive.
                result=String.valueOf(random.nextInt(5)+2);
            }

            @Override
            public void onFinished() {
                result=coolingService.getTemperatureText();
                notifyFinished();
            }

            @Override
            public void onStop() {

            }
        });
        // Returns the field as it stands when start returns; callbacks that run later change the
        // field, not this returned value.
        return result;
    }
}
