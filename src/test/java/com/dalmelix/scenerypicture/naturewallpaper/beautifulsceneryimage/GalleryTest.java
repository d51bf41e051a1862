package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Gallery;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Starts the activity that the manifest's launcher intent resolves to, as Android does. */
    static step launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends step> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(step.class);
        step activity = Robolectric.buildActivity(cls, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void launcherShowsOneThumbnailPerWallpaper() throws Exception {
        step activity = launch();
        Gallery gallery = activity.findViewById(R.id.displayed);
        int wallpapers = activity.getResources().getStringArray(R.array.tumors).length;
        assertEquals(wallpapers, gallery.getAdapter().getCount());
        for (int i = 0; i < gallery.getChildCount(); i++) {
            assertNotNull(((ImageView) gallery.getChildAt(i)).getDrawable());
        }
    }
}
