/*
 * Theme picker with 25 image buttons. Tapping one stores its index (0 to 24) under "theme_key" in
 * the default shared preferences and shows a spinner. After 500 ms it outlines the stored index in
 * green and advances an ad counter kept in this activity's own preferences. Each time that counter
 * lands on 2, an interstitial is shown if one is loaded. Facebook and AdMob native ads share the
 * screen: a loaded Facebook ad hides the five AdMob templates and fills five containers, and a
 * Facebook load error shows the templates instead.
 */
package com.bribevio.afghankeyboard;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.google.android.ads.nativetemplates.NativeTemplateStyle;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.inputmethod.abkhazian.abkhaz.abxaz.abaza.keyboard.abkhazkeyboard.infra.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity is the single click listener for all 25 buttons, and onClick tells them apart by
 * view id.
 */
public class ThemeActivity extends AppCompatActivity implements View.OnClickListener{
    /**
     * These fields are filled in onCreate only to attach listeners. Highlighting works through the
     * themeButtons array instead.
     */
    ImageButton theme1Button, theme2Button, theme3Button, theme4Button, theme5Button, theme6Button, theme7Button , theme8Button, theme9Button, theme10Button, theme11Button, theme12Button,
            theme13Button, theme14Button, theme15Button, theme16Button,  theme17Button, theme18Button, theme19Button, theme20Button, theme21Button, theme22Button,
            theme23Button, theme24Button, theme25Button;
    /**
     * The spinner is hidden in onCreate, shown on each tap, and hidden again by the delayed
     * runnable in onClick.
     */
    private ProgressBar progressBar;
    // Created with the activity on the main thread, so it posts to the main looper.
    Handler handler = new Handler();

     /**
      * Created in initInterstitialAd during onCreate. showInterstitialAd reads it without a null
      * check, so that set-up must come first.
      */
     InterstitialAd interstitialAd;
    // AdMob native templates
    TemplateView myTemplate,myTemplate1,myTemplate2, myTemplate3,  myTemplate4;
    AdLoader adLoader;

    // Facebook NativeAd
    NativeAd nativeAd;
    /**
     * Reassigned on every loop pass in populateNativeAd, so afterwards it holds the view inflated
     * for the last container.
     */
    LinearLayout nativeAdView;

    /**
     * Log tag taken from the class's simple name.
     */
    private static final String TAG = ThemeActivity.class.getSimpleName();

    /**
     * Default used when reading "count_key", and afterwards a copy of the value just stored. It
     * starts at 0 for each new activity instance.
     */
    int adCountValue = 0;
    /**
     * Working value of the interstitial counter, which moves through 0, 1 and 2 in
     * updateAdCounter.
     */
    int adCounter;
    /**
     * Default shared preferences, which hold "theme_key". The ad counter lives in the
     * activity-private file from getPreferences instead.
     */
    SharedPreferences preferences;
    /**
     * selectedTheme is the stored index, 0 by default. currentIndex is the loop variable of
     * highlightSelectedTheme, so it is left at 25 after that loop runs.
     */
    int selectedTheme, currentIndex;
    /**
     * Order matters: position i here is the theme_key value onClick writes for that button and the
     * index highlightSelectedTheme compares against.
     */
    int[] themeButtonIds = {
            R.id.theme1_imageButton, R.id.theme2_imageButton, R.id.theme3_imageButton, R.id.theme4_imageButton,  R.id.theme5_imageButton,
            R.id.theme6_imageButton, R.id.theme7_imageButton, R.id.theme8_imageButton, R.id.theme9_imageButton, R.id.theme10_imageButton,
            R.id.theme11_imageButton, R.id.theme12_imageButton, R.id.theme13_imageButton, R.id.theme14_imageButton, R.id.theme15_imageButton,
            R.id.theme16_imageButton, R.id.theme17_imageButton, R.id.theme18_imageButton, R.id.theme19_imageButton, R.id.theme20_imageButton,
            R.id.theme21_imageButton, R.id.theme22_imageButton, R.id.theme23_imageButton, R.id.theme24_imageButton, R.id.theme25_imageButton
    };

    /**
     * The trailing comma is legal in a Java array initializer, so this holds five ids.
     */
    int[] adContainerIds = {
            R.id.native_banner_ad_container,  R.id.native_banner_ad_container2,R.id.native_banner_ad_container3, R.id.native_banner_ad_container4, R.id.native_banner_ad_container5,

    };

    /**
     * Both arrays are sized from the id arrays above. They are filled later by
     * highlightSelectedTheme and populateNativeAd, not here.
     */
    ImageButton[] themeButtons = new ImageButton[themeButtonIds.length];
    NativeAdLayout[] adContainers = new NativeAdLayout[adContainerIds.length];

    @SuppressLint("ResourceAsColor")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, so this call and
        // the fullscreen flags come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_theme);

        // A device where no theme was ever chosen reads 0, the first theme.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        selectedTheme = preferences.getInt("theme_key", 0);
        // AdMob Native ads
        myTemplate = findViewById(R.id.my_template);
        // These templates must be found before loadNativeAd runs, because its callbacks change
        // their visibility.
        myTemplate1 = findViewById(R.id.my_template1);
        myTemplate3 = findViewById(R.id.my_template3);
        myTemplate2 = findViewById(R.id.my_template2);
        myTemplate4 = findViewById(R.id.my_template4);

        // facebook Native ads
        AudienceNetworkAds.initialize(this);

        // Load Facebook native Ads
        loadNativeAd();



        // Initialize ImageButtons
        theme1Button = findViewById(R.id.theme1_imageButton);
        // Every one of these lookups is needed: a missing id returns null, and the
        // setOnClickListener calls below would then throw.
        theme2Button = findViewById(R.id.theme2_imageButton);
        theme3Button = findViewById(R.id.theme3_imageButton);
        theme4Button = findViewById(R.id.theme4_imageButton);
        theme5Button = findViewById(R.id.theme5_imageButton);
        theme6Button = findViewById(R.id.theme6_imageButton);
        theme7Button = findViewById(R.id.theme7_imageButton);
        theme8Button = findViewById(R.id.theme8_imageButton);
        theme9Button = findViewById(R.id.theme9_imageButton);
        theme10Button = findViewById(R.id.theme10_imageButton);
        theme11Button = findViewById(R.id.theme11_imageButton);
        theme12Button = findViewById(R.id.theme12_imageButton);
        theme13Button = findViewById(R.id.theme13_imageButton);
        theme14Button = findViewById(R.id.theme14_imageButton);
        theme15Button = findViewById(R.id.theme15_imageButton);
        theme16Button = findViewById(R.id.theme16_imageButton);
        theme17Button = findViewById(R.id.theme17_imageButton);
        theme18Button = findViewById(R.id.theme18_imageButton);
        theme19Button = findViewById(R.id.theme19_imageButton);
        theme20Button = findViewById(R.id.theme20_imageButton);
        theme21Button = findViewById(R.id.theme21_imageButton);
        theme22Button = findViewById(R.id.theme22_imageButton);
        theme23Button = findViewById(R.id.theme23_imageButton);
        theme24Button = findViewById(R.id.theme24_imageButton);
        theme25Button = findViewById(R.id.theme25_imageButton);
        // Set click listeners
        theme1Button.setOnClickListener(this);
        theme2Button.setOnClickListener(this);
        theme3Button.setOnClickListener(this);
        theme4Button.setOnClickListener(this);
        theme5Button.setOnClickListener(this);
        theme6Button.setOnClickListener(this);
        theme7Button.setOnClickListener(this);
        theme8Button.setOnClickListener(this);
        theme9Button.setOnClickListener(this);
        theme10Button.setOnClickListener(this);
        theme11Button.setOnClickListener(this);
        theme11Button.setOnClickListener(this);
        theme12Button.setOnClickListener(this);
        theme13Button.setOnClickListener(this);
        theme14Button.setOnClickListener(this);
        theme15Button.setOnClickListener(this);
        theme16Button.setOnClickListener(this);
        theme17Button.setOnClickListener(this);
        theme18Button.setOnClickListener(this);
        theme19Button.setOnClickListener(this);
        theme20Button.setOnClickListener(this);
        theme21Button.setOnClickListener(this);
        theme22Button.setOnClickListener(this);
        theme23Button.setOnClickListener(this);
        theme24Button.setOnClickListener(this);
        theme25Button.setOnClickListener(this);


        // Hidden at start, so the spinner appears only while a tap is being handled.
        progressBar = findViewById(R.id.progressBar);
        progressBar.setVisibility(View.GONE);

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        selectedTheme = preferences.getInt("theme_key", 0);

        // Paints the stored selection before any tap, for example theme_key 3 makes the fourth
        // button green.
        highlightSelectedTheme();

        // Call the method to initialize the interstitial ad
        initInterstitialAd();


        // Both drawables are built once here and captured by the AdMob callback below, so they
        // must stay effectively final locals.
        ColorDrawable background = new ColorDrawable(ContextCompat.getColor(this, R.color.white));
        Drawable icon = getResources().getDrawable(R.drawable.ic_crop_16_9_black_24dp);


        // Initialize the Native Ad builder with the native ad unit ID
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_unitID));

        // One UnifiedNativeAd goes into all five templates. Templates 0, 1 and 3 get the white
        // background style, and 2 and 4 the icon style.
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
                NativeTemplateStyle backgroundStyle = new NativeTemplateStyle.Builder().withMainBackgroundColor(background).build();
                NativeTemplateStyle iconStyle = new NativeTemplateStyle.Builder().withIcon(icon).build();

                myTemplate.setStyles(backgroundStyle);
                myTemplate1.setStyles(backgroundStyle);
                myTemplate2.setStyles(iconStyle);
                myTemplate3.setStyles(backgroundStyle);
                myTemplate4.setStyles(iconStyle);

                myTemplate.setNativeAd(nativeAd);
                myTemplate1.setNativeAd(nativeAd);
                myTemplate2.setNativeAd(nativeAd);
                myTemplate3.setNativeAd(nativeAd);
                myTemplate4.setNativeAd(nativeAd);
            }
        });

        // The request is sent whatever the Facebook ad does, so the templates may be filled while
        // hidden.
        adLoader = builder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }


    /**
     * Fill each ad container with the given native ad.
     */
    private void populateNativeAd(NativeAd nativeAd) {
        // Unregister last ad
        nativeAd.unregisterView();

        // For each of the five containers, native_ad_layout is inflated with attachToRoot false
        // and then added explicitly. This keeps the container's layout params without attaching
        // the view twice.
        for (int i = 0; i < adContainerIds.length; i++) {
            adContainers[i] = findViewById(adContainerIds[i]);
            // Add the Ad view into the ad container.
            nativeAdView = (LinearLayout)
                    LayoutInflater.from(this).inflate(R.layout.native_ad_layout, adContainers[i], false);
            adContainers[i].addView(nativeAdView);

            // Add the AdOptions view
            LinearLayout adChoicesContainer = findViewById(R.id.ad_choices_container);
            // The options view is built against the current container, so each pass gets its own
            // instance.
            AdOptionsView adOptionsView = new AdOptionsView(this, nativeAd, adContainers[i]);
            adChoicesContainer.removeAllViews();
            adChoicesContainer.addView(adOptionsView, 0);

            // Create native UI using the ad metadata.
            MediaView nativeAdIcon = nativeAdView.findViewById(R.id.native_ad_icon);
            TextView nativeAdTitle = nativeAdView.findViewById(R.id.native_ad_title);
            MediaView nativeAdMedia = nativeAdView.findViewById(R.id.native_ad_media);
            TextView nativeAdSocialContext = nativeAdView.findViewById(R.id.native_ad_social_context);
            TextView nativeAdBody = nativeAdView.findViewById(R.id.native_ad_body);
            TextView sponsoredLabel = nativeAdView.findViewById(R.id.native_ad_sponsored_label);
            Button nativeAdCallToAction = nativeAdView.findViewById(R.id.native_ad_call_to_action);

            // Set the Text.
            nativeAdTitle.setText(nativeAd.getAdvertiserName());
            nativeAdBody.setText(nativeAd.getAdBodyText());
            nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // when an ad has no call to action.
            nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
            nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
            sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

            // Register the Title and CTA button to listen for clicks.
            List<View> clickableViews = new ArrayList<>();
            clickableViews.add(nativeAdTitle);
            clickableViews.add(nativeAdCallToAction);

            // Register the ad view with its media, icon and clickable views.
            nativeAd.registerViewForInteraction(
                    nativeAdView, nativeAdMedia, nativeAdIcon, clickableViews);
        }

    }

    /**
     * Load the Facebook native ad.
     */
    private void loadNativeAd() {
        // Create the native ad with its placement ID.
        nativeAd = new NativeAd(this, getString(R.string.native_placementID));

        NativeAdListener nativeAdListener = new NativeAdListener() {

            @Override
            public void onMediaDownloaded(Ad ad) {
                // Native ad finished downloading all assets
                Log.e(TAG, "Native ad finished downloading all assets.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Native ad failed to load
                Log.e(TAG, "Native ad failed to load: " + adError.getErrorMessage());
                // show my_template
                myTemplate.setVisibility(View.VISIBLE);
                myTemplate1.setVisibility(View.VISIBLE);
                myTemplate2.setVisibility(View.VISIBLE);
                myTemplate3.setVisibility(View.VISIBLE);
                myTemplate4.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Native ad is loaded and ready to be displayed
                Log.d(TAG, "Native ad is loaded and ready to be displayed!");
                // A successful Facebook load hides every AdMob template before filling the
                // containers.
                myTemplate.setVisibility(View.GONE);
                myTemplate1.setVisibility(View.GONE);
                myTemplate2.setVisibility(View.GONE);
                myTemplate3.setVisibility(View.GONE);
                myTemplate4.setVisibility(View.GONE);
                // Inflate Native Ad into Container, only if it is still the current ad
                if (nativeAd != null && nativeAd == ad) {
                    populateNativeAd(nativeAd);
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Native ad clicked
                Log.d(TAG, "Native ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Native ad impression
                Log.d(TAG, "Native ad impression logged!");
            }
        };

        // Request an ad
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());
    }

    /**
     * Sets up the listener before the first load, so every close requests a fresh ad and the next
     * show need not wait for one.
     */
    public void initInterstitialAd() {
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_unitID));

        // Request the next interstitial ad from the listener callback
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                requestInterstitialAd();
            }
        });

        // Load the first interstitial ad
        requestInterstitialAd();
    }

    /**
     * Each call sends a new AdRequest for the same unit id.
     */
    protected void requestInterstitialAd() {
        // Request a new interstitial ad
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Step rule: 0 becomes 1, 1 becomes 2 and shows the ad, 2 becomes 0. From a fresh start the
     * first ad comes on the second selection and then on every third, for example the 5th and 8th.
     * The stored value persists across launches.
     */
    public void updateAdCounter() {
        // getPreferences(MODE_PRIVATE) is a file private to this activity, separate from the one
        // holding "theme_key".
        adCounter = getPreferences(MODE_PRIVATE).getInt("count_key", adCountValue);
        if (adCounter < 2) {
            adCounter++;
        } else {
            // Reset the ad counter to show the interstitial ad again
            adCounter = 0;
        }

        // Save the updated ad counter value in shared preferences
        getPreferences(MODE_PRIVATE).edit().putInt("count_key", adCounter).apply();
        // apply() updates the in-memory values at once, so this read returns the counter just
        // stored even before it reaches disk.
        adCountValue = getPreferences(MODE_PRIVATE).getInt("count_key", adCountValue);
        // Show interstitial ad when the count is 2
        if (adCountValue == 2) {
            showInterstitialAd();
        }
    }

    /**
     * Looks up each button by id and gives it the green background if its index equals
     * selectedTheme, white otherwise. If the index is outside 0 to 24, every button ends up white.
     */
    public void highlightSelectedTheme() {
        for (currentIndex = 0; currentIndex < themeButtonIds.length; currentIndex++) {
            themeButtons[currentIndex] = findViewById(themeButtonIds[currentIndex]);
            themeButtons[currentIndex].setBackgroundResource(currentIndex == selectedTheme ? R.color.gnt_green : R.color.white);
        }
    }
    public void showInterstitialAd(){
        // The interstitial is shown only when one is loaded. Otherwise nothing is shown, and
        // the counter has still moved on, so that turn's ad is skipped.
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }


    }



    /**
     * Releases the Facebook ad before the default back handling finishes the activity. onDestroy
     * checks the field again.
     */
    @Override
    public void onBackPressed() {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onBackPressed();

    }
    @Override
    protected void onDestroy() {
        // Drops a pending 500 ms runnable so it cannot touch views once the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        super.onDestroy();
    }
    @SuppressLint("ResourceAsColor")
    @Override
    public void onClick(View view) {
        // Every case applies its value at once, so the read further down sees the new index.
        SharedPreferences.Editor editor = preferences.edit();

        // An id with no matching case writes nothing, yet the spinner, toast and ad counter below
        // still run.
        switch (view.getId()) {
            case R.id.theme1_imageButton:
                editor.putInt("theme_key", 0).apply();
                break;
            case R.id.theme2_imageButton:
                editor.putInt("theme_key", 1).apply();
                break;
            case R.id.theme3_imageButton:
                editor.putInt("theme_key", 2).apply();
                break;
            case R.id.theme4_imageButton:
                editor.putInt("theme_key", 3).apply();
                break;
            case R.id.theme5_imageButton:
                editor.putInt("theme_key", 4).apply();
                break;
            case R.id.theme6_imageButton:
                editor.putInt("theme_key", 5).apply();
                break;
            case R.id.theme7_imageButton:
                editor.putInt("theme_key", 6).apply();
                break;
            case R.id.theme8_imageButton:
                editor.putInt("theme_key", 7).apply();
                break;
            case R.id.theme9_imageButton:
                editor.putInt("theme_key", 8).apply();
                break;
            case R.id.theme10_imageButton:
                editor.putInt("theme_key", 9).apply();
                break;
            case R.id.theme11_imageButton:
                editor.putInt("theme_key", 10).apply();
                break;
            case R.id.theme12_imageButton:
                editor.putInt("theme_key", 11).apply();
                break;
            case R.id.theme13_imageButton:
                editor.putInt("theme_key", 12).apply();
                break;
            case R.id.theme14_imageButton:
                editor.putInt("theme_key", 13).apply();
                break;
            case R.id.theme15_imageButton:
                editor.putInt("theme_key", 14).apply();
                break;
            case R.id.theme16_imageButton:
                editor.putInt("theme_key", 15).apply();
                break;
            case R.id.theme17_imageButton:
                editor.putInt("theme_key", 16).apply();
                break;
            case R.id.theme18_imageButton:
                editor.putInt("theme_key", 17).apply();
                break;
            case R.id.theme19_imageButton:
                editor.putInt("theme_key", 18).apply();
                break;
            case R.id.theme20_imageButton:
                editor.putInt("theme_key", 19).apply();
                break;
            case R.id.theme21_imageButton:
                editor.putInt("theme_key", 20).apply();
                break;
            case R.id.theme22_imageButton:
                editor.putInt("theme_key", 21).apply();
                break;
            case R.id.theme23_imageButton:
                editor.putInt("theme_key", 22).apply();
                break;
            case R.id.theme24_imageButton:
                editor.putInt("theme_key", 23).apply();
                break;
            case R.id.theme25_imageButton:
                editor.putInt("theme_key", 24).apply();
                break;
        }

        // Retrieve the selected theme from preferences
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        selectedTheme = preferences.getInt("theme_key", 0);

        // Shown at once and hidden by the delayed runnable. Repeated taps keep it up, because each
        // one restarts the wait.
        progressBar.setVisibility(View.VISIBLE);

        // The spinner stays up for 500 ms, and only then are the highlight, the toast and the ad
        // counter updated. A newer tap replaces a pending one, and nothing runs once the activity
        // is finishing.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }

                progressBar.setVisibility(View.GONE);

                highlightSelectedTheme();


                // The application context keeps the toast free of any reference to this activity.
                Toast.makeText(getApplicationContext(), "Theme is Successfully selected", Toast.LENGTH_SHORT).show();
                // After theme is selected, call the updateAdCounter method
                updateAdCounter();
            }
        }, 500);


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home arrow takes the same path as the back key, so the Facebook ad is
        // released there too.
        if (menuItem.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

}
