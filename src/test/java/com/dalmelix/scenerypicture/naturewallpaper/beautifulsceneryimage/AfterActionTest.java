/*
 * Drives the screen that opens after a wallpaper is set (aussie) and the app list it can lead to
 * (butt) under Robolectric. openAussie reaches aussie the way a user does, through the launcher
 * activity's set-as-wallpaper dialog. The helpers text and nextStarted read views and started
 * intents. Expected strings come from the app's own preferences through prefs(). The app's
 * counters there build up across repeated openings within one test, and several tests rely on that
 * to pick the screen's mode.
 */
package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

import static com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage.GalleryTest.launch;
import static com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage.GalleryTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AfterActionTest {

    /** Sets the selected wallpaper on the home screen, as a user does, and opens the screen step starts. */
    static ActivityController<aussie> openAussie() throws Exception {
        // launch() has already idled the main looper, so the gallery is ready to be clicked.
        step gallery = launch();
        // Clicking this view shows the screen-choice dialog, which getLatestDialog on the next
        // line returns.
        gallery.findViewById(R.id.blocked).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.home_screen).performClick();
        // Pops the intent the app started after setting the wallpaper; building aussie from that
        // intent keeps its extras.
        Intent next = shadowOf(gallery).getNextStartedActivity();
        // setup() takes the activity through create, start and resume, so its views are filled
        // before the tests read them.
        return Robolectric.buildActivity(aussie.class, next).setup();
    }

    /**
     * The cast also works for buttons, since Button extends TextView.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static Intent nextStarted(Activity activity) {
        // Idling first runs anything the app posted to the main looper before it starts an
        // activity. getNextStartedActivity removes the intent it returns and gives null when none
        // is left, so a second call checks that nothing else started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void launchCounterCyclesRateDeveloperAndMoreAppsModes() throws Exception {
        // Each opening adds one to set_or_save_count, and count n expects the text under
        // modeTexts[n - 1]: the second opening expects the text stored under "transistor".
        String[] modeTexts = {"donors", "transistor", "centers"};
        for (int launchCount = 1; launchCount <= 3; launchCount++) {
            aussie screen = openAussie().get();
            assertEquals(launchCount, prefs().getLong("set_or_save_count", 0));
            assertEquals(prefs().getString(modeTexts[launchCount - 1], null), text(screen, R.id.catherine));
            // The harry view is visible only in the first mode.
            assertEquals(launchCount == 1, screen.findViewById(R.id.harry).getVisibility() == View.VISIBLE);
            assertEquals(prefs().getString("fathers", null), text(screen, R.id.balaravi));
            assertEquals(prefs().getString("that", null), text(screen, R.id.depth));
            assertEquals(prefs().getString("contained", null), text(screen, R.id.tickboxes));
            assertEquals(prefs().getString("vadiraj", null), text(screen, R.id.trainees));
        }
    }

    @Test
    public void rateFallsBackToTheStorePageWhenTheReviewFlowFails() throws Exception {
        aussie screen = openAussie().get();
        // The test expects the review flow to fail here, so the click records one exit, copies the
        // value under hereford into francaise, and opens the store page.
        screen.findViewById(R.id.trainees).performClick();

        assertEquals(1, prefs().getLong("exits", 0));
        assertEquals(prefs().getString("hereford", null), prefs().getString("francaise", null));
        Intent store = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The store link is the prefix stored under "faculty" followed by the app's own package
        // name.
        assertEquals(Uri.parse(prefs().getString("faculty", "") + screen.getPackageName()), store.getData());
        // A second pop gives null, so only the store page was started.
        assertNull(nextStarted(screen));

        // After the fallback, the same button reads BACK, has the abhra background, and finishes
        // the screen when clicked.
        Button back = screen.findViewById(R.id.tickboxes);
        assertEquals("BACK", back.getText().toString());
        assertEquals(R.drawable.abhra, shadowOf(back.getBackground()).getCreatedFromResId());
        back.performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void developerPageLinkPrefixDependsOnTheKeyword() throws Exception {
        for (String keyword : new String[] {"12345", "Nature+Studio"}) {
            // A stored count of 1 makes the next opening the second, the developer-page mode.
            prefs().edit().putLong("set_or_save_count", 1).apply();
            aussie screen = openAussie().get();
            // The keyword is written after the screen opens, so it must be read at click time.
            prefs().edit().putString("mysterious", keyword).apply();
            screen.findViewById(R.id.trainees).performClick();
            // The keyword "12345" expects the prefix under "jumped". Any other keyword, here
            // "Nature+Studio", expects the one under "oppilan". In both cases the keyword itself
            // follows the prefix.
            String prefix = prefs().getString(keyword.equals("12345") ? "jumped" : "oppilan", "");
            assertEquals(Uri.parse(prefix + keyword), nextStarted(screen).getData());
        }
    }

    @Test
    public void closeButtonsAndReturningWithATagCloseTheScreen() throws Exception {
        aussie screen = openAussie().get();
        // The chavez view closes the screen directly.
        screen.findViewById(R.id.chavez).performClick();
        assertTrue(screen.isFinishing());

        ActivityController<aussie> controller = openAussie();
        // A pause and resume alone leaves the screen open.
        controller.pause().resume();
        assertFalse(controller.get().isFinishing());
        // Once francaise holds the value under sudhir, the next resume closes the screen.
        prefs().edit().putString("francaise", prefs().getString("sudhir", "")).apply();
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());

        screen = openAussie().get();
        screen.findViewById(R.id.tickboxes).performClick();
        assertTrue(screen.isFinishing());
    }

    static butt openMoreApps() throws Exception {
        // A stored count of 2 makes the next opening the third, whose trainees click starts butt.
        prefs().edit().putLong("set_or_save_count", 2).apply();
        aussie screen = openAussie().get();
        screen.findViewById(R.id.trainees).performClick();
        return Robolectric.buildActivity(butt.class, nextStarted(screen)).setup().get();
    }

    @Test
    public void moreAppsListsEightAppsAndOpensTheirStorePages() throws Exception {
        butt screen = openMoreApps();
        // The five arrays line up by index. Entry i gives one app's title view, its title key, its
        // subtitle view, its icon view and its package key.
        int[] titles = {R.id.lifts, R.id.squared, R.id.brent, R.id.hershey, R.id.venugopala, R.id.algeria, R.id.mumtaz, R.id.subsection};
        String[] titleKeys = {"owning", "fungal", "ranking", "noted", "larsen", "tours", "sheikh", "imaginary"};
        int[] subtitles = {R.id.juice, R.id.petrol, R.id.featured, R.id.dolphin, R.id.kamaraja, R.id.countdown, R.id.casts, R.id.friend};
        int[] icons = {R.id.massage, R.id.lionel, R.id.lent, R.id.again, R.id.aviv, R.id.filmed, R.id.nazi, R.id.staring};
        String[] packageKeys = {"guild", "bang", "exposing", "mcdowell", "excavation", "mark", "sanchay", "rental"};
        assertEquals(prefs().getString("vein", null), text(screen, R.id.certainly));
        for (int i = 0; i < 8; i++) {
            assertEquals(prefs().getString(titleKeys[i], null), text(screen, titles[i]));
            // Every subtitle shows the same text, the one stored under "keyboards".
            assertEquals(prefs().getString("keyboards", null), text(screen, subtitles[i]));
            String pkg = prefs().getString(packageKeys[i], "");
            screen.findViewById(icons[i]).performClick();
            // Each icon opens the store link for its own package; nextStarted pops it, so every
            // icon's intent is checked on its own.
            assertEquals(Uri.parse(prefs().getString("faculty", "") + pkg), nextStarted(screen).getData());
        }
        // The ansi view closes the list.
        screen.findViewById(R.id.ansi).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void moreAppsOpensTheStoreAppItselfWhenItHandlesTheLink() throws Exception {
        butt screen = openMoreApps();
        String pkg = prefs().getString("guild", "");
        // Builds a resolved activity inside the package stored under "registry", so the package
        // manager reports that package as handling the link.
        ResolveInfo storeApp = new ResolveInfo();
        storeApp.activityInfo = new ActivityInfo();
        storeApp.activityInfo.name = "StoreDetails";
        storeApp.activityInfo.applicationInfo = new ApplicationInfo();
        storeApp.activityInfo.applicationInfo.packageName = prefs().getString("registry", "");
        storeApp.activityInfo.packageName = storeApp.activityInfo.applicationInfo.packageName;
        Uri link = Uri.parse(prefs().getString("bylaws", "") + pkg);
        // With a match registered for ACTION_VIEW on the bylaws-prefixed link, the click is
        // expected to target that exact component rather than send a bare view intent.
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, link), storeApp);

        screen.findViewById(R.id.massage).performClick();
        Intent started = nextStarted(screen);
        assertEquals(link, started.getData());
        assertEquals(new ComponentName(prefs().getString("registry", ""), "StoreDetails"), started.getComponent());
    }
}
