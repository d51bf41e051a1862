/*
 * Runs an interstitial ad waterfall over three networks (AdMob, Facebook Audience Network and
 * Unity Ads), keeping every setting and counter in the "profoundhobbs" preferences file.
 * polymerase decodes a bundled raw resource into those preferences, and initAds then reads them,
 * starts the AdMob and Facebook SDKs and seeds per-slot random values; initAds parses numeric
 * settings with Integer.parseInt, so those values must already hold numbers or it throws. gear
 * keeps a versioned JSON snapshot in step with a Firebase Realtime Database node, and
 * applyRemoteState uses that snapshot to roll adsEnabled and to preload an ad through samiran.
 * twiztid is the show path: it takes the first of three slots still under today's show and click
 * limits, shows its ad if it is loaded and the frequency rule allows, and otherwise starts a load.
 * Static fields carry the current load and show state between these calls and the SDK callbacks,
 * which update per-day "toronto" show counters and "schools" click counters.
 */
package com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.gson.Gson;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Random;

/**
 * Has only static members, so the whole process shares one waterfall state and callers never
 * create an instance.
 */
public class sophie {

    /**
     * Ads are offered only while this is true. initAds sets it, then applyRemoteState rolls it
     * again on each call against the remote percentage.
     */
    public static boolean adsEnabled;
    /**
     * Set by the AdMob load callback. It is cleared when a new load starts, when a load fails and
     * once the ad is on screen, so isAdReady and showLoadedAd only see an ad that has not been
     * shown yet.
     */
    public static InterstitialAd admobInterstitial;

    /**
     * showing blocks a second show call until an ad callback clears it. loading blocks a second
     * loadAd until a load callback clears it, or at once when loadAd starts no load.
     */
    private static boolean debugToasts, showing, loading;

    /**
     * currentType and currentAdUnit record the network type id and unit of the latest load, and
     * isAdReady compares them with the requested slot. The Unity ids come from splitting that unit
     * on "#". currentSlotKey names the slot of the latest show call, and the click callbacks bump
     * its "schools" counter.
     */
    private static String currentType, currentAdUnit, unityGameId = "", unityPlacementId = "", currentSlotKey;
    /**
     * Built again for every AdMob load.
     */
    private static AdRequest adRequest;

    /**
     * Created by loadAd only when the Unity unit splits into exactly two parts; isAdReady treats
     * null as not ready.
     */
    private static IUnityAdsShowListener unityShowListener;
    /**
     * interstitialReady is set by the AdMob load callback and unityReady by the Unity load
     * callback, and loadAd clears both before each new load. showOnLoad copies loadAd's willShow
     * argument so the load callbacks know whether to show at once.
     */
    private static boolean interstitialReady, unityReady, pending, showOnLoad;
    /**
     * Created when a Facebook load starts and cleared on error, on click and on dismissal.
     */
    private static com.facebook.ads.InterstitialAd facebookInterstitial;


    /**
     * showAttempts counts loads started since initAds set it to zero, and isAdReady reports not
     * ready while it is zero. maxRetries is parsed from the "delights" preference.
     */
    private static int showAttempts, maxRetries;
    private static long lastFeeder;
    /**
     * remoteCount holds the version read from the database's "capable" child. storedCounter holds
     * the version cached under "seeking", or baseCount when no snapshot was cached.
     */
    private static Long remoteCount, storedCounter;
    /**
     * Type ids read from preferences by initAds. A slot config's lancaster value is compared with
     * them to pick the network.
     */
    private static String admobTypeId, unityTypeId, facebookTypeId;
    /**
     * Parsed from the "earth" preference. It is the version stamped on a locally built snapshot
     * and on an uploaded one.
     */
    private static long baseCount;
    /**
     * Assigned in gear before any database call, and fetchRemoteState and uploadState dereference
     * it, so both need gear to have got that far.
     */
    private static FirebaseDatabase database;

    /**
     * Added to the end of logged error messages. It is read from the "vessels" preference.
     */
    private static String logSuffix;
    /**
     * Default for preference reads. initAds sets it to the empty string; before that it is null,
     * so reads that fall back to it return null.
     */
    private static String emptyValue;
    private static String lastRudolph;
    /**
     * currentActivity is the activity of the latest load. adActivity is the activity the SDK
     * callbacks use to open preferences and to rerun samiran. lastActivity is recorded just before
     * twiztid shows an ad.
     */
    private static Activity currentActivity, adActivity, lastActivity;
    /**
     * applicationContext is taken by loadAd for its toasts, and appContext is taken by twiztid
     * before a show.
     */
    private static Context applicationContext, appContext;
    /**
     * currentAd is the config of the slot being loaded, and the load callbacks read its frequency
     * fields. candidateAd is samiran's pick and activeAd is twiztid's; samiran also copies its
     * pick into activeAd.
     */
    private static submit currentAd, candidateAd, activeAd;
    /**
     * Arguments of the latest samiran call. The load-failure callbacks rerun samiran with these
     * same three slots.
     */
    private static String slotKey1, slotConfig1, slotKey2, slotConfig2, slotKey3, slotConfig3;
    private static String chosenKey, selectedKey, separator;
    /**
     * Key of the slot being loaded. showLoadedAd bumps its "toronto" counter, and the failure
     * callbacks set that counter to 9999.
     */
    private static String adSlot;
    /**
     * Passed by applyRemoteState to samiran as show_on_load, so the preload after gear shows right
     * away only when gear got true.
     */
    private static boolean forceRefresh;

    /**
     * Activity that the Firebase callbacks use once gear has returned.
     */
    private static Activity firebaseActivity;

    private static SharedPreferences prefs;

    // Counts this request for the slot and tells whether the frequency rules forbid showing now.
    private static boolean shouldSkipAd(Activity activity, String adKey, Long start_after, Long frequency, Long max_times) {
        SharedPreferences sharedPreferences;
        // The request counter is written before the check, so every call counts, including those
        // that end in a skip.
        sharedPreferences = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Long count = sharedPreferences.getLong("berlin"+adKey, 0);
        count++;
        editor.putLong("berlin"+adKey, count);
        editor.apply();

        // Per-slot value that initAds seeds with a random number from 1 to the "earth" limit.
        Long actionCount=sharedPreferences.getLong("tres"+adKey, 0);


        // Shows on request start_after+1 and then every frequency-th request. For example, with
        // start_after 2 and frequency 3, count 3 gives diff 0 and shows, counts 4 and 5 skip, and
        // count 6 gives diff 3 and shows again. The Long arguments are unboxed, so a null throws
        // NullPointerException, and a frequency of zero makes the remainder throw
        // ArithmeticException.
        Long diff = count - start_after;
        diff = diff - 1;
        if ((count > start_after) && (diff%frequency) == 0 && actionCount<max_times)
            return false;
        else
            return true;

    }

    /**
     * Shows an interstitial for the first of three slots that has a non-empty outlet, fewer shows
     * today than its weighing and fewer clicks today than its treasury. If that slot's ad is not
     * loaded, the method starts a load that will show on arrival and returns true. If the ad is
     * loaded and shouldSkipAd allows it, the ad is shown and the method returns true. It returns
     * false when ads are off, when no slot qualifies, when the frequency rule skips, or when the
     * show throws.
     */
    public static boolean twiztid(Activity activity,String key1,String config1,String key2,String config2,String key3,String config3) {
        adActivity = activity;
        // A null config is turned into the empty string before parsing, so a missing slot is
        // passed over by the empty-outlet test instead of being dereferenced.
        if (config1 == null)
            config1 = "";
        submit ad1 = new submit(config1);
        if (config2 == null)
            config2 = "";
        submit ad2 = new submit(config2);
        if (config3 == null)
            config3 = "";
        submit ad3 = new submit(config3);

        if (adsEnabled) {
            // Counters are fetched slot by slot, inside the chain, so a later slot is only read
            // when every earlier one failed the test.
            long showCount = todayShowCount(activity, key1);
            long clickCount = todayClickCount(activity, key1);
            activeAd = null;
            chosenKey = " ";
            if (!ad1.outlet.equals("") && (showCount < ad1.weighing) && (clickCount < ad1.treasury))
            {
                activeAd=ad1;
                chosenKey = key1;
            }
            else
            {
                showCount = todayShowCount(activity, key2);
                clickCount = todayClickCount(activity, key2);
                if (!ad2.outlet.equals("") && (showCount < ad2.weighing) && (clickCount < ad2.treasury))
                {
                    activeAd=ad2;
                    chosenKey = key2;
                }
                else
                {
                    showCount = todayShowCount(activity, key3);
                    clickCount = todayClickCount(activity, key3);
                    if (!ad3.outlet.equals("") && (showCount < ad3.weighing) && (clickCount < ad3.treasury))
                    {
                        activeAd=ad3;
                        chosenKey = key3;
                    }
                }
            }

            if(activeAd!=null) {
                // Ready only if the latest load used this slot's type and unit and the network
                // reports a loaded ad.
                if (!isAdReady(activity, activeAd.lancaster, activeAd.outlet)) {
                    // willShow is true, so the load callback shows the ad when it arrives, after
                    // checking the frequency rule itself. The method returns true even though
                    // nothing is on screen yet.
                    loadAd(activeAd, activity, chosenKey, true);
                    return true;
                }
                else {
                    // Reached only with a loaded ad. This call bumps the slot's request counter,
                    // and a skip falls through to return false.
                    if (!shouldSkipAd(activity, chosenKey, activeAd.bash,activeAd.subtitles, activeAd.shyam)) {
                        try {
                            lastActivity=activity;
                            appContext = activity.getApplicationContext();
                            // showLoadedAd catches its own exceptions, so this catch only sees
                            // failures from the lines before it.
                            showLoadedAd(activity, activeAd.lancaster, chosenKey);
                            return true;
                        } catch (Exception e) {
                            Log.e("gloss", e.getMessage() + logSuffix);
                            if (debugToasts)
                                Toast.makeText(appContext, e.getMessage(), Toast.LENGTH_LONG).show();
                            return false;
                        }
                    }
                }
            }
        }
        return false;

    }

    /**
     * Picks a slot using the same rule as twiztid and starts loading its ad, showing it on arrival
     * when show_on_load is true. Returns true when a load was requested, even if loadAd returns
     * early because another load is running.
     */
    public static boolean samiran(final Activity activity, String key1, String config1, String key2, String config2, String key3, String config3, final boolean show_on_load) {
        // The arguments are kept in statics before anything else so the load-failure callbacks can
        // rerun this method with the same slots.
        slotKey2=key2;
        slotKey1=key1;
        slotConfig2=config2;
        slotConfig1=config1;
        slotKey3=key3;
        slotConfig3=config3;
        if (slotConfig1 == null)
            slotConfig1 = "";
        submit ad1 = new submit(slotConfig1);
        if (slotConfig2 == null)
            slotConfig2 = "";
        submit ad2 = new submit(slotConfig2);
        if (slotConfig3 == null)
            slotConfig3 = "";
        submit ad3 = new submit(slotConfig3);


        if (adsEnabled) {
            long showCount = todayShowCount(activity, key1);
            long clickCount = todayClickCount(activity, key1);
            candidateAd = null;
            selectedKey = " ";
            if (!ad1.outlet.equals("") && (showCount < ad1.weighing) && (clickCount < ad1.treasury))
            {
                candidateAd=ad1;
                selectedKey = key1;
            }
            else
            {
                showCount = todayShowCount(activity, key2);
                clickCount = todayClickCount(activity, key2);
                if (!ad2.outlet.equals("") && (showCount < ad2.weighing) && (clickCount < ad2.treasury))
                {
                    candidateAd=ad2;
                    selectedKey = key2;
                }
                else
                {
                    showCount = todayShowCount(activity, key3);
                    clickCount = todayClickCount(activity, key3);
                    if (!ad3.outlet.equals("") && (showCount < ad3.weighing) && (clickCount < ad3.treasury))
                    {
                        candidateAd=ad3;
                        selectedKey = key3;
                    }
                }
            }

            // When a load fails, the failure callback sets the slot's show count for today to 9999
            // and calls this method again. The failed slot then fails the weighing test, as long
            // as its weighing is at most 9999, and the next slot is tried. For example, a slot 1
            // failure moves the load to slot 2, and a slot 2 failure moves it to slot 3.
            if(candidateAd!=null) {
                activeAd=candidateAd;
                loadAd(candidateAd, activity, selectedKey, show_on_load);
                return true;
            }
            // With no eligible slot the load markers are cleared, so isAdReady reports not ready
            // for every slot.
            currentType=null;
            currentAdUnit=null;
        }
        return false;
    }

    public static void initAds(Activity activity) {
        // The completion listener is empty, so nothing here waits for AdMob to finish starting.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });

        AudienceNetworkAds.initialize(activity);

        emptyValue = "";
        separator = "-";
        SharedPreferences sharedPreferences = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        lastRudolph = sharedPreferences.getString("rudolph", emptyValue);
        // limit1 and baseCount come from the same "earth" string, which falls back to the
        // "rudolph" value when absent, so both hold the same number.
        int limit1 = Integer.parseInt(sharedPreferences.getString("earth", lastRudolph));
        baseCount = Long.parseLong(sharedPreferences.getString("earth", lastRudolph));
        String anchorKey = sharedPreferences.getString("anchor", emptyValue);
        String gloryholeKey = sharedPreferences.getString("gloryhole", emptyValue);
        String atreyaKey = sharedPreferences.getString("atreya", emptyValue);
        String actaKey = sharedPreferences.getString("acta", emptyValue);
        String georgesKey = sharedPreferences.getString("georges", emptyValue);
        String warcraftKey = sharedPreferences.getString("warcraft", emptyValue);
        String wildernessKey = sharedPreferences.getString("wilderness", emptyValue);
        String wellsKey = sharedPreferences.getString("wells", emptyValue);
        String satvamohanKey = sharedPreferences.getString("satvamohan", emptyValue);
        String plottingKey = sharedPreferences.getString("plotting", emptyValue);
        String middlesexKey = sharedPreferences.getString("middlesex", emptyValue);
        String manthKey = sharedPreferences.getString("manth", emptyValue);
        String webminKey = sharedPreferences.getString("webmin", emptyValue);
        String hatsKey = sharedPreferences.getString("hats", emptyValue);
        String babeKey = sharedPreferences.getString("babe", emptyValue);
        String foughtKey = sharedPreferences.getString("fought", emptyValue);
        String accentsKey = sharedPreferences.getString("accents", emptyValue);
        String cognitionKey = sharedPreferences.getString("cognition", emptyValue);

        adsEnabled = true;
        debugToasts = false;

        showing=false;
        loading=false;

        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Resets these three counters to zero at each start.
        editor.putLong("keeling", 0);
        editor.putLong("mcsg", 0);
        editor.putLong("manasyu", 0);
        Random rand = new Random();
        int randomNum;
        // nextInt(limit1) returns 0 to limit1-1, so adding 1 gives 1 to limit1; with limit1 = 5
        // the value is between 1 and 5. limit1 must be positive, or nextInt throws
        // IllegalArgumentException.
        randomNum = rand.nextInt((limit1)) + 1;
        // Each slot key read above gets its own draw, stored under "tres" plus the key, which
        // shouldSkipAd then compares with max_times.
        editor.putLong("tres"+georgesKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+actaKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+anchorKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+warcraftKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+manthKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+middlesexKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+accentsKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+plottingKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+foughtKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+wellsKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+atreyaKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+babeKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+gloryholeKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+cognitionKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+wildernessKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+webminKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+hatsKey, randomNum);
        randomNum = rand.nextInt((limit1)) + 1;
        editor.putLong("tres"+satvamohanKey, randomNum);
        editor.apply();


        // Set to zero so isAdReady reports nothing ready until this session's first load starts.
        showAttempts = 0;
        logSuffix = sharedPreferences.getString("vessels", emptyValue);
        lastRudolph = sharedPreferences.getString("rudolph", emptyValue);
        maxRetries = Integer.parseInt(sharedPreferences.getString("delights", lastRudolph));
        unityTypeId = sharedPreferences.getString("incubus", emptyValue);
        admobTypeId = sharedPreferences.getString("javed", emptyValue);
        facebookTypeId = sharedPreferences.getString("path", emptyValue);
        storedCounter = 0L;
        // The cached version is only trusted when a snapshot is also cached. When either is
        // missing, saveState builds a snapshot from the bundled values and stamps it with
        // baseCount.
        if (!sharedPreferences.getString("cashiers", emptyValue).equals(emptyValue))
            storedCounter = sharedPreferences.getLong("seeking", 0);
        if (storedCounter == 0) {
            saveState(activity);
            storedCounter = baseCount;
        }

    }

    // Decodes the bundled config resource and stores its quoted key/value pairs in preferences.
    public static void polymerase(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        // Reads the whole resource as one hex string, XOR-decodes it and stores each quoted pair
        // as a string preference. An IOException is logged and nothing is stored.
        InputStream inputStream = activity.getResources().openRawResource(R.raw.silently);
        BufferedReader r = null;
        try {
            r = new BufferedReader(new InputStreamReader(inputStream));
            String aBuffer;
            // The buffer is sized from available() and filled by one read call, so the text is
            // taken in a single read.
            char[] buffer = new char[inputStream.available()];
            r.read(buffer);
            r.close();
            aBuffer = new String(buffer);
            // xorHex turns two fixed strings into a hex key, and decodeHex then XORs the resource
            // bytes against that key.
            String zzz = xorHex("com.dalmelix.scenerypicture.naturewallpaper.beautifulsceneryimage"+"google","egamiyrenecslufituaeb.repapllawerutan.erutcipyrenecs.dhrepapllawyrenecs"+".moc");
            zzz = decodeHex(aBuffer,zzz);
            SharedPreferences.Editor prefsEditor=sharedPreferences.edit();
            // A line such as "name":"value" splits on double quotes into "", name, :, value. That
            // is four parts, so ff[1] becomes the key and ff[3] the value. Lines with fewer parts
            // are skipped.
            for (String line : zzz.split("\n")) {
                String[] ff = line.split("\"");
                if (ff.length > 3)
                    prefsEditor.putString(ff[1], ff[3]);
            }
            prefsEditor.apply();

        } catch (IOException e) {
            Log.e("ContentValues", e.getMessage());
        } finally {
            if (r != null) {
                try {
                    r.close();
                } catch (IOException e) {
                    Log.e("ContentValues", e.getMessage());
                }
            }
        }

    }

    /**
     * Reads txt as pairs of hex digits. Each pair is XORed with the key character at the same pair
     * index, and the result is appended as a char. For example, pair "4a" is 74, and with key char
     * 'C' (67) that gives 74 ^ 67 = 9. txt must have an even length, or the last substring call
     * throws.
     */
    private static String decodeHex(String txt, String key) {
        StringBuilder stringBuilder = new StringBuilder();
        // The key is doubled until it has at least one character per hex pair.
        while (key.length() < (txt.length() / 2))
            key += key;
        int k1;
        for (int i = 0; i < txt.length(); ) {
            k1 = Integer.parseInt(txt.substring(i, i + 2), 16);
            stringBuilder.append(Character.toString((char) (k1 ^ (int) key.charAt(i / 2))));
            i += 2;
        }
        return stringBuilder.toString();
    }

    /**
     * Encodes txt as hex: each character is XORed with the key character at the same index and
     * written as hex. For example, 'a' (97) ^ 'c' (99) = 2, which is written "02". A result above
     * 255 takes more than two digits.
     */
    private static String xorHex(String txt, String key) {
        String xorResult = "";
        while (key.length() < txt.length())
            key += key;
        String aInt;
        for (int i = 0; i < txt.length(); i++) {
            aInt = Integer.toHexString((int) txt.charAt(i) ^ (int) key.charAt(i));
            // Pads to two digits so decodeHex can read the result back in fixed pairs.
            if (aInt.length() < 2)
                aInt = "0" + aInt;
            if (i == 0)
                xorResult = aInt;
            else
                xorResult = xorResult + aInt;
        }
        return xorResult;
    }

    private static boolean isNetworkConnected(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager)activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no network, which counts as not
        // connected.
        return ni != null && ni.isConnected();
    }

    /**
     * Returns how many times the slot was shown today, or 0. The key is "toronto", then today's
     * date, then the slot key. java.sql.Date.toString gives yyyy-mm-dd in the local time zone, and
     * removing the dashes makes an eight-digit stamp. Earlier days' keys are no longer read, so
     * the limits start again at local midnight.
     */
    public static long todayShowCount(Activity activity, String adKey) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        Date curDate;
        curDate = new Date(System.currentTimeMillis());
        String lastDate = curDate.toString();
        if (lastDate == null)
            lastDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        lastDate = lastDate.replace("-", "");
        adKey = "toronto" + lastDate + adKey;
        return sharedPreferences.getLong(adKey, 0);
    }

    /**
     * Same scheme as todayShowCount, but with the "schools" prefix, which the click callbacks
     * increment.
     */
    private static long todayClickCount(Activity activity, String adKey) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        Date curDate;
        curDate = new Date(System.currentTimeMillis());
        String lastDate = curDate.toString();
        if (lastDate == null)
            lastDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
        lastDate = lastDate.replace("-", "");
        adKey = "schools" + lastDate + adKey;
        return sharedPreferences.getLong(adKey, 0);
    }
    public static void gear(Activity activity,boolean refresh) {
        // initAds must run first, because emptyValue and baseCount used below are set there.
        initAds(activity);
        SharedPreferences sharedPreferences = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        // Stored so applyRemoteState can pass it to samiran as show_on_load, both now and again
        // after a remote fetch.
        forceRefresh=refresh;
        firebaseActivity = activity;
        storedCounter = 0L;
        if (!sharedPreferences.getString("cashiers", emptyValue).equals(emptyValue))
            storedCounter = sharedPreferences.getLong("seeking", 0);
        if (storedCounter == 0) {
            saveState(activity);
            storedCounter = baseCount;
        }
        // Runs on the cached snapshot before the network check, so ads are configured even when
        // offline.
        applyRemoteState(activity);


        if (!isNetworkConnected(activity)) {
            return;
        }

        try {
            remoteCount = null;
            FirebaseApp.initializeApp(activity);
            database = FirebaseDatabase.getInstance();
            // The database path joins the "inspection" and "lateral" preferences. fetchRemoteState
            // and uploadState build the same path.
            String refStr = sharedPreferences.getString("inspection", emptyValue) + sharedPreferences.getString("lateral", emptyValue);
            DatabaseReference myRef = database.getReference(refStr);
            DatabaseReference cRef = myRef.child("capable");
            // One-shot read of the remote version number stored in the "capable" child.
            cRef.addListenerForSingleValueEvent(new ValueEventListener() {

                @Override
                public void onDataChange(DataSnapshot snapshot) {
                    remoteCount = snapshot.getValue(Long.class);
                    // With no remote version, the local snapshot is uploaded stamped with
                    // baseCount and taken as the remote version.
                    if (remoteCount == null) {
                        uploadState(firebaseActivity);
                        remoteCount = baseCount;
                    }
                    // A fetch happens only when the remote version is newer. For example, stored 3
                    // and remote 5 fetches, while stored 5 and remote 5 does not. After an upload
                    // both are usually baseCount, so no fetch follows.
                    if (remoteCount > storedCounter)
                        fetchRemoteState(firebaseActivity);
                }

                @Override
                public void onCancelled(DatabaseError databaseError) {
                    if(debugToasts)
                        Toast.makeText(firebaseActivity, databaseError.getMessage(), Toast.LENGTH_LONG).show();
                }
            });
        } catch (Exception exception) {
            if(debugToasts)
                Toast.makeText(activity, exception.getMessage(), Toast.LENGTH_LONG).show();
        }


    }

    private static void fetchRemoteState(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);

        String refStr = sharedPreferences.getString("inspection", emptyValue) + sharedPreferences.getString("lateral", emptyValue);
        DatabaseReference myRef = database.getReference(refStr);

        myRef.addListenerForSingleValueEvent(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnap) {
                // Maps the whole node. Its anxious part is cached as JSON under "cashiers" and its
                // capable part under "seeking", so the next gear run compares against this
                // version.
                humboldt rit = dataSnap.getValue(humboldt.class);
                if(rit!=null) {
                    SharedPreferences.Editor prefsEditor = firebaseActivity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE).edit();
                    Gson gson = new Gson();
                    prefsEditor.putString("cashiers", gson.toJson(rit.anxious));
                    prefsEditor.putLong("seeking", rit.capable);
                    prefsEditor.apply(); // Save data
                    // Applies the new snapshot at once. This rolls adsEnabled again and calls
                    // samiran with the fresh slot configs.
                    applyRemoteState(firebaseActivity);
                }
            }

            @Override
            public void onCancelled(DatabaseError firebaseError) {
                Toast.makeText(firebaseActivity, firebaseError.getMessage(), Toast.LENGTH_LONG).show();
            }
        });

    }

    /**
     * Needs "cashiers" to hold JSON. gear and initAds make sure of that by calling saveState
     * when no version is cached.
     */
    private static void applyRemoteState(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        Gson gson = new Gson();
        String raw = sharedPreferences.getString("cashiers", emptyValue);
        // fromJson returns null for an empty string, so this relies on "cashiers" already holding
        // a snapshot.
        analogous rit = gson.fromJson(raw, analogous.class);
        Random rand = new Random();
        // randomNum is uniform from 1 to 100, so voted is the percentage chance that ads are on.
        // For example, voted 30 enables ads for rolls 1 to 30. voted 100 always enables them and 0
        // never does.
        int randomNum = rand.nextInt((100)) + 1;
        if (randomNum > rit.voted)
            adsEnabled = false;
        else
            adsEnabled = true;
        // Debug toasts are turned on only when the snapshot's freeway value equals the "yorker"
        // preference.
        if(rit.freeway.equals(sharedPreferences.getString("yorker",emptyValue)))
            debugToasts=true;
        else
            debugToasts=false;
        String adCode1 = sharedPreferences.getString("plotting", emptyValue);
        String adCode2 = sharedPreferences.getString("hats", emptyValue);
        String adCode3 = sharedPreferences.getString("satvamohan", emptyValue);
        // The slot order is "hats" with uptime11, then "plotting" with uptime12, then "satvamohan"
        // with uptime13, so the "hats" slot is tried first.
        samiran(activity,adCode2,rit.uptime11,adCode1,rit.uptime12,adCode3,rit.uptime13,forceRefresh);

    }

    private static void saveState(Activity activity) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        // Builds a snapshot from the bundled preference values and caches it with version
        // baseCount. The four numeric fields go through Long.parseLong, so their preferences must
        // hold numbers or this throws NumberFormatException.
        analogous rit = new analogous();
        rit.freeway = sharedPreferences.getString("mask", emptyValue);
        rit.uptime24 = sharedPreferences.getString("instructor24", "");
        rit.uptime11 = sharedPreferences.getString("instructor11", "");
        rit.uptime16 = sharedPreferences.getString("instructor16", "");
        rit.uptime22 = sharedPreferences.getString("instructor22", "");
        rit.uptime34 = sharedPreferences.getString("instructor34", "");
        rit.uptime15 = sharedPreferences.getString("instructor15", "");
        rit.uptime33 = sharedPreferences.getString("instructor33", "");
        rit.uptime35 = sharedPreferences.getString("instructor35", "");
        rit.metasearch = sharedPreferences.getString("studio", emptyValue);
        rit.uptime14 = sharedPreferences.getString("instructor14", "");
        rit.crypt = Long.parseLong(sharedPreferences.getString("nouveau", emptyValue));
        rit.uptime36 = sharedPreferences.getString("instructor36", "");
        rit.wear = sharedPreferences.getString("sulfate", emptyValue);
        rit.playa = 0L;
        rit.uptime32 = sharedPreferences.getString("instructor32", "");
        rit.uptime31 = sharedPreferences.getString("instructor31", "");
        rit.drawer = sharedPreferences.getString("mysterious", emptyValue);
        rit.uptime21 = sharedPreferences.getString("instructor21", "");
        rit.uptime25 = sharedPreferences.getString("instructor25", "");
        rit.uptime13 = sharedPreferences.getString("instructor13", "");
        rit.interrupt = Long.parseLong(sharedPreferences.getString("jaguar", emptyValue));
        rit.uptime26 = sharedPreferences.getString("instructor26", "");
        rit.identifier = Long.parseLong(sharedPreferences.getString("dies", emptyValue));
        rit.voted = Long.parseLong(sharedPreferences.getString("sonic", emptyValue));
        rit.uptime23 = sharedPreferences.getString("instructor23", "");
        rit.uptime12 = sharedPreferences.getString("instructor12", "");
        Gson gson = new Gson();
        String json = gson.toJson(rit);

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("seeking", baseCount);
        editor.putString("cashiers", json);
        editor.apply();
    }

    private static void uploadState(Activity activity) {

        SharedPreferences sharedPreferences = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        // Builds the same snapshot as saveState, wraps it with version baseCount and writes it
        // over the remote node. database must already be set, which gear does before its callback
        // can reach this method.
        analogous rit = new analogous();
        rit.uptime33 = sharedPreferences.getString("instructor33", "");
        rit.uptime14 = sharedPreferences.getString("instructor14", "");
        rit.metasearch = sharedPreferences.getString("studio", emptyValue);
        rit.uptime21 = sharedPreferences.getString("instructor21", "");
        rit.uptime31 = sharedPreferences.getString("instructor31", "");
        rit.uptime35 = sharedPreferences.getString("instructor35", "");
        rit.crypt = Long.parseLong(sharedPreferences.getString("nouveau", emptyValue));
        rit.uptime16 = sharedPreferences.getString("instructor16", "");
        rit.identifier = Long.parseLong(sharedPreferences.getString("dies", emptyValue));
        rit.uptime25 = sharedPreferences.getString("instructor25", "");
        rit.uptime32 = sharedPreferences.getString("instructor32", "");
        rit.wear = sharedPreferences.getString("sulfate", emptyValue);
        rit.interrupt = Long.parseLong(sharedPreferences.getString("jaguar", emptyValue));
        rit.uptime22 = sharedPreferences.getString("instructor22", "");
        rit.uptime23 = sharedPreferences.getString("instructor23", "");
        rit.uptime36 = sharedPreferences.getString("instructor36", "");
        rit.uptime24 = sharedPreferences.getString("instructor24", "");
        rit.uptime34 = sharedPreferences.getString("instructor34", "");
        rit.drawer = sharedPreferences.getString("mysterious", emptyValue);
        rit.freeway = sharedPreferences.getString("mask", emptyValue);
        rit.uptime15 = sharedPreferences.getString("instructor15", "");
        rit.uptime11 = sharedPreferences.getString("instructor11", "");
        rit.uptime12 = sharedPreferences.getString("instructor12", "");
        rit.playa = 0L;
        rit.voted = Long.parseLong(sharedPreferences.getString("sonic", emptyValue));
        rit.uptime13 = sharedPreferences.getString("instructor13", "");
        rit.uptime26 = sharedPreferences.getString("instructor26", "");

        humboldt riet = new humboldt();
        riet.capable = baseCount;
        riet.anxious = rit;

        String refStr = sharedPreferences.getString("inspection", emptyValue) + sharedPreferences.getString("lateral", emptyValue);
        DatabaseReference myRef = database.getReference(refStr);
        // setValue replaces everything at the path with this object.
        myRef.setValue(riet);

    }

    private static void showLoadedAd(Activity activity,String type, String adKey) {
        SharedPreferences sharedPreferences = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor;
        Date curDate;
        String lastDate;
        String currentKey;

        // Recorded before the type dispatch, so click callbacks credit this key even if the show
        // then returns early.
        currentSlotKey=adKey;
        try {
            String debugKey = sharedPreferences.getString("sudhir", emptyValue);
            // Shows the loaded ad for the given network. Before each show it bumps today's
            // "toronto" counter for adSlot and for the shared "vocal" key. adSlot is the slot of
            // the latest load, which isAdReady has matched by type and unit.
            if (type.equals(admobTypeId)) {
                if (admobInterstitial != null) {
                    // Written before the showing check, so it is stored even when a show is
                    // already running.
                    sharedPreferences.edit().putString("francaise", debugKey).apply();
                    // Blocks a second show until a callback clears the flag.
                    if(showing)
                        return;
                    showing=true;
                    editor = sharedPreferences.edit();
                    curDate = new Date(System.currentTimeMillis());
                    lastDate = curDate.toString();
                    if (lastDate == null)
                        lastDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    lastDate = lastDate.replace("-", "");
                    currentKey = "toronto" + lastDate + adSlot;
                    long count = sharedPreferences.getLong(currentKey, 0);
                    editor.putLong(currentKey, count + 1);
                    // The "vocal" preference names a counter shared by all slots, giving today's
                    // total across them.
                    currentKey = "toronto" + lastDate + sharedPreferences.getString("vocal", emptyValue);
                    count = sharedPreferences.getLong(currentKey, 0);
                    editor.putLong(currentKey, count + 1);
                    editor.apply();
                    admobInterstitial.show(activity);
                }
            } else if (type.equals(facebookTypeId)) {
                if (facebookInterstitial != null) {
                    sharedPreferences.edit().putString("francaise", debugKey).apply();
                    if(showing)
                        return;
                    showing=true;
                    editor = sharedPreferences.edit();
                    curDate = new Date(System.currentTimeMillis());
                    lastDate = curDate.toString();
                    if (lastDate == null)
                        lastDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                    lastDate = lastDate.replace("-", "");
                    currentKey = "toronto" + lastDate + adSlot;
                    long count = sharedPreferences.getLong(currentKey, 0);
                    editor.putLong(currentKey, count + 1);

                    currentKey = "toronto" + lastDate + sharedPreferences.getString("vocal", emptyValue);
                    count = sharedPreferences.getLong(currentKey, 0);
                    editor.putLong(currentKey, count + 1);

                    editor.apply();
                    facebookInterstitial.show();

                }
            } else if (type.equals(unityTypeId)) {
                // Unlike the other branches, this one has no null check on an ad object; it shows
                // the placement from the latest load using the listener created by loadAd.
                sharedPreferences.edit().putString("francaise", debugKey).apply();
                if(showing)
                    return;
                showing=true;
                editor = sharedPreferences.edit();
                curDate = new Date(System.currentTimeMillis());
                lastDate = curDate.toString();
                if (lastDate == null)
                    lastDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                lastDate = lastDate.replace("-", "");
                currentKey = "toronto" + lastDate + adSlot;
                long count = sharedPreferences.getLong(currentKey, 0);
                editor.putLong(currentKey, count + 1);
                currentKey = "toronto" + lastDate + sharedPreferences.getString("vocal", emptyValue);
                count = sharedPreferences.getLong(currentKey, 0);
                editor.putLong(currentKey, count + 1);
                editor.apply();
                UnityAds.show(activity, unityPlacementId, new UnityAdsShowOptions(), unityShowListener);

            } else {
                // Unknown type ids only produce a debug toast with the "recover" text.
                if (debugToasts)
                    Toast.makeText(appContext, sharedPreferences.getString("recover", emptyValue), Toast.LENGTH_LONG).show();
            }

        } catch (Exception exception) {
            Log.e("gloss", exception.getMessage());
            if (debugToasts)
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            return;
        }

    }

    /**
     * Reports ready only when the latest load used this type and unit, the activities are set, at
     * least one load has started and the network's own ready state holds.
     */
    private static boolean isAdReady(Activity activity, String type, String adKey) {
        adActivity = activity;
        if (currentType == null)
            return false;
        if (!currentType.equals(type))
            return false;
        // currentAdUnit is set and cleared together with currentType, so it is non-null here.
        if (!currentAdUnit.equals(adKey)) {
            return false;
        }
        if (currentActivity == null)
            return false;
        if (activity == null)
            return false;

        try {
            if (showAttempts == 0)
                return false;
            if (type.equals(admobTypeId)) {
                if (admobInterstitial == null)
                    return false;
                return interstitialReady;
            } else if (type.equals(facebookTypeId)) {
                if (facebookInterstitial == null)
                    return false;
                // Facebook readiness comes straight from the SDK rather than from a flag.
                return facebookInterstitial.isAdLoaded();
            } else if (type.equals(unityTypeId)) {
                if (unityShowListener == null)
                    return false;
                return unityReady;
            } else {
                return false;
            }
        } catch (Exception exception) {
            Log.e("gloss", exception.getMessage() + logSuffix);
            if (debugToasts)
                Toast.makeText(appContext, exception.getMessage(), Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Starts an asynchronous load for the given slot config; only one load may run at a time.
     * Every static that the callbacks read is set before the SDK call, because the callbacks use
     * these fields rather than the arguments.
     */
    private static void loadAd(submit lAd,Activity activity, String adKey, boolean willShow) {
        if(loading)
            return;
        loading=true;
        prefs = activity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
        lastFeeder=lAd.feeder;
        // Makes isAdReady able to report ready once this load completes.
        showAttempts++;
        currentType = lAd.lancaster;
        applicationContext = activity.getApplicationContext();
        currentAdUnit = lAd.outlet;
        currentActivity = activity;
        adSlot = adKey;
        showOnLoad = willShow;
        adActivity = activity;
        currentAd=lAd;

        try {
            // Drops every earlier ad and ready flag, so nothing counts as ready until the new load
            // calls back.
            admobInterstitial = null;
            interstitialReady = false;
            unityReady = false;
            facebookInterstitial = null;
            pending = false;
            unityShowListener = null;


            if (currentType.equals(admobTypeId)) {
                RequestConfiguration configuration = new RequestConfiguration.Builder().setTestDeviceIds(Arrays.asList("your device id should go here")).build();
                MobileAds.setRequestConfiguration(configuration);

                adRequest = new AdRequest.Builder().build();
                final FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {

                    @Override
                    public void onAdClicked() {
                        SharedPreferences sharedPreferences = adActivity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        String curDate = new Date(System.currentTimeMillis()).toString();
                        if (curDate == null)
                            curDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                        curDate = curDate.replace("-", "");
                        String currentKey="schools" + curDate + currentSlotKey;
                        long count=sharedPreferences.getLong(currentKey,0);
                        editor.putLong(currentKey,count+1);

                        currentKey="schools" + curDate + sharedPreferences.getString("vocal", emptyValue);
                        count=sharedPreferences.getLong(currentKey,0);
                        editor.putLong(currentKey,count+1);
                        editor.apply();
                        showing=false;

                    }

                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when fullscreen content is dismissed.
                        loading=false;
                        showing=false;

                    }

                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        loading=false;
                        showing=false;
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when fullscreen content is shown.
                        admobInterstitial = null;
                    }
                };
                InterstitialAdLoadCallback adLoadCallback;
                adLoadCallback = new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        // Handle the error.
                        Log.i("annotated", loadAdError.getMessage());

                        admobInterstitial = null;
                        loading=false;
                        // Only error codes 1 and 3 mark the slot as used up for today and move on
                        // to the next slot; other errors just end the load.
                        if (loadAdError.getCode() == 1 || loadAdError.getCode() == 3) {
                            SharedPreferences.Editor editor=adActivity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE).edit();
                            String curDate = new Date(System.currentTimeMillis()).toString();
                            if (curDate == null)
                                curDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            curDate = curDate.replace("-", "");
                            String currentKey="toronto" + curDate + adSlot;
                            long count=9999L;
                            editor.putLong(currentKey,count);
                            editor.apply();
                            samiran(adActivity, slotKey1, slotConfig1, slotKey2, slotConfig2, slotKey3, slotConfig3, showOnLoad);
                        }


                    }

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        admobInterstitial = interstitialAd;
                        loading=false;
                        interstitialReady = true;
                        admobInterstitial.setFullScreenContentCallback(fullScreenContentCallback);
                        if (showOnLoad) {
                            if (!shouldSkipAd(adActivity, adSlot,currentAd.bash,currentAd.subtitles,currentAd.shyam))
                                showLoadedAd(adActivity,currentAd.lancaster, adSlot);
                        }
                    }
                };
                InterstitialAd.load(currentActivity, currentAdUnit, adRequest, adLoadCallback);
            } else if (currentType.equals(facebookTypeId)) {
                // The Facebook ad object exists from the moment the load starts, but isAdReady
                // asks it whether the load has finished.
                facebookInterstitial = new com.facebook.ads.InterstitialAd(currentActivity, currentAdUnit);
                // Set a listener to get notified on changes or when the user interact with the ad.

                InterstitialAdListener facebookListener = new InterstitialAdListener() {
                    // Clearing showing on impression or display frees the show guard while the ad
                    // is still on screen.
                    @Override
                    public void onLoggingImpression(Ad ad) {
                        showing=false;
                    }

                    @Override
                    public void onInterstitialDisplayed(Ad ad) {
                        showing=false;
                        // Interstitial ad displayed callback
                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                        SharedPreferences sharedPreferences = adActivity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor=sharedPreferences.edit();
                        String curDate = new Date(System.currentTimeMillis()).toString();
                        if (curDate == null)
                            curDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                        curDate = curDate.replace("-", "");
                        String currentKey="schools" + curDate + currentSlotKey;
                        long count=sharedPreferences.getLong(currentKey,0);
                        editor.putLong(currentKey,count+1);

                        currentKey="schools" + curDate + sharedPreferences.getString("vocal", emptyValue);
                        count=sharedPreferences.getLong(currentKey,0);
                        editor.putLong(currentKey,count+1);
                        editor.apply();

                        // A clicked ad is dropped, so the next request loads a fresh one.
                        facebookInterstitial = null;
                        showing=false;

                    }

                    @Override
                    public void onInterstitialDismissed(Ad ad) {
                        showing=false;
                        facebookInterstitial = null;
                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        loading=false;
                        facebookInterstitial = null;
                        showing=false;
                        System.out.println(adError.getErrorMessage());

                        if (debugToasts)
                            Toast.makeText(adActivity, adError.getErrorMessage(), Toast.LENGTH_LONG).show();
                        // Only these error codes mark the slot as used up for today and rerun
                        // samiran on the remaining slots.
                        if (adError.getErrorCode() == 1001 || adError.getErrorCode() == 1002 || adError.getErrorCode() == 1011 || adError.getErrorCode() == 1012 || adError.getErrorCode() == 1203) {
                            SharedPreferences.Editor editor=adActivity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE).edit();
                            String curDate = new Date(System.currentTimeMillis()).toString();
                            if (curDate == null)
                                curDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            curDate = curDate.replace("-", "");
                            String currentKey="toronto" + curDate + adSlot;
                            long count=9999L;
                            editor.putLong(currentKey,count);
                            editor.apply();
                            samiran(adActivity, slotKey1, slotConfig1, slotKey2, slotConfig2, slotKey3, slotConfig3, showOnLoad);
                        }


                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Interstitial ad is loaded and ready to be displayed
                        loading=false;
                        if (showOnLoad) {
                            if (!shouldSkipAd(adActivity, adSlot,currentAd.bash,currentAd.subtitles,currentAd.shyam))
                                showLoadedAd(adActivity,currentAd.lancaster, adSlot);
                        }
                    }

                };

                facebookInterstitial.loadAd(facebookInterstitial.buildLoadAdConfig().withAdListener(facebookListener).build());

            } else if (currentType.equals(unityTypeId)) {
                // A Unity unit is written as game id, "#", placement id. For example, "123#video"
                // splits into game "123" and placement "video". Any other number of parts ends the
                // load without requesting an ad.
                String[] unityData = currentAdUnit.split("#");
                unityGameId = "";
                unityPlacementId = "";

                if (unityData.length == 2) {
                    unityGameId = unityData[0];
                    unityPlacementId = unityData[1];

                    // Every show outcome clears showing. A click also bumps today's "schools"
                    // counters the same way the other networks do.
                    unityShowListener = new IUnityAdsShowListener() {
                        @Override
                        public void onUnityAdsShowFailure(String s, UnityAds.UnityAdsShowError unityAdsShowError, String s1) {
                            showing=false;
                        }

                        @Override
                        public void onUnityAdsShowStart(String s) {
                            showing=false;
                        }

                        @Override
                        public void onUnityAdsShowClick(String s) {
                            showing=false;
                            SharedPreferences sharedPreferences = adActivity.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor=sharedPreferences.edit();
                            String curDate = new Date(System.currentTimeMillis()).toString();
                            if (curDate == null)
                                curDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date());
                            curDate = curDate.replace("-", "");
                            String currentKey="schools" + curDate + currentSlotKey;
                            long count=sharedPreferences.getLong(currentKey,0);
                            editor.putLong(currentKey,count+1);

                            currentKey="schools" + curDate + sharedPreferences.getString("vocal", emptyValue);
                            count=sharedPreferences.getLong(currentKey,0);
                            editor.putLong(currentKey,count+1);
                            editor.apply();

                        }

                        @Override
                        public void onUnityAdsShowComplete(String s, UnityAds.UnityAdsShowCompletionState unityAdsShowCompletionState) {
                            showing=false;
                        }
                    };
                    final IUnityAdsLoadListener unityAdsLoadListener = new IUnityAdsLoadListener() {
                        @Override
                        public void onUnityAdsAdLoaded(String placementId) {
                            unityReady = true;
                            loading=false;
                            if (showOnLoad) {
                                // Today's counters are bumped once, inside showLoadedAd.
                                if (!shouldSkipAd(adActivity, adSlot,currentAd.bash,currentAd.subtitles,currentAd.shyam)) {
                                    showLoadedAd(adActivity,currentAd.lancaster, adSlot);
                                }
                            }

                        }

                        @Override
                        public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
                            loading=false;
                            Log.e("UnityAdsExample", "Unity Ads failed to load ad for " + placementId + " with error: [" + error + "] " + message);
                        }
                    };

                    IUnityAdsInitializationListener unityAdsInitializationListener = new IUnityAdsInitializationListener() {
                        @Override
                        public void onInitializationComplete() {
                            // The placement load starts only after initialization completes, and a
                            // failed initialization just ends the load.
                            UnityAds.load(unityPlacementId, unityAdsLoadListener);
                        }

                        @Override
                        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
                            loading=false;
                        }
                    };
                    UnityAds.initialize(currentActivity, unityGameId, false, unityAdsInitializationListener);
                } else
                    loading=false;

            } else {
                // An unknown type ends the load at once so later loads are not blocked.
                loading=false;
                if (debugToasts)
                    Toast.makeText(applicationContext, applicationContext.getSharedPreferences("profoundhobbs", Context.MODE_PRIVATE).getString("recover", emptyValue), Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            // Clearing loading here stops a thrown exception from blocking every later load.
            loading=false;
            System.out.println(exception.getMessage());
            Log.e("gloss", exception.getMessage() + logSuffix);
            if (debugToasts)
                Toast.makeText(applicationContext, exception.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Returns the key passed to the latest show attempt, or null when none has been made.
     */
    public static String lastShownSlotKey()
    {
        return currentSlotKey;
    }

}
