/*
 * Runs the main horoscope screen: twelve sign tiles open a dialog with a reading, drawn either
 * from a daily map or from per-sign text. Content is cached in the SharedPreferences file
 * "MyPref". When a cache entry is empty or absent, onCreate instead registers listeners on the
 * DataSourceLoader and database references. onCreate must create prefs before setAppLocale and
 * inflate the layout after it. It then routes every tile touch through onTouch, which calls
 * onClick on ACTION_DOWN. A non-cancelable loading dialog stays up until onDataLoaded has been
 * called three times, and the screen also loads ads, fetches remote config and requests runtime
 * permissions.
 */
package com.zenrarix.rashifalvishal;

import resources.ResourceHelper;

import config.ConfigFetcher;

import compat.InsetsControllerImpl;

import display.WindowCompatHelper;

import insets.InsetsControllerCompat30;
import insets.InsetsControllerCompat;
import insets.InsetsControllerCompat26;

import keyboard.KeyboardControllerCompat;

import helpers.PermissionHelper;
import helpers.DataSourceLoader;

import core.AdHelper;
import core.BackPressCallback;
import core.CancelListener;
import core.ConfigSuccessListener;
import core.DialogButtonListener;
import core.DismissListener;
import core.HintTouchListener;
import core.LoadCallback;
import core.ModeChangeListener;
import core.OpenLinkListener;
import core.PromptButtonListener;
import core.QueryResultListener;
import core.QuerySubmitListener;
import core.SnapshotListener;
import core.SpeakClickListener;
import core.SpeechInitListener;
import core.TagButtonListener;
import core.UiTask;
import core.ViewClickListener;

import enums.EnumUtil;

import widgets.ItemClickListener;
import widgets.AnswerListFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.firebase.messaging.FirebaseMessaging;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import database.DatabaseReference;
import database.DatabaseInstance;

/**
 * The activity is itself the OnTouchListener, so all 24 sign views and both switch radios share
 * one handler. Its public fields are handed to the listener classes, which are all constructed
 * with this activity.
 */
public class FullscreenActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Counts sign taps only, because both switch tags return from onClick before the increment.
     * The count sets how often the interstitial ad is shown.
     */
    public int clickCount = 0;
    /**
     * Maps each Hindi sign name to its English name and is filled near the end of onCreate.
     * English dialog titles look up rashiNameFor(tag) here, so a name with no entry prints as
     * "null".
     */
    public final HashMap<String, String> signNames = new HashMap<>();
    public static final int defaultFlags = 0;

    //Resources Declared
    public TextToSpeech textToSpeech;
    /**
     * Both prefs and prefsEditor point at "MyPref" and are assigned early in onCreate, because
     * setAppLocale, isHindi and every cache check read them.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public DrawerLayout drawerLayout;
    public AlertDialog rashiDialog;
    /**
     * dialog is the blocking loading spinner closed by onDataLoaded; prgDialog is only configured
     * here as a non-cancelable spinner.
     */
    public ProgressDialog dialog, prgDialog;
    public View touchedView;

    //Rashi Views
    public TextView rashiLabel1, rashiLabel2, rashiLabel3, rashiLabel4, rashiLabel5, rashiLabel6,
            rashiLabel7, rashiLabel8, rashiLabel9, rashiLabel10, rashiLabel11;
    public ImageView rashiIcon1, rashiIcon2, rashiIcon3, rashiIcon4, rashiIcon5, rashiIcon6,
            rashiIcon7, rashiIcon8, rashiIcon9, rashiIcon10, rashiIcon11, rashiIcon12;
    // Radio Button
    public RadioGroup modeGroup, optionsGroup, extrasGroup;
    public RadioButton otherModeRadio, dailyRadio, actionRadio1, actionRadio2, switchRadio1,
            hintRadio1, hintRadio2, actionRadio3, switchRadio2;
    /**
     * Number of finished data loads, raised only through the synchronized onDataLoaded so that
     * concurrent callbacks cannot lose an increment.
     */
    public int loadedCount = 0;

    /**
     * "RashiContent" supplies per-sign text when the prefs cache for that sign is empty, and
     * "UserQueries" supplies the answer list when socialSources is empty.
     */
    public DatabaseReference rashiContentRef, userQueriesRef;

    /**
     * A TreeMap, so entries are listed in key order. Values have the form name$link$iconUrl, and
     * only keys containing "all" are shown in the other-apps dialog.
     */
    public TreeMap<String, String> crossMap = new TreeMap<>();
    /**
     * Keyed by rashi name. Each map stays null until its JSON cache is parsed in onCreate or its
     * loader callback runs.
     */
    public HashMap<String, String> knowRashiMap, dailyRashiMap, extraAnswersMap;
    /**
     * Raw list of strings, filled from the cached JSON array or by the loader. When it is
     * non-empty, the answer dialog opens straight away without querying userQueriesRef.
     */
    public ArrayList socialSources = new ArrayList<>();
    /**
     * currentTitle holds the last daily-mode title, and currentTag is read by prompt kind 3 to
     * choose the tag of its view.
     */
    public String currentTitle, currentTag;
    public PermissionHelper permissionHelper;
    public DataSourceLoader dataSourceLoader;
    public ConfigFetcher remoteConfigHelper;
    public ResourceHelper resourceHelper;
    /**
     * Registered with the back-press dispatcher in onCreate, tied to this activity's lifecycle.
     */
    public final BackPressCallback backPressedCallback = new BackPressCallback(this);

    /**
     * Removes the tint that onTouch put on an ImageView's drawable, leaving the two switch views
     * alone. Labels, which are not ImageViews, and views with no drawable throw inside the try,
     * and the exception is ignored.
     */
    public static void clearHighlight(View view) {
        if (!"answerSwitch".equals(view.getTag()) && !"otherAppSwitch".equals(view.getTag())) {
            try {
                ((ImageView) view).getDrawable().clearColorFilter();
            } catch (Exception e) {}
        }
    }

    /**
     * Builds and shows the dialog for a touched view, picking a branch from its tag. Two tags open
     * special dialogs. Every other tag is treated as a sign and read either from dailyRashiMap or
     * from the per-sign prefs cache, according to modeGroup.
     */
    public void onClick(View view) {
        // The dismiss and cancel listeners receive the touched view. This builder is used only by
        // the sign branches, since both switch branches create their own builder.
        AlertDialog.Builder rashiBuilder = new AlertDialog.Builder(this);
        rashiBuilder.setOnDismissListener(new DismissListener(this, view));
        rashiBuilder.setOnCancelListener(new CancelListener(this, view));
        // String.valueOf turns a null tag into "null", which matches neither switch tag and falls
        // through to the sign flow.
        String tag = String.valueOf(view.getTag());

        // Other-apps dialog: a vertical, horizontally centred list of icon-and-name pairs inside a
        // ScrollView, so a long list can scroll.
        if ("otherAppSwitch".equals(tag)) {
            AlertDialog.Builder appsBuilder = new AlertDialog.Builder(this);
            ScrollView scrollView = new ScrollView(this);
            LinearLayout layout = new LinearLayout(this);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            int index = 0;
            for (Map.Entry<String, String> entry : crossMap.entrySet()) {
                // Entries whose key lacks "all" are skipped entirely.
                if (!entry.getKey().contains("all")) {
                    continue;
                }
                // Entry value: name$link$iconUrl
                String[] parts = entry.getValue().split("\\$");
                // A value with fewer than two '$' separators throws ArrayIndexOutOfBoundsException
                // at parts[1] or parts[2].
                String appName = parts[0];
                String appLink = parts[1];
                String iconUrl = parts[2].trim();

                Context iconContext = resourceHelper.context;
                ImageView iconView = new ImageView(iconContext);
                if (iconUrl != null) {
                    // Glide loads the icon from the URL asynchronously into the new ImageView.
                    Glide.with(iconContext).load(iconUrl).into(iconView);
                }
                // Each icon is 220 by 220 pixels with no margins.
                ViewGroup.MarginLayoutParams params = new LinearLayout.LayoutParams(220, 220);
                params.setMargins(0, 0, 0, 0);
                iconView.setLayoutParams(params);
                // The icon (kind 0) and the name (kind 1) open the same link.
                iconView.setOnClickListener(new OpenLinkListener(this, appLink, 0));
                // Icons take the even positions and names the odd ones: the first entry fills 0
                // and 1, the second fills 2 and 3, because index advances by 2 per shown entry.
                int labelIndex = index + 1;
                layout.addView(iconView, index);

                Context labelContext = resourceHelper.context;
                TextView nameView = new TextView(labelContext);
                nameView.setText(Html.fromHtml(appName, 0));
                nameView.setTextColor(ContextCompat.getColor(labelContext, 2131034229));
                nameView.setPadding(0, 0, 0, 10);
                nameView.setClickable(true);
                nameView.setGravity(Gravity.CENTER_HORIZONTAL);
                nameView.setOnClickListener(new OpenLinkListener(this, appLink, 1));
                index += 2;
                layout.addView(nameView, labelIndex);
            }
            scrollView.addView(layout);
            appsBuilder.setView(scrollView);
            // The title and button text come from resources; DialogButtonListener kind 0 handles
            // the button.
            appsBuilder.setTitle(2131755247).setPositiveButton(2131755070, new DialogButtonListener(0)).create().show();
            return;
        }

        // Answer dialog: posts UiTask 0 to the UI thread first, then either shows the cached
        // source list or waits for the query result.
        if ("answerSwitch".equals(tag)) {
            runOnUiThread(new UiTask(this, 0));
            AlertDialog.Builder answerBuilder = new AlertDialog.Builder(this);
            answerBuilder.setTitle(ResourceHelper.rashiNameFor("answerSwitch"));
            answerBuilder.setPositiveButton(2131755069, new DialogButtonListener(1));
            if (socialSources != null && !socialSources.isEmpty()) {
                showList(socialSources, 2131755043, answerBuilder);
            } else {
                // The QueryResultListener is given the prepared builder, so that dialog appears
                // only after userQueriesRef delivers a result.
                userQueriesRef.addValueListener(new QueryResultListener(this, answerBuilder, 0));
            }
            return;
        }

        clickCount++;
        // The stored int becomes a float, so the modulo tests below use float division. For
        // example, version 10 passes both version checks and 10 / 5 = 2, so the ad runs on every
        // second sign tap; version 20 gives every fourth tap. A version of 0 or any odd number
        // never shows an ad.
        float refreshVersion = prefs.getInt("appRefreshEventVersion", 0);
        if (refreshVersion > 0.0F && refreshVersion % 2.0F == 0.0F && clickCount % (refreshVersion / 5.0F) == 0.0F) {
            InterstitialAd interstitialAd = AdHelper.interstitialAd;
            // Shows the preloaded interstitial when one exists, otherwise starts a load. In both
            // cases another load is started afterwards.
            if (interstitialAd != null) {
                interstitialAd.show(this);
            } else {
                AdHelper.loadInterstitial(this);
            }
            AdHelper.loadInterstitial(this);
        }

        // The weekday is formatted with the default locale, which setAppLocale replaced earlier.
        String dayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        // The icon is the drawable whose name equals the tag. getIdentifier returns 0 when none
        // exists, and the dialog then has no icon.
        rashiBuilder.setIcon(getResources().getIdentifier(tag, "drawable", getPackageName()));

        // Daily mode is chosen only when dailyRadio is the checked button in modeGroup; any other
        // selection uses the per-sign content.
        if (modeGroup.getCheckedRadioButtonId() == dailyRadio.getId()) {
            String title;
            if (isHindi()) {
                // In Hindi the title is just the sign name returned by rashiNameFor.
                title = ResourceHelper.rashiNameFor(tag);
            } else {
                // The English title is the English sign name, a label string, today's date as "dd
                // MMM yyyy", then the weekday, each separated by a space.
                StringBuilder titleBuilder = new StringBuilder()
                        .append(signNames.get(ResourceHelper.rashiNameFor(tag))).append(" ")
                        .append(getString(2131755255)).append(" ")
                        .append(new SimpleDateFormat("dd MMM yyyy", Locale.getDefault()).format(new Date())).append(" ");
                if (isHindi()) {
                    switch (dayName) {
                        case "Saturday":
                            dayName = "\u0936\u0928\u093f\u0935\u093e\u0930";
                            break;
                        case "Monday":
                            dayName = "\u0938\u094b\u092e\u0935\u093e\u0930";
                            break;
                        case "Sunday":
                            dayName = "\u0930\u0935\u093f\u0935\u093e\u0930";
                            break;
                        case "Wednesday":
                            dayName = "\u092c\u0941\u0927\u0935\u093e\u0930";
                            break;
                        case "Tuesday":
                            dayName = "\u092e\u0902\u0917\u0932\u0935\u093e\u0930";
                            break;
                        case "Thursday":
                            dayName = "\u092c\u094d\u0930\u0939\u0938\u094d\u092a\u0924\u093f\u0935\u093e\u0930";
                            break;
                        case "Friday":
                            dayName = "\u0936\u0941\u0915\u094d\u0930\u0935\u093e\u0930";
                            break;
                        default:
                            dayName = null;
                            break;
                    }
                }
                title = titleBuilder.append(dayName).toString();
            }
            // Kept in a field so the title can still be read after the dialog is built.
            currentTitle = title;
            rashiBuilder.setTitle(title);
            // Daily content is keyed by the sign name from rashiNameFor(tag). With no entry, the
            // dialog shows only its title and icon, with no message or buttons.
            String content = dailyRashiMap.get(ResourceHelper.rashiNameFor(tag));
            if (content != null) {
                // Hindi text is outside the <en> tags, English text inside them
                String hindiText = content.replaceAll("(?s)<en>.*?</en>", "");
                // Example: "A<en>B</en>C<en>D</en>" gives Hindi "AC" and English "B\nD\n". The
                // matching is non-greedy and DOTALL, so each tag pair is taken separately, even
                // across line breaks.
                StringBuilder englishText = new StringBuilder();
                Matcher matcher = Pattern.compile("<en>(.*?)</en>", Pattern.DOTALL).matcher(content);
                while (matcher.find()) {
                    englishText.append(matcher.group(1));
                    englishText.append("\n");
                }
                // Only one language is displayed, but both texts go to the speaker button so it
                // can read the one in use.
                rashiBuilder.setMessage(isHindi() ? hindiText : englishText.toString());
                rashiBuilder.setNeutralButton(getString(2131755064) + "\ud83d\udd0a", new SpeakClickListener(this, hindiText, englishText, 0));
                rashiBuilder.setPositiveButton("Share", new PromptButtonListener(this, 2));
                rashiBuilder.setNegativeButton("Close", new DialogButtonListener(2));
            }
        } else {
            String title;
            if (isHindi()) {
                title = ResourceHelper.rashiNameFor(tag);
            } else {
                // The English title is the English sign name, " : ", then a label string.
                title = signNames.get(ResourceHelper.rashiNameFor(tag)) + " : " + getString(2131755258);
            }
            rashiBuilder.setTitle(title);
            // The cache key is the sign name itself; an empty string means nothing is cached for
            // this sign.
            String saved = prefs.getString(ResourceHelper.rashiNameFor(tag), "");
            if (saved.isEmpty()) {
                // The method returns without showing anything, and the listener gets the builder
                // to finish once the child node arrives.
                rashiContentRef.child(ResourceHelper.rashiNameFor(tag)).addValueListener(new QueryResultListener(this, rashiBuilder, 1));
                return;
            }
            // The cached text must contain "<en>", or index 1 throws. Example: "X<en>Y</en>"
            // splits into Hindi "X" and English "Y".
            String hindiText = saved.split("<en>")[0];
            String englishText = saved.split("<en>")[1].replace("</en>", "");
            rashiBuilder.setMessage(isHindi() ? hindiText : englishText);
            rashiBuilder.setNeutralButton(getString(2131755064) + "\ud83d\udd0a", new SpeakClickListener(this, hindiText, englishText, 1));
        }
        (rashiDialog = rashiBuilder.create()).show();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The back-press callback is bound to this activity's lifecycle, so it is dropped when the
        // activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, backPressedCallback);

        // Helper objects are built before prefs, and each takes an integer selecting its kind.
        dataSourceLoader = new DataSourceLoader(1);
        remoteConfigHelper = new ConfigFetcher(this);
        permissionHelper = new PermissionHelper(this, 3);
        resourceHelper = new ResourceHelper(this, this, 25);

        // prefs and prefsEditor must exist before setAppLocale, which writes the language through
        // prefsEditor.
        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // With no saved choice, the language is "hi", the same default isHindi uses.
        String language = prefs.getString("language", "hi");
        setAppLocale(language);
        // The layout is inflated after setAppLocale so its string resources resolve in the chosen
        // language.
        setContentView(2131427356);
        drawerLayout = findViewById(2131230878);
        TextView drawerTrigger = findViewById(2131230994);
        drawerTrigger.setOnClickListener(new ViewClickListener(this, 0));
        // The drawer starts closed; ViewClickListener kind 0 on the trigger view handles opening
        // it.
        drawerLayout.closeDrawers();

        // Two banner slots are filled: a medium rectangle and a standard banner.
        AdHelper.loadBanner(this, findViewById(2131230787), AdSize.MEDIUM_RECTANGLE);
        AdHelper.loadBanner(this, findViewById(2131230788), AdSize.BANNER);

        Window window = this.getWindow();
        // On API 30 and above, the window draws behind the system bars, which are then hidden
        // through the compat insets controller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // make navbar translucent
            WindowCompatHelper.setDecorFitsSystemWindows(window, false);
            View decorView = window.getDecorView();
            KeyboardControllerCompat keyboardController = new KeyboardControllerCompat(decorView);
            int sdkInt = Build.VERSION.SDK_INT;
            InsetsControllerImpl controller;
            if (sdkInt >= Build.VERSION_CODES.R) {
                InsetsControllerCompat30 controller30 = new InsetsControllerCompat30(window.getInsetsController(), keyboardController);
                controller = controller30;
                // The API 30 controller needs the window set on it as well as the platform insets
                // controller.
                controller30.window = window;
            } else if (sdkInt >= Build.VERSION_CODES.O) {
                controller = new InsetsControllerCompat26(window, keyboardController);
            } else {
                controller = new InsetsControllerCompat(window, keyboardController);
            }
            // The bars behaviour is applied before the bars are hidden.
            controller.applyBarsBehavior();
            controller.hideSystemBars();
        } else {
            // Older releases use the legacy flags instead. Immersive-sticky lets a swipe show the
            // bars briefly, and the layout flags keep content laid out as if the bars were hidden.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

        modeGroup = findViewById(2131231190);
        optionsGroup = findViewById(2131231191);
        extrasGroup = findViewById(2131231193);

        otherModeRadio = findViewById(2131231087);
        dailyRadio = findViewById(2131230850);
        actionRadio1 = findViewById(2131230801);
        actionRadio2 = findViewById(2131230895);
        switchRadio1 = findViewById(2131230798);
        hintRadio1 = findViewById(2131230926);
        hintRadio2 = findViewById(2131230891);
        actionRadio3 = findViewById(2131230949);
        switchRadio2 = findViewById(2131231066);

        rashiIcon1 = findViewById(2131230863);
        rashiIcon2 = findViewById(2131230945);
        rashiIcon3 = findViewById(2131230947);
        rashiIcon4 = findViewById(2131230950);
        rashiIcon5 = findViewById(2131230966);
        rashiIcon6 = findViewById(2131230992);
        rashiIcon7 = findViewById(2131231000);
        rashiIcon8 = findViewById(2131231127);
        rashiIcon9 = findViewById(2131231208);
        rashiIcon10 = findViewById(2131231222);
        rashiIcon11 = findViewById(2131231224);
        rashiIcon12 = findViewById(2131230995);
        rashiLabel1 = findViewById(2131230864);
        rashiLabel2 = findViewById(2131230946);
        rashiLabel3 = findViewById(2131230948);
        rashiLabel4 = findViewById(2131230951);
        rashiLabel5 = findViewById(2131230967);
        rashiLabel6 = findViewById(2131230993);
        rashiLabel7 = findViewById(2131231001);
        rashiLabel8 = findViewById(2131231128);
        rashiLabel9 = findViewById(2131231209);
        rashiLabel10 = findViewById(2131231223);
        rashiLabel11 = findViewById(2131231225);
        // The twelfth label is kept only as a local, since it is needed solely for listener
        // registration.
        TextView rashiLabel12 = findViewById(2131230996);

        // All rashi views and the two switch radios are handled by onTouch
        View[] views = {rashiIcon1, rashiIcon2, rashiIcon3, rashiIcon4, rashiIcon5, rashiIcon6,
                rashiIcon7, rashiIcon8, rashiIcon9, rashiIcon10, rashiIcon11, rashiIcon12,
                rashiLabel1, rashiLabel2, rashiLabel3, rashiLabel4, rashiLabel5, rashiLabel6,
                rashiLabel7, rashiLabel8, rashiLabel9, rashiLabel10, rashiLabel11, rashiLabel12,
                switchRadio2, switchRadio1};
        // Registers onTouch on 26 views: 12 icons, 12 labels and the two switch radios. Each
        // touch-down then reaches onClick.
        for (int i = 0; i < views.length; i++) {
            views[i].setOnTouchListener(this);
        }

        // The hint radios use their own touch listeners with kinds 0 and 1 instead of onTouch.
        hintRadio1.setOnTouchListener(new HintTouchListener(this, 0));
        hintRadio2.setOnTouchListener(new HintTouchListener(this, 1));

        modeGroup.setOnCheckedChangeListener(new ModeChangeListener(this));
        actionRadio1.setOnClickListener(new ViewClickListener(this, 1));
        actionRadio2.setOnClickListener(new ViewClickListener(this, 2));
        actionRadio3.setOnClickListener(new ViewClickListener(this, 3));

        //Initialize the TextToSpeech Listener
        textToSpeech = new TextToSpeech(this, new SpeechInitListener(this));

        // This dialog cannot be cancelled, so the screen stays blocked until onDataLoaded has
        // counted three loads.
        dialog = new ProgressDialog(FullscreenActivity.this);
        dialog.setTitle("Please wait");
        dialog.setMessage("Loading...");
        dialog.setIcon(2131165369);
        dialog.setCancelable(false);
        dialog.show();

        prgDialog = new ProgressDialog(FullscreenActivity.this);
        prgDialog.setIndeterminate(false);
        prgDialog.setCancelable(false);
        prgDialog.setTitle("Please wait - Video is processing!");
        prgDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // Both database references are created before any tap, because onClick may query them.
        DatabaseInstance database = DatabaseInstance.getInstance();
        rashiContentRef = database.getReference("RashiContent");
        userQueriesRef = database.getReference("UserQueries");

        // The content reference is always loaded from the database, with no cache check.
        dataSourceLoader.contentRef.addValueListener(new SnapshotListener(new LoadCallback(this, 0), 2));

        // crossMap is fetched from the network only when nothing is cached. Otherwise the cached
        // JSON object is copied in key by key.
        if (crossMap.isEmpty() && !prefs.contains("crossMap")) {
            dataSourceLoader.crossCheckRef.addValueListener(new SnapshotListener(new LoadCallback(this, 1), 0));
        } else if (crossMap.isEmpty() && prefs.contains("crossMap")) {
            Map<String, String> outMap = new HashMap<>();
            String crossMapJson = prefs.getString("crossMap", new JSONObject().toString());
            try {
                JSONObject jsonObject = new JSONObject(crossMapJson);
                Iterator<String> jsonKeys = jsonObject.keys();
                while (jsonKeys.hasNext()) {
                    String key = jsonKeys.next();
                    // Each value must be a String. The cast is not covered by the JSONException
                    // catch, so any other value type throws.
                    outMap.put(key, (String) jsonObject.get(key));
                }
            } catch (JSONException e) { }
            // If parsing fails part way, the entries read so far are still copied, and crossMap
            // may stay partly filled or empty.
            crossMap.putAll(outMap);
        }

        if (!prefs.contains("socialSources")) {
            dataSourceLoader.socialSourcesRef.addValueListener(new SnapshotListener(new LoadCallback(this, 2), 1));
        } else {
            try {
                // The cached array is appended entry by entry as strings. A parse error leaves
                // whatever was added before it.
                JSONArray cachedSources = new JSONArray(prefs.getString("socialSources", null));
                for (int i = 0; i < cachedSources.length(); i++) {
                    socialSources.add(cachedSources.getString(i));
                }
            } catch (JSONException e) { }
        }

        // Three caches: an empty string means the key is missing or was never saved, and in that
        // case the matching loader is used.
        String dailyJson = prefs.getString("dailyRashi", "");
        String knowRashiJson = prefs.getString("knowRashi", "");
        String extraJson = prefs.getString("extraKeysAnsers", "");

        if (dailyJson.isEmpty()) {
            dataSourceLoader.dailyRashiRef.addValueListener(new SnapshotListener(new LoadCallback(this, 3), 3));
        } else {
            try {
                JSONObject dailyJsonObject = new JSONObject(dailyJson);
                // The map is created only after the JSON parses, so bad JSON leaves it null. A
                // failure on a later key keeps only the earlier entries.
                dailyRashiMap = new HashMap<>();
                // Add values to map
                for (Iterator<String> iterator = dailyJsonObject.keys(); iterator.hasNext();) {
                    String jsonKey = iterator.next();
                    dailyRashiMap.put(jsonKey, dailyJsonObject.getString(jsonKey));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each cached source counts one load, so with all three cached, the loading dialog
            // closes during onCreate.
            onDataLoaded();
        }

        if (knowRashiJson.isEmpty()) {
            dataSourceLoader.knowRashiRef.addValueListener(new SnapshotListener(new LoadCallback(this, 4), 4));
        } else {
            try {
                JSONObject knowRashiJsonObject = new JSONObject(knowRashiJson);
                knowRashiMap = new HashMap<>();
                // Add values to map
                for (Iterator<String> iterator = knowRashiJsonObject.keys(); iterator.hasNext();) {
                    String jsonKey = iterator.next();
                    knowRashiMap.put(jsonKey, knowRashiJsonObject.getString(jsonKey));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Prompt kind 3 is shown on every start until "knowRashiBool" has been stored as true.
            if (!prefs.getBoolean("knowRashiBool", false)) {
                showPromptDialog(3, getString(2131755120), null);
            }
            onDataLoaded();
        }

        if (extraJson.isEmpty()) {
            dataSourceLoader.extraAnswersRef.addValueListener(new SnapshotListener(new LoadCallback(this, 5), 5));
        } else {
            try {
                JSONObject extraJsonObject = new JSONObject(extraJson);
                extraAnswersMap = new HashMap<>();
                // Add values to map
                for (Iterator<String> iterator = extraJsonObject.keys(); iterator.hasNext();) {
                    String jsonKey = iterator.next();
                    extraAnswersMap.put(jsonKey, extraJsonObject.getString(jsonKey));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            onDataLoaded();
        }

        // Keys are the Hindi names used as content keys; values are the English names used in
        // English titles.
        signNames.put("मेष", "Aries");
        signNames.put("वृष", "Taurus");
        signNames.put("मिथुन", "Gemini");
        signNames.put("कर्क", "Cancer");
        signNames.put("सिंह", "Leo");
        signNames.put("कन्या", "Virgo");
        signNames.put("तुला", "Libra");
        signNames.put("वृश्चिक", "Scorpio");
        signNames.put("धनु", "Sagittarius");
        signNames.put("मकर", "Capricorn");
        signNames.put("कुम्भ", "Aquarius");
        signNames.put("मीन", "Pisces");

        // Subscribes this device to the "notifications" messaging topic. The completion callback
        // does nothing.
        FirebaseMessaging.getInstance().subscribeToTopic("notifications")
                .addOnCompleteListener(task -> { });

        // Notification permission for Android 13+
        int sdkInt = Build.VERSION.SDK_INT;
        // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that, this block just
        // logs.
        if (sdkInt >= android.os.Build.VERSION_CODES.TIRAMISU) {
            Activity activity = permissionHelper.activity;
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.POST_NOTIFICATIONS)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, android.Manifest.permission.POST_NOTIFICATIONS)) {
                    android.util.Log.d("PermissionHelper", "Explain why notification permission is needed.");
                }
                // Request code 1001 is matched in onRequestPermissionsResult. The rationale check
                // only logs and does not delay the request.
                ActivityCompat.requestPermissions(activity,
                        new String[]{android.Manifest.permission.POST_NOTIFICATIONS},
                        1001); // just a request code
            } else {
                android.util.Log.d("PermissionHelper", "Notification permission already granted.");
            }
        } else {
            android.util.Log.d("PermissionHelper", "Notification permission not required for SDK < 33");
        }

        // Check storage permission
        // Storage permission for Android 9 and below
        if (sdkInt >= android.os.Build.VERSION_CODES.Q) {
            // Android 10 (Q) and above — no need for WRITE_EXTERNAL_STORAGE
            android.util.Log.d("PermissionHelper", "No storage permission needed for Android 10+ (use MediaStore API).");
        } else {
            // Android 9 and below
            Activity activity = permissionHelper.activity;
            // Storage is requested only below API 29, and only when read or write permission is
            // missing. Request code 1002 asks for both together.
            if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.READ_EXTERNAL_STORAGE)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != android.content.pm.PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(activity,
                        new String[]{
                                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
                        },
                        1002);
            } else {
                android.util.Log.d("PermissionHelper", "Storage permissions already granted.");
            }
        }

        // Starts a remote config fetch; ConfigSuccessListener kind 0 handles a successful result.
        // onResume repeats this fetch with kind 1.
        remoteConfigHelper.config.fetch().addOnSuccessListener(new ConfigSuccessListener(remoteConfigHelper, 0));
    }

    /**
     * Only logs the outcome; none of the results changes app state.
     */
    @Override
    public final void onRequestPermissionsResult(int requestCode,
                                                 @androidx.annotation.NonNull String[] permissions,
                                                 @androidx.annotation.NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // An empty result array means the request was interrupted, so nothing is judged granted or
        // denied.
        if (grantResults.length == 0) {
            android.util.Log.w("PermissionHelper", "Permission request cancelled.");
            return;
        }

        // One denied entry makes the whole request count as denied. For example, storage with read
        // granted and write denied logs a denial.
        boolean allGranted = true;
        for (int result : grantResults) {
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
                break;
            }
        }

        switch (requestCode) {
            case 1001: // Notification permission
                if (allGranted) {
                    android.util.Log.d("PermissionHelper", "Notification permission granted.");
                } else {
                    android.util.Log.w("PermissionHelper", "Notification permission denied.");
                }
                break;

            case 1002: // Storage permissions
                if (allGranted) {
                    android.util.Log.d("PermissionHelper", "Storage permissions granted.");
                } else {
                    android.util.Log.w("PermissionHelper", "Storage permission denied.");
                }
                break;

            default:
                android.util.Log.w("PermissionHelper", "Unknown permission request code.");
                break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Fetches again on every resume, including the first one right after onCreate, with
        // ConfigSuccessListener kind 1.
        remoteConfigHelper.config.fetch().addOnSuccessListener(new ConfigSuccessListener(remoteConfigHelper, 1));
    }

    /**
     * Called once per completed data source. Because the test is at least three, a fourth or later
     * call dismisses an already-dismissed dialog again.
     */
    public final synchronized void onDataLoaded() {
        loadedCount++;
        // Dismiss the loading dialog once three sources have loaded
        if (loadedCount >= 3)
            dialog.dismiss();
    }

    public final boolean isHindi() {
        // Missing language preference counts as Hindi, matching the default in onCreate.
        return "hi".equals(prefs.getString("language", "hi"));
    }

    /**
     * Shows the source strings in a custom list view placed inside the given builder's dialog. The
     * dialog is shown here, and UiTask 2 is posted afterwards.
     */
    public final void showList(ArrayList socialSources, int label, AlertDialog.Builder adBuilder) {

        View viewList = getLayoutInflater().inflate(2131427362, null);
        ViewGroup mainList = viewList.findViewById(2131230880);

        // The ItemClickListener is itself the list view added to the layout. It is wired to a new
        // AnswerListFragment, and both share one empty items list passed in the fragment's
        // argument bundle.
        ItemClickListener listener = new ItemClickListener(this);
        listener.activity = this;
        ArrayList items = listener.items = new ArrayList<>();
        AnswerListFragment listFragment = new AnswerListFragment(0);
        Bundle bundle = new Bundle();
        bundle.putSerializable("items", items);
        listFragment.setArguments(bundle);
        listener.listFragment = listFragment;
        listFragment.listView = listener;

        listener.setOnTouchListener(listener);

        // baseAdapter keeps the adapter the view had before the new one is set below.
        listener.baseAdapter = (ArrayAdapter) listener.getAdapter();

        String emptyText = null;
        if (!TextUtils.isEmpty(emptyText)) {
            ArrayAdapter emptyAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new String[]{emptyText});
            listener.showingEmpty = true;
            listener.setAdapter(emptyAdapter);
        }

        // The adapter wraps the caller's list directly, using a custom row layout.
        ArrayAdapter adapter = new ArrayAdapter<>(this, 2131427357, socialSources);

        listener.setTitle(getString(label));
        listener.setAdapter(adapter);

        // The list view goes into the inflated container, and that container becomes the dialog's
        // view.
        mainList.addView(listener);
        adBuilder.setView(viewList);
        adBuilder.create()
                .show();

        runOnUiThread(new UiTask(this, 2));
    }

    /**
     * The int parameter named dialog hides the ProgressDialog field of the same name within this
     * method. EnumUtil.ordinal maps it to the case that sets the prompt's view and buttons.
     */
    public final void showPromptDialog(int dialog, String title, String message) {
        AlertDialog.Builder promptBuilder = new AlertDialog.Builder(this);
        promptBuilder.setTitle(title)
                .setIcon(2131165369);
        // The message is set only when one is given; kinds that supply their own view usually pass
        // null.
        if (message != null)
            promptBuilder.setMessage(message);

        switch (EnumUtil.ordinal(dialog)) {
            // Two labelled text fields; QuerySubmitListener reads both when the positive button is
            // pressed.
            case 0: {
                LinearLayout linearPrompt = new LinearLayout(this);
                linearPrompt.setOrientation(LinearLayout.VERTICAL);
                linearPrompt.setPadding(35, 35, 35, 35);
                TextView firstLabel = new TextView(this);
                firstLabel.setText(2131755230);
                EditText firstInput = new EditText(this);
                TextView secondLabel = new TextView(this);
                secondLabel.setText(2131755257);
                EditText secondInput = new EditText(this);
                linearPrompt.addView(firstLabel);
                linearPrompt.addView(firstInput);
                linearPrompt.addView(secondLabel);
                linearPrompt.addView(secondInput);
                promptBuilder.setView(linearPrompt);
                promptBuilder.setNegativeButton(2131755070, new DialogButtonListener(4));
                promptBuilder.setPositiveButton(2131755275, new QuerySubmitListener(this, firstInput, secondInput));
                break;
            }
            // Two buttons only, handled by PromptButtonListener kinds 4 and 5.
            case 1:
                promptBuilder.setNegativeButton(2131755234, new PromptButtonListener(this, 4));
                promptBuilder.setPositiveButton(2131755288, new PromptButtonListener(this, 5));
                break;
            case 2: {
                // The flag is saved as soon as this prompt is built, so the startup check in
                // onCreate skips it from then on, even if the user cancels.
                prefsEditor.putBoolean("knowRashiBool", true).apply();
                LinearLayout linearPrompt = new LinearLayout(this);
                linearPrompt.setOrientation(LinearLayout.VERTICAL);
                // The name field is declared as a TextView but created as an EditText, so it can
                // take typed input and hand it to TagButtonListener kind 2.
                TextView eName = new EditText(this);
                eName.setHint("i.e. Ravi Verma");
                linearPrompt.addView(eName);

                promptBuilder.setView(linearPrompt)
                        .setNegativeButton(2131755070, new DialogButtonListener(3))
                        .setPositiveButton(2131755119, new TagButtonListener(this, eName, 2));
                break;
            }
            case 3: {
                // This view is never added to a layout. It only carries the tag from
                // tagForRashi(currentTag) and onTouch to the two TagButtonListeners, and the
                // prompt's icon is the drawable named by that tag.
                View soundView = new View(this);
                soundView.setTag(ResourceHelper.tagForRashi(currentTag));
                soundView.setOnTouchListener(this);
                promptBuilder.setIcon(getResources().getIdentifier(soundView.getTag().toString(), "drawable", getPackageName()));
                promptBuilder.setNegativeButton(2131755258, new TagButtonListener(this, soundView, 0));
                promptBuilder.setPositiveButton(2131755091, new TagButtonListener(this, soundView, 1));
                break;
            }
            // Three buttons, handled by PromptButtonListener kinds 0, 1 and 3.
            case 4:
                promptBuilder.setNegativeButton(2131755046, new PromptButtonListener(this, 0));
                promptBuilder.setNeutralButton(2131755105, new PromptButtonListener(this, 1));
                promptBuilder.setPositiveButton(2131755070, new PromptButtonListener(this, 3));
                break;
            // Any other ordinal shows only the title, icon and optional message.
            default:
                break;
        }

        promptBuilder.create().show();
    }

    /**
     * For example, "en" makes Locale("en") both the JVM default and the resource locale, which
     * changes the strings and date names later produced in this process.
     */
    public final void setAppLocale(String language) {
        Locale locale = new Locale(language);
        Locale.setDefault(locale);
        Configuration configuration = getResources().getConfiguration();
        configuration.setLocale(locale);
        getResources().updateConfiguration(configuration,
                getResources().getDisplayMetrics());
        // The choice is persisted, so the next onCreate reads it back and isHindi reflects it;
        // prefsEditor must already exist.
        prefsEditor.putString("language", language).apply();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result with request code 321123 is consumed here and never reaches super; all other
        // codes are forwarded.
        if (requestCode != 321123) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onDestroy() {
        //Close the textTospeech object when the Activity is destroyed
        if (textToSpeech != null) {
            // Releases the speech engine before the activity is torn down.
            textToSpeech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * A touch-down tints ImageViews with a translucent black filter and calls onClick immediately,
     * instead of waiting for a lift. Lift or cancel removes the tint. RadioButtons get no tint but
     * still reach onClick.
     */
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && !(view instanceof RadioButton)) {
                try {
                    ((ImageView) view).getDrawable().clearColorFilter();
                    view.invalidate();
                } catch (Exception e) {}
            }
        } else {
            if (!(view instanceof RadioButton)) {
                try {
                    ((ImageView) view).getDrawable().setColorFilter(0x77000000, PorterDuff.Mode.SRC_ATOP);
                    view.invalidate();
                } catch (Exception e) {}
            }
            onClick(view);
        }
        // Returning true consumes every event on these views, so the only reaction to a touch is
        // the onClick call above.
        return true;
    }
}
