/*
 * Tests ActivityMainLauncher, the home screen, in several areas: the online-only banner and
 * more-apps pager, the launch counter and rate dialog kept in SettingsStore, and the runtime
 * permission gate in front of the frame picker and My Creations. It also covers the share, rate
 * and more-apps intents and the native ad panel. setUp gives each test a fresh store bound to the
 * current application, and the tests read and write its prefs and editor fields directly to
 * arrange and check counters and flags. launch builds and resumes a new activity on each call, so
 * the counter grows with every call.
 */
package com.milazo.luxurephotoframe;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import app.settings.SettingsStore;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.milazo.luxurephotoframe.frames.ActivityFrames;
import com.milazo.luxurephotoframe.imageoutput.ActivityImageOutput;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

// Nothing serves the more-apps list here: the pager's request fails and its callback does nothing.
@RunWith(RobolectricTestRunner.class)
public class ActivityMainLauncherTest {
    /**
     * The six permissions requested together, in the order the request must carry; the results
     * given in the tests follow this same order.
     */
    static final String[] ALL = {WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE, CAMERA, WAKE_LOCK, INTERNET, ACCESS_NETWORK_STATE};
    /**
     * The store path shared by the market and web links for the app's own listing.
     */
    static final String STORE = "details?id=com.milazo.luxurephotoframe";
    SettingsStore prefs;

    @Before
    public void setUp() {
        SettingsStore.instance = null;
        // The singleton keeps the first Context it is given, so binding it here to the test's
        // application makes it the store the activity uses too.
        prefs = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
    }

    static ActivityMainLauncher launch() {
        ActivityMainLauncher activity = Robolectric.buildActivity(ActivityMainLauncher.class).setup().get();
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks a view by id and returns the data URI of any activity it started, or null. Reading
     * the next started activity also consumes it, so a later call sees only newer starts.
     */
    static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getDataString();
    }

    @Test
    public void opensWithBannerPagerAndCounterOnlyOnlineShowingThem() {
        ActivityMainLauncher activity = launch();
        // Online by default, the banner and pager are shown, and a native ad request is built with
        // a loaded listener.
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        assertEquals(View.VISIBLE, activity.moreAppViewpager.getVisibility());
        assertNotNull(AdLoader.Builder.last.loadedListener);
        // The first launch stores the counter as 1.
        assertEquals(1, prefs.prefs.getInt(prefs.counterKey, 0));

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // Clearing the active network makes the next launch treat the device as offline: both
        // views are gone, yet the counter still rises to 2.
        shadowOf(cm).setActiveNetworkInfo(null);
        activity = launch();
        assertEquals(View.GONE, activity.adView.getVisibility());
        assertEquals(View.GONE, activity.moreAppViewpager.getVisibility());
        assertEquals(2, prefs.prefs.getInt(prefs.counterKey, 0));
    }

    @Test
    public void importAndMyCreationsAskForAllSixAndOpenOnlyWhenAllAreGranted() {
        ActivityMainLauncher activity = launch();
        ShadowActivity shadow = shadowOf(activity);
        // Without permissions, Import starts nothing and requests all six permissions with code 7.
        assertNull(click(activity, R.id.btnImport));
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(7, request.requestCode);
        assertEquals(Arrays.asList(ALL), Arrays.asList(request.requestedPermissions));

        // One denial among the six, here INTERNET at index 4, refuses the mode with a toast; -1 is
        // PackageManager.PERMISSION_DENIED.
        activity.onRequestPermissionsResult(7, ALL, new int[]{0, 0, 0, 0, -1, 0});
        assertEquals("Permission Denied", ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        // An array of zeros means every permission was granted, since PERMISSION_GRANTED is 0.
        // Import's pending mode then opens ActivityFrames for a result with code 1122.
        activity.onRequestPermissionsResult(7, ALL, new int[6]);
        assertEquals("Permission Granted", ShadowToast.getTextOfLatestToast());
        ShadowActivity.IntentForResult frames = shadow.getNextStartedActivityForResult();
        assertEquals(ActivityFrames.class.getName(), frames.intent.getComponent().getClassName());
        assertEquals(1122, frames.requestCode);
        // Clearing the queue makes sure the next started activity read below is the editor.
        shadow.clearNextStartedActivities();

        // The picked frame comes back as RESULT_OK and opens the editor on it.
        shadow.receiveResult(frames.intent, Activity.RESULT_OK, new Intent());
        // The frame id travels through the static ActivityFrames.pickedFrameId, not the result
        // Intent, into the editor's frameId extra.
        Intent editor = shadow.getNextStartedActivity();
        assertEquals(ActivityFrameDecorator.class.getName(), editor.getComponent().getClassName());
        assertEquals(ActivityFrames.pickedFrameId, editor.getIntExtra("frameId", -1));
        // A cancelled result with no data starts nothing.
        shadow.receiveResult(frames.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());

        // My Creations asks with the same request code 7, yet the grant leads to
        // ActivityImageOutput, so the result handler tells the two buttons apart.
        click(activity, R.id.btnMycreations);
        activity.onRequestPermissionsResult(7, ALL, new int[6]);
        assertEquals(ActivityImageOutput.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // Once granted, no request: the mode opens at once.
        shadowOf(activity.getApplication()).grantPermissions(ALL);
        click(activity, R.id.btnImport);
        assertEquals(ActivityFrames.class.getName(), shadow.getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void shareRateAndMoreAppsStartTheirIntents() {
        ActivityMainLauncher activity = launch();
        // Share builds a chooser around a plain-text SEND whose text ends with the app's web store
        // link.
        activity.findViewById(R.id.textShare).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/" + STORE));

        // With no activity checks, Rate and More Apps start market URIs, and each click starts
        // only one intent, so nothing stays queued.
        assertEquals("market://" + STORE, click(activity, R.id.textRate));
        assertEquals("market://search?q=pub:Sample+Apps", click(activity, R.id.textMoreApps));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Without a store app, Rate and More Apps fall back to the web pages.
        String web = "http://play.google.com/store/apps/" + STORE;
        String developer = "https://play.google.com/store/apps/developer?id=Sample+Apps";
        for (String page : new String[]{web, developer}) {
            // Only the two web pages get a resolver, and checkActivities makes starts fail for
            // anything unresolved. The market URIs therefore fail, and each button falls back to
            // its web page.
            shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
        }
        shadowOf(activity.getApplication()).checkActivities(true);
        assertEquals(web, click(activity, R.id.textRate));
        assertEquals(developer, click(activity, R.id.textMoreApps));
    }

    /**
     * Seeds the stored launch counter, rated flag and saved-image count before one launch.
     * ShadowDialog.reset drops dialogs from earlier launches, so only a dialog from this launch
     * counts.
     */
    boolean rateDialogOnLaunchAfter(int launches, boolean rated, int savedImages) {
        prefs.editor.putInt(prefs.counterKey, launches).putBoolean(prefs.ratingFlagKey, rated)
                .putInt(prefs.videoCountKey, savedImages).commit();
        ShadowDialog.reset();
        launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing();
    }

    @Test
    public void rateDialogShowsOnlyWhenAllThreeHoldAndRateNowStoresTheFlag() {
        // Each case breaks one condition: too few launches, already rated, or too few saved
        // images. With no dialog shown, the counter keeps its incremented value, 2 + 1 = 3.
        assertFalse(rateDialogOnLaunchAfter(1, false, 2));
        assertFalse(rateDialogOnLaunchAfter(2, true, 2));
        assertFalse(rateDialogOnLaunchAfter(2, false, 1));
        assertEquals(3, prefs.prefs.getInt(prefs.counterKey, 0));

        // When all three conditions hold, the dialog shows and the counter is reset to 0.
        assertTrue(rateDialogOnLaunchAfter(2, false, 2));
        assertEquals(0, prefs.prefs.getInt(prefs.counterKey, -1));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Rate Later only dismisses the dialog and the flag stays false, so the next qualifying
        // launch shows the dialog again.
        dialog.findViewById(R.id.btnRateLater).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(prefs.prefs.getBoolean(prefs.ratingFlagKey, false));

        assertTrue(rateDialogOnLaunchAfter(2, false, 2));
        dialog = ShadowDialog.getLatestDialog();
        // Rate Us stores the flag and opens the market listing, which is read through the static
        // instance field because the helper launch discarded its activity.
        dialog.findViewById(R.id.btnrateUs).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(prefs.prefs.getBoolean(prefs.ratingFlagKey, false));
        assertEquals("market://" + STORE, shadowOf(ActivityMainLauncher.instance).getNextStartedActivity().getDataString());
    }

    /**
     * Hands an ad to the listener of the last built loader and returns the panel inflated into the
     * placeholder. The placeholder must hold exactly one child, so each delivery replaces the
     * previous panel.
     */
    static View deliver(ActivityMainLauncher activity, UnifiedNativeAd ad) {
        AdLoader.Builder.last.loadedListener.onUnifiedNativeAdLoaded(ad);
        FrameLayout placeholder = activity.findViewById(R.id.fl_adplaceholder);
        assertEquals(1, placeholder.getChildCount());
        return placeholder.getChildAt(0);
    }

    static int shown(View view, int id) {
        return view.findViewById(id).getVisibility();
    }

    @Test
    public void arrivingAdFillsThePanelByTheNullRules() {
        ActivityMainLauncher activity = launch();
        // With every field null, the optional views are hidden but keep their space, while the
        // icon and the top icon bar are removed.
        View ad = deliver(activity, new UnifiedNativeAd(null, null, null, null, null, null, null, null, new VideoController()));
        for (int id : new int[]{R.id.ad_body, R.id.ad_call_to_action, R.id.ad_price, R.id.ad_store, R.id.ad_stars, R.id.ad_advertiser}) {
            assertEquals(View.INVISIBLE, shown(ad, id));
        }
        assertEquals(View.GONE, shown(ad, R.id.ad_app_icon));
        assertEquals(View.GONE, shown(activity.getWindow().getDecorView(), R.id.AddIconView));

        // No icon: the headline stands in the top slot.
        deliver(activity, new UnifiedNativeAd("Headline", null, null, null, null, null, null, null, new VideoController()));
        assertEquals(View.VISIBLE, activity.addIconView.getVisibility());
        assertEquals("Headline", activity.adTitleNoIcon.getText().toString());
        assertEquals(View.GONE, activity.adAppIconTop.getVisibility());

        // With all fields present every view shows, and the top slot shows the app icon instead of
        // the headline.
        ad = deliver(activity, new UnifiedNativeAd("Headline", "Body", "Install", "Free", "Store", 4.0, "Maker", new ColorDrawable(0xFF00FF00), new VideoController()));
        for (int id : new int[]{R.id.ad_body, R.id.ad_call_to_action, R.id.ad_price, R.id.ad_store, R.id.ad_stars, R.id.ad_advertiser, R.id.ad_app_icon}) {
            assertEquals(View.VISIBLE, shown(ad, id));
        }
        assertEquals("Install", ((TextView) ad.findViewById(R.id.ad_call_to_action)).getText().toString());
        assertEquals(4f, ((RatingBar) ad.findViewById(R.id.ad_stars)).getRating(), 0f);
        assertEquals(View.VISIBLE, activity.adAppIconTop.getVisibility());
        assertEquals(View.GONE, activity.adTitleNoIcon.getVisibility());
    }

    @Test
    public void iconTapShowsThePanelAndBackOrCloseHidesItAndLoadsAnother() {
        ActivityMainLauncher activity = launch();
        View ad = deliver(activity, new UnifiedNativeAd("Headline", null, null, null, null, null, null, null, new VideoController()));
        // Keeps the loader that served this ad, to show later that hiding the panel builds a new
        // one.
        AdLoader.Builder loader = AdLoader.Builder.last;
        activity.addIconView.performClick();
        assertEquals(View.VISIBLE, activity.adPlaceholderView.getVisibility());
        // Back while the panel is open hides the panel instead of leaving the activity.
        activity.onBackPressed();
        assertEquals(View.GONE, activity.adPlaceholderView.getVisibility());
        assertFalse(activity.isFinishing());
        assertNotSame(loader, AdLoader.Builder.last);

        loader = AdLoader.Builder.last;
        activity.addIconView.performClick();
        // The panel's close button also hides it and requests a fresh ad.
        ad.findViewById(R.id.btnAdClose).performClick();
        assertEquals(View.GONE, activity.adPlaceholderView.getVisibility());
        assertNotSame(loader, AdLoader.Builder.last);

        // With the panel hidden, back finishes the activity.
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
