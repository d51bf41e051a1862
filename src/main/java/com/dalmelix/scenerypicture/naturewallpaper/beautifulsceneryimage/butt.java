/*
 * Lists eight other apps, each with texts and a package name read from the "profoundhobbs"
 * preferences, and opens the tapped one through openApp. openApp builds a store URI from a stored
 * prefix, launches the matching activity of the package stored under "registry" if one is found,
 * and otherwise opens a fallback URI. On creation and destruction the screen writes its "verlag"
 * value into "francaise", which the calling screen checks when it resumes.
 */
package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.List;

public class butt extends AppCompatActivity {
    /**
     * Loaded once in onCreate from "registry", "bylaws" and "faculty"; openApp depends on them,
     * and it is only called from click handlers set up after they are read.
     */
    String keyword,sep0,sep1;
    /**
     * Holds the "verlag" value, the same string the calling screen keeps as tagOne.
     */
    String mFile;
    public void exits(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        SharedPreferences prefs = getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        // Writes the same value again when the screen goes away, matching the write done in
        // onCreate.
        prefs.edit().putString("francaise", mFile).apply();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slaughter);

        Button reset = findViewById(R.id.ansi);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The listeners below read this field when tapped, so each tap uses the current stored
        // package name.
        prefs =getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);

        mFile = prefs.getString("verlag", "");
        keyword = prefs.getString("registry", "");
        sep0 = prefs.getString("bylaws","");
        sep1 =prefs.getString("faculty","");
        // Stored right away, so "francaise" already holds this value by the time the previous
        // screen resumes.
        getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE).edit().putString("francaise", mFile).apply();

        TextView title = findViewById(R.id.lifts);
        title.setText(prefs.getString("owning",""));
        TextView subtitle = findViewById(R.id.certainly);
        subtitle.setText(prefs.getString("vein",""));
        // In the first entry "keyboards" fills a third text; the other seven entries use it as
        // their subtitle.
        TextView firstSubtitle = findViewById(R.id.juice);
        firstSubtitle.setText(prefs.getString("keyboards", ""));

        ImageView icon = findViewById(R.id.massage);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each icon passes the package name stored under its own key: guild, bang,
                // exposing, mcdowell, excavation, mark, sanchay and rental.
                openApp(butt.this,prefs.getString("guild",""));
            }
        });

        // title, subtitle and icon are reused for each entry; the listeners read fixed preference
        // keys rather than these variables, so reassigning them changes no earlier handler.
        title = findViewById(R.id.squared);
        title.setText(prefs.getString("fungal",""));
        subtitle = findViewById(R.id.petrol);
        subtitle.setText(prefs.getString("keyboards",""));


        icon = findViewById(R.id.lionel);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("bang",""));
            }
        });


        title = findViewById(R.id.brent);
        title.setText(prefs.getString("ranking",""));
        subtitle = findViewById(R.id.featured);
        subtitle.setText(prefs.getString("keyboards",""));
        icon = findViewById(R.id.lent);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("exposing",""));
            }
        });

        title = findViewById(R.id.hershey);
        title.setText(prefs.getString("noted",""));
        subtitle = findViewById(R.id.dolphin);
        subtitle.setText(prefs.getString("keyboards",""));
        icon = findViewById(R.id.again);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("mcdowell",""));
            }
        });

        title = findViewById(R.id.venugopala);
        title.setText(prefs.getString("larsen",""));
        subtitle = findViewById(R.id.kamaraja);
        subtitle.setText(prefs.getString("keyboards",""));
        icon = findViewById(R.id.aviv);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("excavation",""));
            }
        });

        title = findViewById(R.id.algeria);
        title.setText(prefs.getString("tours",""));
        subtitle = findViewById(R.id.countdown);
        subtitle.setText(prefs.getString("keyboards",""));
        icon = findViewById(R.id.filmed);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("mark",""));
            }
        });

        title = findViewById(R.id.mumtaz);
        title.setText(prefs.getString("sheikh",""));
        subtitle = findViewById(R.id.casts);
        subtitle.setText(prefs.getString("keyboards",""));
        icon = findViewById(R.id.nazi);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("sanchay",""));
            }
        });

        title = findViewById(R.id.subsection);
        title.setText(prefs.getString("imaginary",""));
        subtitle = findViewById(R.id.friend);
        subtitle.setText(prefs.getString("keyboards",""));
        icon = findViewById(R.id.staring);
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("rental",""));
            }
        });


        RelativeLayout mainLL = findViewById(R.id.mainLL);
        mainLL.setBackgroundColor(Color.BLACK);
    }

    SharedPreferences prefs;  //Shared Prefs

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // nothing to do
    }

    /**
     * Same lookup as the rate screen's openStore, but the prefixes and store package come from
     * fields read in onCreate rather than from preferences on each call.
     */
    public void openApp(Context context, String pkgName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sep0 + pkgName));
        PackageManager pkgmgr = context.getPackageManager();
        List<ResolveInfo> otherApps = pkgmgr.queryIntentActivities(intent, 0);
        boolean found = false;
        // Only the first resolved activity that belongs to the "registry" package is started, with
        // the three flags added to the intent.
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
                found = true; break;
            }
        }
        // With no match, the "faculty" prefix plus the package name is opened as a plain view
        // intent.
        if (!found) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sep1 + pkgName)));
        }
    }

}
