/*
 * Shows a prompt screen whose main action rotates between asking for a rating, opening a link and
 * listing other apps, with every text, prefix and key read from the "profoundhobbs" preferences.
 * onCreate raises a persisted launch counter and uses it with the stored "exits" count and
 * sophie's daily show count to pick exactly one mode, which decides the label and action of the
 * btnGplus button. Rating goes through the Play in-app review flow and falls back to openStore.
 * The "francaise" preference ties the screens together: handlers write a known tag into it before
 * leaving, and onResume closes this activity on return when it holds one.
 */
package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.google.gson.Gson;

import java.util.List;
import java.util.Objects;

public class aussie extends AppCompatActivity{

    /**
     * Set only after the rate action runs; from then on the main button just finishes the activity
     * instead of calling twiztid.
     */
    boolean rated = false;
    SharedPreferences prefs;
    //activity
    Activity activity;

    /**
     * tagOne, tagTwo and tagThree come from "verlag", "sudhir" and "hereford", and savedKey from
     * "excel"; onResume compares "francaise" against the three tags.
     */
    String tagOne,tagTwo,tagThree,savedKey;
    /**
     * launchCount is persisted under "set_or_save_count" and exitCount under "exits"; resumeCount
     * lives only in this instance and is reset in onCreate.
     */
    long launchCount,exitCount,resumeCount;
    boolean moreAppsMode,rateMode,developerMode; //rateMode = count %3 == 1, developerMode = count %3 == 2, moreAppsMode = count %3 == 0
    String vocalText,slotKey2,slotKey3,slotKey1;

    @Override
    protected void onResume() {
        super.onResume();
        // The first onResume follows onCreate directly, so the check runs only when the user comes
        // back to this screen later.
        resumeCount++;
        if (resumeCount > 1) {
            // finish only when the stored value is one of the known tags
            SharedPreferences prefs = getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
            String prevFile = prefs.getString("francaise", "");
            // Each action that leaves this screen first writes a tag into "francaise": tagThree
            // from the link and rate actions, and the "verlag" value (tagOne) from butt. Returning
            // from any of them therefore finishes the activity, while any other stored value
            // repeats the samiran call made in onCreate.
            if ((!prevFile.equals(tagOne)) && (!prevFile.equals(tagTwo)) && (!prevFile.equals(tagThree))) {
                SharedPreferences privPrefs = prefs;
                String jsonPrivConfig = privPrefs.getString("cashiers", "");
                Gson gson = new Gson();
                // The "cashiers" JSON is parsed again here, as it is in onCreate and the main
                // button handler; only uptime21 to uptime23 are used.
                analogous config = gson.fromJson(jsonPrivConfig, analogous.class);
                sophie.samiran(activity,slotKey1,config.uptime21,slotKey2,config.uptime22,slotKey3,config.uptime23,false);
            } else {
                finish();
            }
        }
    }

    /**
     * Runs asynchronously: the listeners fire later, after the review request completes.
     */
    private void requestReview(String packageName){
        ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            // On an unsuccessful task, this completion listener and the failure listener below
            // both run, so the error can show in two toasts before openStore is called.
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(tsk -> {
                    // the result of the review flow is ignored
                });
            } else {
                // fall back to the store page
                Toast.makeText(activity,Objects.requireNonNull(task.getException()).getMessage(),Toast.LENGTH_SHORT).show();
                openStore(activity,packageName);
            } });
        request.addOnFailureListener(exception -> {
            Toast.makeText(activity,Objects.requireNonNull(exception.getMessage()),Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void onDestroy() {
        SharedPreferences prefs = getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        // Writes the same savedKey value that onCreate stored, so "francaise" holds it again once
        // the activity is gone.
        prefs.edit().putString("francaise", savedKey).apply();
        super.onDestroy();
    }

    /**
     * Builds the URI from the "bylaws" prefix plus pkgName and looks for an activity that can open
     * it and belongs to the package stored under "registry". The first match is started explicitly
     * with the three flags; with no match it opens the "faculty" prefix plus pkgName as a plain
     * view intent.
     */
    public void openStore(Context context, String pkgName) {
        SharedPreferences sharedPreferences = getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        String keyword = sharedPreferences.getString("registry", "");
        String sep0 = sharedPreferences.getString("bylaws","");
        String sep1 =sharedPreferences.getString("faculty","");
        boolean found = false;
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sep0 + pkgName));
        List<ResolveInfo> otherApps = context.getPackageManager().queryIntentActivities(intent, 0);
        for (ResolveInfo otherApp: otherApps) {
            if (otherApp.activityInfo.applicationInfo.packageName
                    .equals(keyword)) {
                ActivityInfo otherAppActivity = otherApp.activityInfo;
                ComponentName componentName = new ComponentName(
                        otherAppActivity.applicationInfo.packageName,
                        otherAppActivity.name
                );
                // clear activities above it if it is already running
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // task reparenting if needed
                intent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                // if the activity should be launched as a new task
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(componentName);
                context.startActivity(intent);

                // Only the first matching activity is launched; the flag stops the fallback below
                // from also running.
                found = true; break;
            }
        }
        if(!found)
            context.startActivity(new Intent(Intent.ACTION_VIEW,Uri.parse(sep1+pkgName)));
    }

    //open link
    private void openLink(String keyword){
        //Set the address from SharedPreferences
        SharedPreferences sharedPreferences = getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        String link;
        // Digits-only keywords use the "jumped" prefix and all others use "oppilan"; for example
        // "12345" becomes the "jumped" value followed by 12345.
        if (TextUtils.isDigitsOnly(keyword)) {
            link = sharedPreferences.getString("jumped", "") + keyword;
        } else {
            link = sharedPreferences.getString("oppilan", "") + keyword;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starting at zero makes the onResume that follows creation skip the tag check.
        resumeCount = 0;

        activity = this;

        prefs =getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);

        exitCount = prefs.getLong("exits", 0);
        vocalText = prefs.getString("vocal", "");
        slotKey2 = prefs.getString("accents", "");
        tagThree = prefs.getString("hereford", "");
        savedKey = prefs.getString("excel", "");
        tagTwo = prefs.getString("sudhir", "");
        tagOne = prefs.getString("verlag", "");
        launchCount = prefs.getLong("set_or_save_count", 0);
        slotKey3 = prefs.getString("anchor", "");
        slotKey1 = prefs.getString("webmin", "");
        // The counter is raised and saved before the mode is chosen, so the very first launch
        // counts as 1 and lands on rateMode in the three-way cycle.
        launchCount++;
        prefs.edit().putLong("set_or_save_count", launchCount).apply();
        // This local shadows the field but opens the same preferences file.
        SharedPreferences prefs = getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);

        prefs.edit().putString("francaise", savedKey).apply();


        setContentView(R.layout.celebrated);

        final Button button = findViewById(R.id.tickboxes);
        final RatingBar rBar = findViewById(R.id.harry);
        // Hidden by default; only rateMode shows it again.
        rBar.setVisibility(View.GONE);


        final TextView tgl = findViewById(R.id.balaravi);
        tgl.setText(prefs.getString("fathers", ""));
        final TextView text = findViewById(R.id.depth);
        text.setText(prefs.getString("realism", ""));

        moreAppsMode = false; rateMode = false; developerMode = false;
        // Three-way cycle while today's show count is below 4 and nothing has been rated: count 1
        // gives rateMode, 2 gives developerMode, 3 gives moreAppsMode, and 4 gives rateMode again.
        // Otherwise odd counts give developerMode and even counts give moreAppsMode. The remainders
        // never overlap, so exactly one flag ends up true.
        if ( sophie.todayShowCount(this,vocalText) < 4 && exitCount == 0) {
            if ((launchCount % 3) == 1) rateMode = true; if ((launchCount % 3) == 2) developerMode = true; if ((launchCount % 3) == 0) moreAppsMode = true;
        } else {
            // After the first rating, or once the daily show count reaches 4, only two modes
            // remain: for example launchCount 7 gives developerMode and 8 gives moreAppsMode.
            if ((launchCount % 2) == 1) developerMode = true; else moreAppsMode = true;
        }
        // With ads off and no rating yet, rate mode is forced whatever the counter says and the
        // main button is hidden.
        if (!sophie.adsEnabled && exitCount ==0) {
            rateMode = true; moreAppsMode = false; developerMode = false;
            button.setVisibility(View.GONE);
        }
        if (rateMode){
            rBar.setVisibility(View.VISIBLE);
            // Within the cycle a rate screen at count 4, 7 and so on hides the main button,
            // leaving the rate and close buttons.
            if (launchCount > 3) {
                button.setVisibility(View.GONE);
            }
        }
        final TextView tvRate = findViewById(R.id.catherine);
        if (developerMode){
		tvRate.setText(prefs.getString("transistor", ""));
            
        }
        if (moreAppsMode){
            tvRate.setText(prefs.getString("centers", ""));
        }
        if (rateMode){
            tvRate.setText(prefs.getString("donors", ""));
        }

        SharedPreferences configPrefs = prefs;
        String jsonConfig = configPrefs.getString("cashiers", "");
        Gson gson = new Gson();
        analogous config = gson.fromJson(jsonConfig, analogous.class);

        // The last argument is false here and in onResume; twiztid in the main button handler
        // takes the same six values.
        sophie.samiran(activity,slotKey1,config.uptime21,slotKey2,config.uptime22,slotKey3,config.uptime23,false);


        Button closeButton = findViewById(R.id.chavez);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });

        //set text
        button.setText(prefs.getString("contained", ""));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // After rating, the button reads "BACK" and only closes the screen.
                if (rated){
                    activity.finish();
                } else {
                    SharedPreferences prefs =  getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
                    String jsonPrivcfg = prefs.getString("cashiers", "");

                    Gson gson = new Gson();
                    analogous config = gson.fromJson(jsonPrivcfg, analogous.class);

                    // The activity closes only when twiztid returns false; otherwise it stays
                    // open.
                    if (!sophie.twiztid(activity,slotKey1,config.uptime21,slotKey2,config.uptime22,slotKey3,config.uptime23)) {
                        activity.finish();
                    }
                }
            }
        });

        final Button btnGplus = findViewById(R.id.trainees);
        btnGplus.setText(prefs.getString("vadiraj", ""));
        btnGplus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (developerMode){
                    // tagThree is stored before the link opens, so onResume closes this screen
                    // when the user returns.
                    prefs.edit().putString("francaise", tagThree).apply();
                    String keyword = prefs.getString("mysterious", "");
                    openLink(keyword);
                }

                if (moreAppsMode){
                    // butt writes the "verlag" value (tagOne) into "francaise", so returning here
                    // also finishes this activity.
                    activity.startActivity(new Intent(activity, butt.class));
                }
                if (rateMode){
                    getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE).edit().putString("francaise", tagThree).apply();
                    // Only the stored count changes; the field keeps its old value. The next
                    // launch reads a nonzero count, which skips the three-way cycle and the
                    // ads-off override.
                    prefs.edit().putLong("exits", exitCount+1).apply();
                    String pkgName = getPackageName();
                    // The in-app review path is used from API 21; older devices go straight to the
                    // store.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                        requestReview(pkgName);
                    } else {
                        openStore(activity,pkgName);
                    }
                    // Turns the screen into a single BACK button, and rated makes that button
                    // finish the activity.
                    button.setVisibility(View.VISIBLE);
                    button.setText("BACK");
                    button.setBackgroundResource(R.drawable.abhra);
                    rBar.setVisibility(View.GONE);
                    tvRate.setVisibility(View.GONE);
                    btnGplus.setVisibility(View.GONE);
                    rated = true;
                }
            }
        });
    }

}
