/*
 * A Robolectric test that builds each remaining declared screen from the intent its own starter
 * produces and checks that it opens. After the splash and the main screen have started, the main
 * screen's pending starts are drained so that only the starters called here are collected. One
 * route goes through ARouter and lands on the application, four starters launch from the main
 * screen, and two intents are built by hand. Each collected intent is then resolved to its
 * activity class and brought up with Robolectric. The test checks that the screen is not finishing
 * and that it has a content view.
 */
package com.alvaza.cmmagnify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import cm.lib.utils.ARouterExtKt;

import com.alvaza.cmmagnify.main.MainActivity;
import com.bramerel.app.bean.CategoryListBean;
import com.bramerel.app.main.album.Entry;
import com.bramerel.app.main.album.FolderNewestActivity;
import com.bramerel.app.main.anim.CompletePageActivity;
import com.bramerel.app.main.make.SavePictureActivity;
import com.bramerel.app.main.material.MaterialMoreActivity;
import com.bramerel.app.main.wall.GuideWallPaperActivity;
import com.draratia.app.ExitActivity;
import com.huantansheng.easyphotos.models.album.entity.AlbumItem;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The declared screens that the job tests don't pass through, each opened with the intent its own starter builds. */
@RunWith(RobolectricTestRunner.class)
public class DeclaredScreensTest {
    @ClassRule
    public static final ExternalResource SERVER = Screens.localServer();

    @Test
    public void eachScreenOpensWithTheIntentItsStarterBuilds() throws Exception {
        // Runs the app's splash start first, so the shared app state the later screens read is in
        // place.
        Screens.startSplash(true);
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // Drains what the main screen started on its own, so the loop at the end collects only the
        // starters called below.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the app's own start opened
        }
        List<Intent> intents = new ArrayList<>();
        // ARouter starts the screen through the application, so its intent is read from the
        // application's shadow rather than the main screen's.
        ARouterExtKt.navigationActivity("/app/SettingActivity", postcard -> null);
        intents.add(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        FolderNewestActivity.Companion.launch(main, new AlbumItem(), Entry.EDIT);
        MaterialMoreActivity.Companion.start(main, new CategoryListBean(1L, "人物", new ArrayList<>()), 0);
        CompletePageActivity.launch(main, 1);
        ExitActivity.launch(main);
        // Collects the four intents that the starters above sent through the main screen, in
        // order.
        for (Intent intent = shadowOf(main).getNextStartedActivity(); intent != null;
                intent = shadowOf(main).getNextStartedActivity()) {
            intents.add(intent);
        }
        intents.add(new Intent(main, SavePictureActivity.class));
        intents.add(new Intent(main, GuideWallPaperActivity.class));
        // The count is 1 ARouter route + 4 starters + 2 built intents = 7; a starter that started
        // nothing would change it.
        assertEquals(7, intents.size());
        for (Intent intent : intents) {
            // The class name in each intent is loaded and narrowed to an Activity subclass, so
            // buildActivity can take it.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() runs create, start and resume (and restores no state), so a screen that
            // rejects its intent's extras would finish or fail here.
            Activity screen = Robolectric.buildActivity(type, intent).setup().get();
            assertFalse(type.getName(), screen.isFinishing());
            assertNotNull(type.getName(), screen.getWindow().getDecorView().findViewById(android.R.id.content));
        }
    }
}
