/*
 * Tests the launcher activity (step): its thumbnail gallery and preview, the dialog that sets the
 * selected image as home, lock or both wallpapers, saving to the public Downloads folder, and
 * sharing through MediaStore. The static helpers are shared with the other test classes. launch
 * starts step the way Android does, and prefs opens the app's preferences, where expected strings
 * and counters live. select, waitFor and wallpaperColour let a test pick a thumbnail and recognise
 * an image by its top-left pixel. Actions that succeed are expected to start aussie, whose depth
 * text confirms what happened.
 */
package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Starts the activity that the manifest's launcher intent resolves to, as Android does. */
    static step launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Resolves through the manifest's launcher entry, so the test follows whatever activity
        // the manifest declares.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the launcher class is not a step.
        Class<? extends step> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(step.class);
        step activity = Robolectric.buildActivity(cls, intent).setup().get();
        // Idling runs the work the activity posted during start-up before the caller touches its
        // views.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Opens the app's private preferences file; tests read expected texts from it and check the
     * counters the app writes there.
     */
    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
    }

    /** Runs the main looper until the condition holds, so background work can finish. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Runs up to 500 rounds. Each round advances the main looper by 20 ms and sleeps 10 ms of
        // real time so background threads can progress, giving up after about 5 seconds of
        // sleeping.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Asserting once more turns a timeout into a failure instead of a quiet return.
        assertTrue(condition.getAsBoolean());
    }

    static void select(step activity, int position) {
        Gallery gallery = activity.findViewById(R.id.displayed);
        gallery.setSelection(position);
        // Advancing 100 ms lets the gallery deliver its selection callback, so the app can react
        // to the new selection.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(position, gallery.getSelectedItemPosition());
    }

    static int wallpaperColour(step activity, int position) {
        // The resource name for a position comes from the sweat array, and its resource type from
        // the "adequately" preference. The decoded image's top-left pixel serves as its
        // fingerprint.
        String name = activity.getResources().getStringArray(R.array.sweat)[position];
        int id = activity.getResources().getIdentifier(name, prefs().getString("adequately", ""), activity.getPackageName());
        return BitmapFactory.decodeResource(activity.getResources(), id).getPixel(0, 0);
    }

    @Test
    public void launcherShowsOneThumbnailPerWallpaper() throws Exception {
        step activity = launch();
        Gallery gallery = activity.findViewById(R.id.displayed);
        // Expects one thumbnail per entry of the tumors array. Both the adapter count and the
        // laid-out child count must match, so every thumbnail is bound and holds a drawable.
        int wallpapers = activity.getResources().getStringArray(R.array.tumors).length;
        assertEquals(wallpapers, gallery.getAdapter().getCount());
        assertEquals(wallpapers, gallery.getChildCount());
        for (int i = 0; i < gallery.getChildCount(); i++) {
            assertNotNull(((ImageView) gallery.getChildAt(i)).getDrawable());
        }
    }

    @Test
    public void selectingAThumbnailPreviewsItsFullSizeImage() throws Exception {
        step activity = launch();
        ImageView preview = activity.findViewById(R.id.worksheets);
        for (int position : new int[] {1, 2}) {
            select(activity, position);
            int expected = wallpaperColour(activity, position);
            // The full-size image loads in the background, so the test waits until the preview
            // holds a bitmap whose top-left pixel matches the chosen wallpaper.
            waitFor(() -> preview.getDrawable() instanceof BitmapDrawable
                    && ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(0, 0) == expected);
        }
    }

    @Test
    public void setAsWallpaperGivesTheSelectedImageToTheChosenScreens() throws Exception {
        // Each row gives a dialog button, then whether the home wallpaper and the lock wallpaper
        // should get the image: {R.id.lock_screen, 0, 1} expects only the lock bitmap to match.
        int[][] targets = {{R.id.home_screen, 1, 0}, {R.id.lock_screen, 0, 1}, {R.id.home_and_lock_screen, 1, 1}};
        for (int[] target : targets) {
            // Clears the wallpapers set in the previous round so they cannot satisfy this round's
            // checks.
            org.robolectric.shadows.ShadowWallpaperManager.reset();
            step activity = launch();
            select(activity, 2);
            // The rajasthan counter must grow by exactly one per set.
            long counted = prefs().getLong("rajasthan", 0);
            activity.findViewById(R.id.blocked).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Idling lets the dialog lay out, so its buttons have real widths.
            shadowOf(Looper.getMainLooper()).idle();
            for (int id : new int[] {R.id.home_screen, R.id.lock_screen, R.id.home_and_lock_screen}) {
                Button button = dialog.findViewById(id);
                // Each button must be wide enough for its whole label plus its left and right
                // padding.
                float word = button.getPaint().measureText(button.getText().toString());
                assertTrue(button.getText() + " is cut off",
                        button.getWidth() >= word + button.getPaddingLeft() + button.getPaddingRight());
            }
            dialog.findViewById(target[0]).performClick();

            WallpaperManager manager = WallpaperManager.getInstance(activity);
            org.robolectric.shadows.ShadowWallpaperManager shadow = shadowOf(manager);
            Bitmap home = shadow.getBitmap(WallpaperManager.FLAG_SYSTEM);
            Bitmap lock = shadow.getBitmap(WallpaperManager.FLAG_LOCK);
            // A screen that is not a target may have no bitmap or a different one, and either case
            // fails the match.
            assertEquals(target[1] == 1, home != null && home.getPixel(0, 0) == wallpaperColour(activity, 2));
            assertEquals(target[2] == 1, lock != null && lock.getPixel(0, 0) == wallpaperColour(activity, 2));
            assertFalse(dialog.isShowing());
            assertEquals(counted + 1, prefs().getLong("rajasthan", 0));

            // After setting, the app starts aussie, whose depth text must be the "that"
            // preference.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(aussie.class.getName(), next.getComponent().getClassName());
            aussie after = Robolectric.buildActivity(aussie.class, next).setup().get();
            assertEquals(prefs().getString("that", null), ((TextView) after.findViewById(R.id.depth)).getText().toString());
        }
    }

    @Test
    public void closingTheDialogSetsNothing() throws Exception {
        step activity = launch();
        activity.findViewById(R.id.blocked).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.close).performClick();
        assertFalse(dialog.isShowing());
        // After closing, there is no home wallpaper and no started activity.
        assertNull(shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A JPEG keeps each colour channel within a few steps of the original. */
    static void assertJpegOf(int colour, Bitmap jpeg) {
        // Shifts 0, 8 and 16 pick the blue, green and red bytes, and each may differ by up to 4;
        // alpha is not compared. For 0xFF336699 at shift 8, the expected byte is 0x66.
        for (int shift = 0; shift < 24; shift += 8) {
            assertEquals((colour >> shift) & 0xff, (jpeg.getPixel(0, 0) >> shift) & 0xff, 4);
        }
    }

    static File savedFile(step activity, int position) {
        SharedPreferences prefs = prefs();
        // The file name is the madhukar preference with spaces removed, then tentative, then the
        // wallpaper's resource name, then kunran.
        String name = prefs.getString("madhukar", "").replace(" ", "") + prefs.getString("tentative", "")
                + activity.getResources().getStringArray(R.array.sweat)[position] + prefs.getString("kunran", "");
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), name);
    }

    @Test
    public void saveWritesTheSelectedImageToDownloads() throws Exception {
        step activity = launch();
        // Granting both storage permissions up front skips the permission request that the next
        // test goes through.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        select(activity, 1);
        File file = savedFile(activity, 1);
        // A folder in the way fails the write: the error shows and nothing counts as saved.
        File inTheWay = new File(file, "in-the-way");
        // A directory at the file's own path makes the write fail.
        assertTrue(inTheWay.mkdirs());
        activity.findViewById(R.id.created).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ShadowToast.getLatestToast());
        // After the failure, an error toast shows and no activity starts.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Removing the directory and the file clears the way for the second attempt.
        assertTrue(inTheWay.delete() && file.delete());

        activity.findViewById(R.id.created).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        assertNotNull(saved);
        // The saved file is a JPEG, so colours match only within tolerance.
        assertJpegOf(wallpaperColour(activity, 1), saved);
        Intent next = shadowOf(activity).getNextStartedActivity();
        aussie after = Robolectric.buildActivity(aussie.class, next).setup().get();
        // On success, aussie's depth text is the sellers preference followed by the file name.
        assertEquals(prefs().getString("sellers", "") + file.getName(),
                ((TextView) after.findViewById(R.id.depth)).getText().toString());
    }

    @Test
    public void saveWithoutStoragePermissionWritesNothing() throws Exception {
        // No permissions are granted here, so the save click has to ask for them.
        step activity = launch();
        select(activity, 1);
        activity.findViewById(R.id.created).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Dexter asks through its own activity; the user denies there.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        Activity dexter = Robolectric.buildActivity(Class.forName(ask.getComponent().getClassName()).asSubclass(Activity.class), ask).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Both requested permissions are denied.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(savedFile(activity, 1).exists());
        // Drains every started intent; none may open aussie, since nothing was saved.
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(new ComponentName(activity, aussie.class), started.getComponent());
        }
    }

    @Test
    public void shareStoresTheImageInMediaStoreAndOffersIt() throws Exception {
        step activity = launch();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // This is the row the share is expected to use; registerOutputStream captures whatever the
        // app writes to it.
        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1");
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // Sets the shadow resolver's next insert id, so the app's insert is expected to come back
        // as row 1, the row whose stream is captured.
        shadowOf(activity.getContentResolver()).setNextDatabaseIdForInserts(0);
        shadowOf(activity.getContentResolver()).registerOutputStream(row, jpeg);
        // No thumbnail was selected, so the image at position 0 is shared.
        activity.findViewById(R.id.chess).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps an ACTION_SEND intent whose EXTRA_STREAM must be the new row.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(row, send.getParcelableExtra(Intent.EXTRA_STREAM));
        Bitmap shared = BitmapFactory.decodeByteArray(jpeg.toByteArray(), 0, jpeg.size());
        assertJpegOf(wallpaperColour(activity, 0), shared);
    }
}
