/*
 * Shows a strip of wallpaper thumbnails with a full-size preview of the selected one, and lets the
 * user set it as the device wallpaper, save it as a JPEG in the public Downloads folder, or share
 * it. onCreate builds two parallel id lists from two string arrays. displayIds feeds the thumbnail
 * adapter, and resourceIds is indexed by the same gallery position to load the full image.
 * Selecting an item starts a background decode whose result replaces and recycles the previous
 * preview bitmap. Settings and counters share one private SharedPreferences file, and successful
 * wallpaper or save actions then open the aussie activity.
 */
package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class step extends AppCompatActivity implements AdapterView.OnItemSelectedListener, View.OnClickListener {
    SharedPreferences.Editor editor;
    String defaultQuality, defaultString;
    String excel, appName, appNameNoSpaces;
    /**
     * Counts onResume calls for this instance so that the first resume, which directly follows
     * onCreate, can be told apart from later returns.
     */
    long resumeCount;
    /**
     * JPEG quality passed to Bitmap.compress by both saveImage and shareImage; Bitmap.compress
     * accepts values from 0 to 100.
     */
    int quality;
    String slotKey1, slotKey2, slotKey3, sudhirValue, dollyValue;
    SharedPreferences prefs;
    /**
     * Number of thumbnail getView calls since the last reset; it is reset on every resume and
     * whenever the threshold in getView fires.
     */
    int adCounter;
    /**
     * Times the getView threshold has fired in this instance; while it is 0 the threshold is 32
     * calls, afterwards it is 25.
     */
    long adShownCount;
    private Gallery gallery;
    private ImageView previewView;
    Activity activeActivity;
    /**
     * Drawable ids of the full-size images, parallel by position to displayIds; used for preview,
     * wallpaper, save and share.
     */
    private ArrayList<Integer> resourceIds;
    private ArrayList<Integer> displayIds;
    /**
     * Decode currently in flight for the preview; it is set back to null once its result has been
     * shown.
     */
    private WallpaperLoaderTask previewTask;
    /**
     * Bitmap currently shown in previewView, kept so that it can be recycled when a newer preview
     * replaces it.
     */
    private Bitmap currentBitmap;
    String resourceType;
    AppCompatActivity activity;
    /**
     * When true, selecting a thumbnail cancels any pending decode but starts no new one.
     */
    boolean previewDisabled;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final step activity = this;
        this.activity = activity;
        resumeCount = 0;
        adShownCount = 0;
        sophie.polymerase(activity);
        sophie.initAds(activity);
        sophie.gear(activity, false);

        prefs = this.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        editor = prefs.edit();

        defaultString = "";
        // The "rudolph" value serves as the fallback for "earth" below; for example, with "earth"
        // absent and "rudolph" set to "90", quality becomes 90. Integer.parseInt throws if the
        // chosen string is not an integer.
        defaultQuality = prefs.getString("rudolph", defaultString);

        excel = prefs.getString("excel", defaultString);
        slotKey1 = prefs.getString("hats", defaultString);
        slotKey3 = prefs.getString("satvamohan", defaultString);
        slotKey2 = prefs.getString("plotting", defaultString);
        sudhirValue = prefs.getString("sudhir", defaultString);
        dollyValue = prefs.getString("dolly", defaultString);

        appName = prefs.getString("madhukar", defaultString);
        // Used as the file-name prefix when saving; for example, "My App" becomes "MyApp".
        appNameNoSpaces = appName.replace(" ", "");
        quality = Integer.parseInt(prefs.getString("earth", defaultQuality));
        adCounter = 0;
        // Resource type name passed to getIdentifier, so both arrays' names resolve only within
        // that type.
        resourceType = prefs.getString("adequately", defaultString);
        editor = prefs.edit();
        // The putString and the incremented "fisherman" counter go to the same editor, so the
        // single apply() on the next line commits both. On the first run the counter goes from 0
        // to 1.
        editor.putString("francaise", dollyValue);
        editor.putLong("fisherman", prefs.getLong("fisherman", 0) + 1).apply();
        prefs = this.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);

        // Capacity 24 is only an initial sizing hint; the lists grow as needed.
        resourceIds = new ArrayList<Integer>(24);
        displayIds = new ArrayList<Integer>(24);

        setContentView(R.layout.sudoku);
        Resources r = this.getResources();
        String packageName = getApplication().getPackageName();
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);
        // This must run before the adapter is attached, because getCount reads displayIds.size()
        // and would report an empty gallery.
        loadResourceIds(r, packageName, R.array.sweat, R.array.tumors);

        gallery = findViewById(R.id.displayed);
        gallery.setAdapter(new ImageAdapter(this));
        gallery.setOnItemSelectedListener(this);
        // Selection callbacks fire only after a fling settles, so a decode is not started for
        // every thumbnail that scrolls past.
        gallery.setCallbackDuringFling(false);

        findViewById(R.id.blocked).setOnClickListener(this);
        findViewById(R.id.created).setOnClickListener(this);
        findViewById(R.id.chess).setOnClickListener(this);

        previewView = findViewById(R.id.worksheets);
    }

    /**
     * Resolves each name to a drawable id. getIdentifier returns 0 for unknown names, and those
     * are skipped. Because the lists are indexed by the same gallery position, a name missing from
     * only one array shifts every later position between the lists.
     */
    private void loadResourceIds(Resources r, String packageName, int arrayId, int tempArrayId) {
        String[] wallpapers = r.getStringArray(tempArrayId);
        for (String wallpaper : wallpapers) {
            int id = r.getIdentifier(wallpaper, resourceType, packageName);
            if (id != 0) {
                displayIds.add(id);
            }
        }
        wallpapers = r.getStringArray(arrayId);
        for (String wallpaper : wallpapers) {
            int id = r.getIdentifier(wallpaper, resourceType, packageName);
            if (id != 0) {
                resourceIds.add(id);
            }
        }
    }

    /**
     * Decodes the full-size image at one gallery position off the main thread and installs it in
     * the preview on completion.
     */
    class WallpaperLoaderTask extends AsyncTask<Integer, Void, Bitmap> {
        BitmapFactory.Options options;

        step host;

        WallpaperLoaderTask(step host) {
            this.host = host;
            options = new BitmapFactory.Options();
            // Full 32-bit colour at decode time; dithering is enabled later on the drawable
            // instead.
            options.inDither = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        }

        /**
         * requestCancelDecode asks an in-progress BitmapFactory decode to stop early, and
         * cancel(true) marks the task cancelled and interrupts its thread.
         */
        void cancelLoad() {
            options.requestCancelDecode();
            super.cancel(true);
        }

        @Override
        protected Bitmap doInBackground(Integer... params) {
            // Skips decoding entirely if the task was cancelled before its background step
            // started.
            if (isCancelled()) return null;
            try {
                return BitmapFactory.decodeResource(host.getResources(), host.resourceIds.get(params[0]), options);
            } catch (OutOfMemoryError e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Bitmap b) {
            if (b == null) return;
            // A result that arrives after cancellation is freed immediately rather than shown, so
            // a stale image cannot overwrite a newer selection.
            if (isCancelled() || options.mCancel) {
                b.recycle();
                return;
            }

            // Recycling the previous bitmap frees its pixel memory; each selection otherwise
            // leaves one more full-size bitmap behind.
            if (host.currentBitmap != null) {
                host.currentBitmap.recycle();
            }
            ImageView view = host.previewView;
            view.setImageBitmap(b);
            host.currentBitmap = b;
            Drawable drawable = view.getDrawable();
            drawable.setFilterBitmap(true);
            drawable.setDither(true);
            view.postInvalidate();
            // Clearing the field means the next selection finds no unfinished task to cancel.
            host.previewTask = null;
        }
    }

    /**
     * Supplies one ImageView per displayIds entry; getItem and getItemId both return the position
     * itself.
     */
    private class ImageAdapter extends BaseAdapter {
        private LayoutInflater inflater;
        step host;

        ImageAdapter(step host) {
            this.host = host;
            inflater = host.getLayoutInflater();
        }

        public int getCount() {
            return host.displayIds.size();
        }

        public Object getItem(int position) {
            return position;
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // The && conditions bind tighter than ||. With adShownCount at 0 the block runs on the
            // 33rd call. It then sets adShownCount to 1 and adCounter to 0, so the next run comes
            // on the 26th call after that.
            adCounter++;
            if (adShownCount == 0 && host.adCounter > 32 || adShownCount != 0 && host.adCounter > 25) {
                SharedPreferences adPrefs = getSharedPreferences("profoundhobbs", MODE_PRIVATE);
                // The "cashiers" preference holds JSON for an analogous object, whose three uptime
                // values are passed alongside the three slot keys.
                analogous config = new Gson().fromJson(adPrefs.getString("cashiers", ""), analogous.class);
                adShownCount = adShownCount + 1;
                host.adCounter = 0;
                sophie.twiztid(activity, slotKey1, config.uptime11, slotKey2, config.uptime12, slotKey3, config.uptime13);
            }

            int bgResource = host.displayIds.get(position);

            ImageView image;
            // Reuses a recycled view when the gallery offers one and inflates a new one only
            // otherwise.
            if (convertView == null) {
                image = (ImageView) inflater.inflate(R.layout.printers, parent, false);
            } else {
                image = (ImageView) convertView;
            }

            // Thumbnails come from displayIds; the full-size resourceIds entry is loaded only for
            // the preview and the actions.
            image.setImageResource(bgResource);


            Drawable thumbnailDrawable = image.getDrawable();
            if (thumbnailDrawable != null) {
                thumbnailDrawable.setDither(true);
            } else {
                Log.e("liverpool", String.format("grant", bgResource, position));
            }

            return image;
        }
    }

    /**
     * An unfinished earlier decode is cancelled first, so that only the latest selection can reach
     * the preview.
     */
    public void onItemSelected(AdapterView parent, View v, int position, long id) {
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancelLoad();
        }
        if (!previewDisabled) {
            previewTask = (WallpaperLoaderTask) new WallpaperLoaderTask(this).execute(position);
        }
    }

    public void onNothingSelected(AdapterView parent) {
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.blocked:
                // From Android N onward a dialog offers home, lock or both, since setBitmap with
                // which-flags is used there. Older versions replace the single wallpaper from the
                // raw stream.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    showWallpaperDialog();
                } else {
                    int position = gallery.getSelectedItemPosition();
                    // try-with-resources closes the stream even when setWallpaper throws.
                    try (InputStream wallpaperStream = getResources().openRawResource(resourceIds.get(position))) {
                        this.setWallpaper(wallpaperStream);
                        setResult(RESULT_OK);
                    } catch (IOException e) {
                        Log.e("lenox", e.getMessage());
                    }
                    // Copies "that" into "realism" and increments the "rajasthan" and "manasyu"
                    // counters; the one apply() commits all three together.
                    editor = prefs.edit();
                    editor.putString("realism", prefs.getString("that", defaultString));
                    editor.putLong("rajasthan", prefs.getLong("rajasthan", 0) + 1);
                    editor.putLong("manasyu", prefs.getLong("manasyu", 0) + 1).apply();
                    prefs = this.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
                    startActivity(new Intent(step.this, aussie.class));
                }
                break;
            case R.id.created:
                int position = gallery.getSelectedItemPosition();
                // The gallery position selects the matching full-size id, not the thumbnail.
                int current = resourceIds.get(position);

                String extension = prefs.getString("kunran", defaultString);
                String suffix = prefs.getString("tentative", defaultString);

                // Decoding happens on the main thread before permissions are requested, and the
                // final bitmap is captured by the listener.
                final Bitmap previewBitmap = decodeRawResource(current);

                String[] files = this.getResources().getStringArray(R.array.sweat);
                // The file name is appNameNoSpaces, then "tentative", then the sweat array name at
                // this position, then "kunran". For example, "MyApp" + "_" + "lake" + ".jpg" gives
                // "MyApp_lake.jpg".
                final String fileName = appNameNoSpaces + suffix + files[position] + extension;

                Dexter.withContext(activity)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // Because of short-circuit evaluation, saveImage runs only when
                                // both storage permissions are granted, and navigation happens
                                // only if the write succeeded.
                                if (report.areAllPermissionsGranted() && saveImage(previewBitmap, fileName, "")) {
                                    SharedPreferences prefs = activity.getSharedPreferences("profoundhobbs", MODE_PRIVATE);
                                    // "realism" becomes the "sellers" value followed by the saved
                                    // file name.
                                    prefs.edit().putString("realism", step.this.prefs.getString("sellers", defaultString) + fileName).apply();
                                    activity.startActivity(new Intent(activity, aussie.class));
                                }

                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                // Continuing the request lets the permission prompt proceed
                                // instead of leaving the request pending.
                                token.continuePermissionRequest();
                            }
                        }).check();
                break;

            case R.id.chess:

                int position2 = gallery.getSelectedItemPosition();
                final Bitmap shareBitmap = decodeRawResource(resourceIds.get(position2));

                Dexter.withContext(activity)
                        .withPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_EXTERNAL_STORAGE)
                        .withListener(new MultiplePermissionsListener() {
                            @Override
                            public void onPermissionsChecked(MultiplePermissionsReport report) {
                                // Sharing is skipped silently when either permission is denied.
                                if (report.areAllPermissionsGranted()) {
                                    shareImage(shareBitmap);
                                }
                            }

                            @Override
                            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                                token.continuePermissionRequest();
                            }
                        }).check();

                break;
        }
    }

    /**
     * BitmapFactory.decodeStream returns null for data it cannot decode. A failure to close the
     * stream is only logged, and the bitmap is still returned.
     */
    private Bitmap decodeRawResource(int id) {
        InputStream stream = getResources().openRawResource(id);
        Bitmap bitmap = BitmapFactory.decodeStream(stream);
        try {
            stream.close();
        } catch (IOException e) {
            Log.e("lenox", e.getMessage());
        }
        return bitmap;
    }

    /**
     * The dialog window gets a transparent background and wrap-content size, so only the layout's
     * own content shows. Each option button applies the wallpaper and then dismisses; the close
     * icon only dismisses.
     */
    private void showWallpaperDialog() {
        final Dialog dialog = new Dialog(step.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.verb);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(step.this.getResources().getColor(android.R.color.transparent)));
        window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        Button home_screen = dialog.findViewById(R.id.home_screen);
        Button lock_screen = dialog.findViewById(R.id.lock_screen);
        ImageView close = dialog.findViewById(R.id.close);
        Button home_and_lock_screen = dialog.findViewById(R.id.home_and_lock_screen);
        home_and_lock_screen.setOnClickListener(view -> {
            applyWallpaper("home_and_lock");
            dialog.dismiss();
        });

        lock_screen.setOnClickListener(view -> {
            applyWallpaper("lock");
            dialog.dismiss();
        });

        close.setOnClickListener(view -> dialog.dismiss());

        home_screen.setOnClickListener(view -> {

            applyWallpaper("home");
            dialog.dismiss();

        });
    }

    /**
     * Sets the selected full-size image via WallpaperManager. "home" uses FLAG_SYSTEM and "lock"
     * uses FLAG_LOCK, while "home_and_lock" calls setBitmap once per flag. A null crop hint uses
     * the whole image, and false disables system backup. Any other category decodes the image but
     * sets nothing.
     */
    private void applyWallpaper(final String category) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(step.this);
        int position = gallery.getSelectedItemPosition();
        InputStream input = getResources().openRawResource(resourceIds.get(position));
        Bitmap bitmapResult = BitmapFactory.decodeStream(input);
        try {
            input.close();
            // An IOException from close() or setBitmap goes straight to the toast, skipping the
            // counters and navigation of every branch.
            switch (category) {

                case "home":
                    wallpaperManager.setBitmap(bitmapResult, null, false, WallpaperManager.FLAG_SYSTEM);
                    editor = prefs.edit();
                    editor.putString("realism", prefs.getString("that", defaultString));
                    editor.putLong("manasyu", prefs.getLong("manasyu", 0) + 1);
                    editor.putLong("rajasthan", prefs.getLong("rajasthan", 0) + 1).apply();
                    prefs = this.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
                    startActivity(new Intent(step.this, aussie.class));
                    break;

                case "lock":
                    wallpaperManager.setBitmap(bitmapResult, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("manasyu", prefs.getLong("manasyu", 0) + 1);
                    editor.putString("realism", prefs.getString("that", defaultString));
                    editor.putLong("rajasthan", prefs.getLong("rajasthan", 0) + 1).apply();
                    prefs = this.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
                    startActivity(new Intent(step.this, aussie.class));
                    break;

                case "home_and_lock":
                    wallpaperManager.setBitmap(bitmapResult, null, false, WallpaperManager.FLAG_SYSTEM);
                    wallpaperManager.setBitmap(bitmapResult, null, false, WallpaperManager.FLAG_LOCK);
                    editor = prefs.edit();
                    editor.putLong("manasyu", prefs.getLong("manasyu", 0) + 1);
                    editor.putString("realism", prefs.getString("that", defaultString));
                    editor.putLong("rajasthan", prefs.getLong("rajasthan", 0) + 1).apply();
                    prefs = this.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
                    startActivity(new Intent(step.this, aussie.class));
                    break;
            }
        } catch (IOException e) {
            Toast.makeText(step.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts a new MediaStore image row and writes the bitmap into it as JPEG at the stored
     * quality. It then offers that content URI through a share chooser. On any failure it shows a
     * toast and returns without opening the chooser.
     */
    private void shareImage(Bitmap mBitmap) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "title");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        OutputStream outstream;
        try {
            outstream = getContentResolver().openOutputStream(uri);
            mBitmap.compress(Bitmap.CompressFormat.JPEG, quality, outstream);
            outstream.close();
        } catch (Exception e) {
            System.err.println(e.toString());
            Toast.makeText(step.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return;
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(intent, "Share Image"));
    }

    /**
     * Writes the bitmap as JPEG into Downloads, or into a subfolder of it when folderName is
     * non-blank. An existing file with the same name is deleted first. The method returns true
     * only after the stream is flushed and closed; a failed mkdirs surfaces as a false return when
     * the output stream cannot be opened.
     */
    private boolean saveImage(Bitmap finalBitmap, String image_name, String folderName) {

        String root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();

        String fullPath;
        if (folderName == null || folderName.equals("") || folderName.trim().equals("")) {
            fullPath = root;
        } else {
            fullPath = root + "/" + folderName;
        }

        File myDir = new File(fullPath);
        try {
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            File file = new File(myDir, image_name);
            if (file.exists()) file.delete();
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(step.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume(); //Required, call the superclass
        adCounter = 0;
        // The first resume follows onCreate and makes resumeCount 1, so the call below runs only
        // from the second resume on, for example after returning from another activity.
        resumeCount = resumeCount + 1;
        if (resumeCount > 1) {
            SharedPreferences resumePrefs = this.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
            analogous config = new Gson().fromJson(resumePrefs.getString("cashiers", ""), analogous.class);
            sophie.samiran(activity, slotKey1, config.uptime11, slotKey2, config.uptime12, slotKey3, config.uptime13, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling an unfinished decode means AsyncTask calls onCancelled instead of
        // onPostExecute, so this destroyed activity's views are not updated.
        if (previewTask != null && previewTask.getStatus() != AsyncTask.Status.FINISHED) {
            previewTask.cancel(true);
            previewTask = null;
        }
    }
}
