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

/**
 * Shows eight entries, each one a text plus an icon, and each icon opens a package name read from
 * preferences when it is tapped.
 */
public class butt extends AppCompatActivity {
    String keyword,sep0,sep1;
    String mFile;
    public void exits(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        SharedPreferences prefs = getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        // mFile is the "verlag" value, so the screen that opened this one also sees a known tag
        // after this one closes.
        prefs.edit().putString("francaise", mFile).apply();
        super.onDestroy();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slaughter);

        Button reset = (Button) findViewById(R.id.ansi);
        reset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // This field has to be set before any click listener runs, because every listener reads
        // from it.
        prefs =getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);

        mFile = prefs.getString("verlag", "");
        // openApp depends on these three values having been read here in onCreate.
        keyword = prefs.getString("registry", "");
        sep0 = prefs.getString("bylaws","");
        sep1 =prefs.getString("faculty","");
        // This is written at creation and not only in onDestroy, because the previous activity is
        // resumed before this one is destroyed.
        getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE).edit().putString("francaise", mFile).apply();

        TextView monkey = (TextView) findViewById(R.id.lifts);
        monkey.setText(prefs.getString("owning",""));
        TextView pkgs = (TextView) findViewById(R.id.certainly);
        pkgs.setText(prefs.getString("vein",""));
        TextView appopicon = (TextView) findViewById(R.id.juice);
        // The same "keyboards" text is used for all eight subtitle views.
        appopicon.setText(prefs.getString("keyboards", ""));

        ImageView cityicon = (ImageView) findViewById(R.id.massage);
        cityicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The package name is read when the icon is tapped, not at creation, so a change
                // to the preference is picked up.
                openApp(butt.this,prefs.getString("guild",""));
            }
        });

        monkey = (TextView) findViewById(R.id.squared);
        monkey.setText(prefs.getString("fungal",""));
        pkgs = (TextView) findViewById(R.id.petrol);
        pkgs.setText(prefs.getString("keyboards",""));


        cityicon = (ImageView) findViewById(R.id.lionel);
        cityicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("bang",""));
            }
        });


        monkey = (TextView) findViewById(R.id.brent);
        monkey.setText(prefs.getString("ranking",""));
        pkgs = (TextView) findViewById(R.id.featured);
        pkgs.setText(prefs.getString("keyboards",""));
        cityicon = (ImageView) findViewById(R.id.lent);
        cityicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("exposing",""));
            }
        });

        monkey = (TextView) findViewById(R.id.hershey);
        monkey.setText(prefs.getString("noted",""));
        pkgs = (TextView) findViewById(R.id.dolphin);
        pkgs.setText(prefs.getString("keyboards",""));
        cityicon = (ImageView) findViewById(R.id.again);
        cityicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("mcdowell",""));
            }
        });

        monkey = (TextView) findViewById(R.id.venugopala);
        monkey.setText(prefs.getString("larsen",""));
        pkgs = (TextView) findViewById(R.id.kamaraja);
        pkgs.setText(prefs.getString("keyboards",""));
        cityicon = (ImageView) findViewById(R.id.aviv);
        cityicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("excavation",""));
            }
        });

        monkey = (TextView) findViewById(R.id.algeria);
        monkey.setText(prefs.getString("tours",""));
        pkgs = (TextView) findViewById(R.id.countdown);
        pkgs.setText(prefs.getString("keyboards",""));
        cityicon = (ImageView) findViewById(R.id.filmed);
        cityicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("mark",""));
            }
        });

        monkey = (TextView) findViewById(R.id.mumtaz);
        monkey.setText(prefs.getString("sheikh",""));
        pkgs = (TextView) findViewById(R.id.casts);
        pkgs.setText(prefs.getString("keyboards",""));
        cityicon = (ImageView) findViewById(R.id.nazi);
        cityicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("sanchay",""));
            }
        });

        monkey = (TextView) findViewById(R.id.subsection);
        monkey.setText(prefs.getString("imaginary",""));
        pkgs = (TextView) findViewById(R.id.friend);
        pkgs.setText(prefs.getString("keyboards",""));
        cityicon = (ImageView) findViewById(R.id.staring);
        cityicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openApp(butt.this,prefs.getString("rental",""));
            }
        });


        RelativeLayout mainLL = (RelativeLayout) findViewById(R.id.mainLL);
        // black color
        mainLL.setBackgroundColor( Color.rgb(0, 0, 0));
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
     * Works like openStore in aussie but uses the values stored in onCreate. With pkgName "a.b",
     * the first attempt uses sep0 followed by "a.b".
     */
    public void openApp(Context context, String pkgName) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(sep0 + pkgName));
        PackageManager pkgmgr = context.getPackageManager();
        List<ResolveInfo> otherApps = pkgmgr.queryIntentActivities(intent, 0);
        boolean found = false;
        for (ResolveInfo otherApp: otherApps) {
            // Only a handler from the "registry" package gets the explicit component and the task
            // flags.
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
        // The fallback is an implicit intent, and startActivity throws ActivityNotFoundException
        // if no app can handle it.
        if (!found) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sep1 + pkgName)));
        }
    }

}
