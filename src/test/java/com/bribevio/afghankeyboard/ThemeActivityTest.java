/*
 * Runs the theme picker screen under Robolectric and checks what each theme tap and each ad answer
 * does to it. Each test sets what the ad classes return through their static served fields, then
 * builds the activity and clicks buttons while advancing the main looper. The tests read
 * ThemeActivity's fields directly. The chosen theme is stored in the default shared preferences
 * under "theme_key", and a tap counter is stored in the activity's own preferences under
 * "count_key". A chosen theme only takes effect after a 500 ms delayed step, so the helpers and
 * tests idle the looper for exactly that long.
 */
package com.bribevio.afghankeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAd;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.inputmethod.abkhazian.abkhaz.abxaz.abaza.keyboard.abkhazkeyboard.infra.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ThemeActivityTest {
    /**
     * The served fields are static and so outlive a single test. Resetting them here gives every
     * test a start with no native fill, no AdMob native ad and interstitials that never load; a
     * test that wants ads sets them after this.
     */
    @Before
    public void serveNoAds() {
        NativeAd.served = null;
        AdLoader.served = null;
        InterstitialAd.served = false;
    }

    /**
     * setup() runs create, start, resume and visible before returning. The ad loaders answer
     * synchronously from the served fields, so their listeners have already fired when the
     * activity is handed back.
     */
    private static ThemeActivity open() {
        return Robolectric.buildActivity(ThemeActivity.class).setup().get();
    }

    /**
     * commit() writes the value synchronously, so the activity opened next reads it.
     */
    private static void storeTheme(int theme) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putInt("theme_key", theme).commit();
    }

    private static void choose(ThemeActivity activity, int buttonIndex) {
        // The button ids come from the activity's own array, so index i here is the same index the
        // stored theme and the highlight use.
        activity.findViewById(activity.themeButtonIds[buttonIndex]).performClick();
        // 500 ms is the delay the activity waits before applying a choice; the choosing test shows
        // that 499 ms is too short and one more millisecond is enough.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Asserts that only the button at index highlighted (-1 for none) is gnt_green and every other one white. */
    private static void assertHighlighted(ThemeActivity activity, int highlighted) {
        int green = ContextCompat.getColor(activity, R.color.gnt_green);
        int white = ContextCompat.getColor(activity, R.color.white);
        for (int i = 0; i < activity.themeButtonIds.length; i++) {
            // The cast fails the test with ClassCastException if a button's background is not a
            // ColorDrawable.
            ColorDrawable background = (ColorDrawable) activity.findViewById(activity.themeButtonIds[i]).getBackground();
            // The message counts buttons from 1, so index 2 is reported as button 3, the same
            // number as theme3_imageButton.
            assertEquals("button " + (i + 1), i == highlighted ? green : white, background.getColor());
        }
    }

    private static void assertTemplatesVisible(ThemeActivity activity, int visibility) {
        for (TemplateView template : new TemplateView[]{activity.myTemplate, activity.myTemplate1,
                activity.myTemplate2, activity.myTemplate3, activity.myTemplate4}) {
            assertEquals(visibility, template.getVisibility());
        }
    }

    @Test
    public void opensFullScreenWithTheStoredThemeHighlighted() {
        // The stored value is a button index, so theme 7 must highlight the button at index 7.
        storeTheme(7);
        ThemeActivity activity = open();

        assertHighlighted(activity, 7);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertNull(activity.getSupportActionBar());
    }

    @Test
    public void opensWithTheFirstThemeWhenNoneIsStoredAndNoneForAnUnknownTheme() {
        // With nothing stored, the first button at index 0 is highlighted.
        assertHighlighted(open(), 0);

        storeTheme(25);
        // 25 matches no button index, so -1 expects every button to stay white.
        assertHighlighted(open(), -1);
    }

    @Test
    public void choosingAThemeStoresItAndHighlightsItAfterTheDelay() {
        ThemeActivity activity = open();
        // The tap is made by hand and the looper is idled to 499 ms, to catch the screen midway:
        // the progress bar is showing and the old highlight at index 0 is still there.
        activity.findViewById(R.id.theme3_imageButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));

        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        assertHighlighted(activity, 0);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        // Clicking theme3 stores index 2, and the stored value survives a fresh open, as the last
        // line of this test checks.
        assertEquals(2, PreferenceManager.getDefaultSharedPreferences(activity).getInt("theme_key", -1));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertHighlighted(activity, 2);
        assertEquals("Theme is Successfully selected", ShadowToast.getTextOfLatestToast());

        assertHighlighted(open(), 2);
    }

    @Test
    public void everyButtonStoresItsOwnTheme() {
        ThemeActivity activity = open();
        for (int i = 0; i < activity.themeButtonIds.length; i++) {
            choose(activity, i);
            assertEquals(i, PreferenceManager.getDefaultSharedPreferences(activity).getInt("theme_key", -1));
            assertHighlighted(activity, i);
        }
    }

    @Test
    public void theSecondOfEveryThreeChoicesShowsALoadedInterstitialAndRequestsTheNext() {
        // With served set to true, every loadAd leaves the interstitial loaded. The counter runs
        // 1, then 2 (the ad shows), then 0, then 1, then 2 (the ad shows again). Because show()
        // calls onAdClosed at once, a loaded ad right after the first show means the activity
        // requested a new one on close.
        InterstitialAd.served = true;
        ThemeActivity activity = open();

        choose(activity, 0);
        assertEquals(0, activity.interstitialAd.shown);
        choose(activity, 1);
        assertEquals(1, activity.interstitialAd.shown);
        assertTrue("the next one is requested once it closes", activity.interstitialAd.isLoaded());
        choose(activity, 2);
        choose(activity, 3);
        assertEquals(1, activity.interstitialAd.shown);
        choose(activity, 4);
        assertEquals(2, activity.interstitialAd.shown);
    }

    @Test
    public void anUnloadedInterstitialSkipsItsTurnAndTheCounterMovesOn() {
        ThemeActivity activity = open();

        choose(activity, 0);
        choose(activity, 1);
        assertEquals(0, activity.interstitialAd.shown);
        // Nothing loads here, so the counter reaches 2 without anything being shown, and the third
        // tap still resets it to 0.
        assertEquals(2, activity.getPreferences(ThemeActivity.MODE_PRIVATE).getInt("count_key", -1));
        choose(activity, 2);
        assertEquals(0, activity.getPreferences(ThemeActivity.MODE_PRIVATE).getInt("count_key", -1));
    }

    @Test
    public void aTapLeftWithinTheDelayOrFollowedByAnotherTapCountsNoMore() {
        InterstitialAd.served = true;
        ThemeActivity activity = open();
        choose(activity, 0);
        // A second tap is followed by back within the delay. The count stays at 1, so the pending
        // step does not count.
        activity.findViewById(R.id.theme2_imageButton).performClick();
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(1, activity.getPreferences(ThemeActivity.MODE_PRIVATE).getInt("count_key", -1));
        assertEquals(0, activity.interstitialAd.shown);

        activity = open();
        // Two taps follow each other and only the last one counts. The stored count goes from 1 to
        // 2, which shows the interstitial and highlights index 3.
        activity.findViewById(R.id.theme3_imageButton).performClick();
        choose(activity, 3);
        assertEquals(2, activity.getPreferences(ThemeActivity.MODE_PRIVATE).getInt("count_key", -1));
        assertEquals(1, activity.interstitialAd.shown);
        assertHighlighted(activity, 3);
    }

    @Test
    public void aLoadedAudienceNetworkAdFillsTheFiveContainersAndHidesTheTemplates() {
        // The texts are in the order NativeAd reads them: advertiser, body, social context, call
        // to action, sponsored label. A successful load hides the templates and puts one inflated
        // ad view into each container listed in adContainerIds.
        NativeAd.served = new String[]{"Advertiser", "Body", "Social", "Install", "Sponsored"};
        ThemeActivity activity = open();

        assertTemplatesVisible(activity, View.GONE);
        for (int id : activity.adContainerIds) {
            View ad = ((ViewGroup) activity.findViewById(id)).getChildAt(0);
            assertEquals("Advertiser", ((TextView) ad.findViewById(R.id.native_ad_title)).getText().toString());
            assertEquals("Body", ((TextView) ad.findViewById(R.id.native_ad_body)).getText().toString());
            assertEquals("Social", ((TextView) ad.findViewById(R.id.native_ad_social_context)).getText().toString());
            assertEquals("Sponsored", ((TextView) ad.findViewById(R.id.native_ad_sponsored_label)).getText().toString());
            TextView callToAction = ad.findViewById(R.id.native_ad_call_to_action);
            assertEquals(View.VISIBLE, callToAction.getVisibility());
            assertEquals("Install", callToAction.getText().toString());
        }
        LinearLayout adChoices = activity.findViewById(R.id.ad_choices_container);
        assertEquals(1, adChoices.getChildCount());
        assertTrue(adChoices.getChildAt(0) instanceof AdOptionsView);

        // Editing served in place only affects later loads, because each load clones the array. A
        // null call to action makes hasCallToAction() return false, and the button becomes
        // INVISIBLE rather than GONE.
        NativeAd.served[3] = null;
        activity = open();
        for (int id : activity.adContainerIds) {
            View ad = ((ViewGroup) activity.findViewById(id)).getChildAt(0);
            assertEquals(View.INVISIBLE, ad.findViewById(R.id.native_ad_call_to_action).getVisibility());
        }
    }

    @Test
    public void aFailedAudienceNetworkAdShowsTheTemplates() {
        // With nothing served, loadAd calls onError with "No fill". The activity then logs under
        // its tag, shows all five templates and leaves every ad container empty.
        ThemeActivity activity = open();

        assertTemplatesVisible(activity, View.VISIBLE);
        assertFalse(ShadowLog.getLogsForTag("ThemeActivity").isEmpty());
        for (int id : activity.adContainerIds) {
            assertEquals(0, ((ViewGroup) activity.findViewById(id)).getChildCount());
        }
    }

    @Test
    public void anAdMobNativeAdFillsTheFiveTemplatesWithTheirStyles() {
        // AdLoader passes this same instance to the listener, so assertSame proves that every
        // template received it.
        AdLoader.served = new UnifiedNativeAd();
        ThemeActivity activity = open();

        TemplateView[] backgroundStyled = {activity.myTemplate, activity.myTemplate1, activity.myTemplate3};
        TemplateView[] iconStyled = {activity.myTemplate2, activity.myTemplate4};
        for (TemplateView template : backgroundStyled) {
            assertSame(AdLoader.served, template.nativeAd);
            assertEquals(ContextCompat.getColor(activity, R.color.white), template.styles.background.getColor());
            assertNull(template.styles.icon);
        }
        for (TemplateView template : iconStyled) {
            assertSame(AdLoader.served, template.nativeAd);
            assertNotNull(template.styles.icon);
            assertNull(template.styles.background);
        }
    }

    @Test
    public void backHomeUpAndDestroyReleaseTheAudienceNetworkAd() {
        ThemeActivity activity = open();
        // Back and home-up both destroy the native ad and finish the activity; home-up also
        // reports that it handled the item.
        activity.onBackPressed();
        assertTrue(activity.nativeAd.isDestroyed());
        assertTrue(activity.isFinishing());

        activity = open();
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.nativeAd.isDestroyed());
        assertTrue(activity.isFinishing());

        ActivityController<ThemeActivity> controller = Robolectric.buildActivity(ThemeActivity.class).setup();
        controller.get().findViewById(R.id.theme2_imageButton).performClick();
        // Destroying the activity while a tap is still waiting releases the ad. The count staying
        // unset at -1 shows that the delayed step did not run after destroy.
        controller.destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(controller.get().nativeAd.isDestroyed());
        assertEquals(-1, controller.get().getPreferences(ThemeActivity.MODE_PRIVATE).getInt("count_key", -1));
    }
}
