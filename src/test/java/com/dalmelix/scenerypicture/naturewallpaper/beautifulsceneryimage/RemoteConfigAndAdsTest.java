/*
 * Tests the app's remote configuration, kept in a Firebase Realtime Database node and cached in
 * preferences, and the ad slots that configuration describes. configNode and read reach the node
 * directly. config parses the cached JSON under "cashiers" into analogous, and today builds the
 * per-day counter keys the app writes. The ad tests bind thumbnails or click back, then check
 * those counters.
 */
package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

import static com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage.AfterActionTest.openAussie;
import static com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage.GalleryTest.launch;
import static com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage.GalleryTest.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Gallery;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.sql.Date;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigAndAdsTest {

    static DatabaseReference configNode() {
        // The node path is two preference values joined together.
        return FirebaseDatabase.getInstance().getReference(prefs().getString("inspection", "") + prefs().getString("lateral", ""));
    }

    static humboldt read(DatabaseReference node) {
        // A one-element array lets the anonymous listener hand the value back. Idling delivers the
        // event, and the result stays null when the node holds nothing or the read is cancelled.
        humboldt[] value = new humboldt[1];
        node.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue(humboldt.class);
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return value[0];
    }

    static analogous config() {
        return new Gson().fromJson(prefs().getString("cashiers", ""), analogous.class);
    }

    /** Today's counter key, as sophie builds it. */
    static String today(String counter, String slotKey) {
        // java.sql.Date prints yyyy-mm-dd in the default time zone; removing the hyphens leaves
        // the date as yyyymmdd between the counter name and the slot's preference value. As a
        // result, each counter starts again on a new day.
        return counter + new Date(System.currentTimeMillis()).toString().replace("-", "") + prefs().getString(slotKey, "");
    }

    @Test
    public void bundledDefaultsAreUploadedWhenTheDatabaseHasNone() throws Exception {
        launch();
        // Clearing the node makes the second launch find nothing there and upload its bundled
        // defaults.
        configNode().setValue(null);
        launch();
        humboldt uploaded = read(configNode());
        // The uploaded version must equal the number under "earth", and the uploaded config must
        // match the cached JSON.
        assertEquals(Long.parseLong(prefs().getString("earth", "")), uploaded.capable);
        assertEquals(prefs().getString("cashiers", ""), new Gson().toJson(uploaded.anxious));
    }

    @Test
    public void newerRemoteConfigIsCachedAndApplied() throws Exception {
        launch();
        humboldt remote = read(configNode());
        // A version one above the cached "seeking" value counts as newer. uptime11 is changed so
        // the cached JSON shows whether the new config was applied.
        remote.capable = prefs().getLong("seeking", 0) + 1;
        remote.anxious.uptime11 = prefs().getString("instructor12", "");
        configNode().setValue(remote);
        try {
            launch();
            assertEquals(remote.capable, prefs().getLong("seeking", 0));
            assertEquals(new Gson().toJson(remote.anxious), prefs().getString("cashiers", ""));
        } finally {
            // Clears the node even when an assertion fails.
            configNode().setValue(null);
        }
    }

    @Test
    public void scrollingShowsTheFirstSlotUnderItsCapsOnItsNetwork() throws Exception {
        // The slot preference keys, in the order the app tries them.
        String[] slots = {"hats", "plotting", "satvamohan"};
        for (int chosen = 0; chosen < slots.length; chosen++) {
            step activity = launch();
            // weighing is the first slot's daily show cap. chosen 1 fills hats to that cap, and
            // chosen 2 also fills the plotting slot's "schools" counter to treasury, so for chosen
            // 2 satvamohan must show.
            long showCap = new submit(config().uptime11).weighing;
            SharedPreferences.Editor caps = prefs().edit();
            if (chosen > 0) caps.putLong(today("toronto", "hats"), showCap);
            if (chosen > 1) caps.putLong(today("schools", "plotting"), new submit(config().uptime12).treasury);
            caps.apply();
            // The vocal counter totals today's shows across all slots.
            long total = prefs().getLong(today("toronto", "vocal"), 0);

            // Binding 33 thumbnails is enough to trigger exactly one show.
            scroll(activity, 33);

            assertEquals(1, prefs().getLong(today("toronto", slots[chosen]), 0));
            assertEquals(total + 1, prefs().getLong(today("toronto", "vocal"), 0));
            // The hats counter stays at its cap when it was filled; otherwise it counts this one
            // show.
            assertEquals(chosen > 0 ? showCap : 1, prefs().getLong(today("toronto", "hats"), 0));
        }
    }

    /** Binds that many thumbnails, as scrolling does. */
    static void scroll(step activity, int views) {
        Gallery gallery = activity.findViewById(R.id.displayed);
        for (int i = 0; i < views; i++) {
            // Passing a null convertView binds a fresh view on each call, with positions cycling
            // through 0 to 2.
            gallery.getAdapter().getView(i % 3, null, gallery);
        }
        // Idling delivers the ad callbacks, which the ad SDK classes post to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the given config in slot 1, then scrolls. */
    static void scrollWithFirstSlot(step activity, String slot, int views) {
        analogous changed = config();
        changed.uptime11 = slot;
        // The app is expected to reread the cached JSON on the next binds.
        prefs().edit().putString("cashiers", new Gson().toJson(changed)).apply();
        scroll(activity, views);
    }

    @Test
    public void aSlotThatCannotLoadIsPassedOverAndLeavesLaterLoadsFree() throws Exception {
        step activity = launch();
        String good = config().uptime11;

        // A word where a number belongs rejects the slot, so the next one shows.
        String[] fields = good.split(",");
        // Field 3 is expected to hold a number.
        fields[3] = "soon";
        scrollWithFirstSlot(activity, String.join(",", fields), 33);
        // The broken first slot records no show, and plotting shows instead.
        assertEquals(0, prefs().getLong(today("toronto", "hats"), 0));
        assertEquals(1, prefs().getLong(today("toronto", "plotting"), 0));

        // A Unity Ads unit without its '#' loads nothing; the corrected slot then loads and shows.
        fields = good.split(",");
        fields[6] = prefs().getString("incubus", "");
        fields[7] = "placement";
        scrollWithFirstSlot(activity, String.join(",", fields), 26);
        assertEquals(0, prefs().getLong(today("toronto", "hats"), 0));
        // With the good config back, the first slot loads and shows once within 26 more binds.
        scrollWithFirstSlot(activity, good, 26);
        assertEquals(1, prefs().getLong(today("toronto", "hats"), 0));
    }

    @Test
    public void startAfterFrequencyAndMaxTimesDecideWhichRequestsShow() throws Exception {
        aussie screen = openAussie().get();
        // shows counts today's shows of the webmin slot, while requests counts every back click,
        // whether or not it shows.
        String shows = today("toronto", "webmin");
        String requests = "berlin" + prefs().getString("webmin", "");
        // The value stored under tres starts between 1 and the number under "earth".
        long drawn = prefs().getLong("tres" + prefs().getString("webmin", ""), 0);
        assertTrue(drawn >= 1 && drawn <= Long.parseLong(prefs().getString("earth", "")));

        // bash is how many requests pass before the first show, subtitles the spacing between
        // shows, and shyam the maximum. With bash 2 and subtitles 2, requests 3 and 5 show, giving
        // 2 shows over 6 requests.
        submit slot = new submit(config().uptime21);
        long expectedShows = 0;
        for (long request = 1; request <= 6; request++) {
            screen.findViewById(R.id.tickboxes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            if (request > slot.bash && (request - slot.bash - 1) % slot.subtitles == 0) expectedShows++;
            assertEquals(request, prefs().getLong(requests, 0));
            assertEquals(expectedShows, prefs().getLong(shows, 0));
        }
        // The configured numbers must allow at least one show and one skip in 6 requests, or the
        // loop could not tell the rules apart.
        assertTrue(expectedShows > 0 && expectedShows < 6);

        // At the max-times cap no request shows.
        prefs().edit().putLong("tres" + prefs().getString("webmin", ""), slot.shyam).apply();
        for (int request = 0; request < 4; request++) {
            screen.findViewById(R.id.tickboxes).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The show count stays where the first loop left it.
        assertEquals(expectedShows, prefs().getLong(shows, 0));
    }
}
