/*
 * Serves as the home screen: it shows a banner, an interstitial and a native ad, and routes the
 * Import and My Creations buttons to the frame picker or the saved-images screen once storage,
 * camera and network permissions are held. A button tap first stores the wanted screen in mode,
 * and if permissions are missing, onRequestPermissionsResult later reads that same field to open
 * it. When the frame picker returns RESULT_OK under request 1122, onActivityResult starts
 * ActivityFrameDecorator with the frame id taken from ActivityFrames. A launch counter in
 * SettingsStore decides when the rating dialog appears, and the native ad is fetched again
 * whenever its panel is closed.
 */
package com.milazo.luxurephotoframe;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import app.settings.SettingsStore;

import com.milazo.luxurephotoframe.frames.ActivityFrames;
import com.milazo.luxurephotoframe.imageoutput.ActivityImageOutput;
import com.galvolix.moreapp.MoreappViewpager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

@SuppressLint("WrongConstant")
public class ActivityMainLauncher extends Activity {
    /**
     * Set to the running activity in onCreate, and cleared in onDestroy only if it still points at
     * this instance, so destroying an older launcher does not clear a newer one.
     */
    public static ActivityMainLauncher instance = null;
    /**
     * Static, so the interstitial can be reached through the class; each onCreate replaces it with
     * a new instance and starts a new load.
     */
    public static InterstitialAd interstitialAd;
    public AdView adView;
    public RelativeLayout importButton;
    public MoreappViewpager moreAppViewpager;
    public RelativeLayout myCreationsButton;
    public TextView moreAppsTextView;
    public TextView rateTextView;
    public TextView shareTextView;
    public SettingsStore preferences;
    public LinearLayout adPlaceholderView;
    public Animation scaleAnimation;
    public LinearLayout addIconView;
    public TextView adTitleNoIcon;
    public ImageView adAppIconTop;

    /**
     * Read again by onRequestPermissionsResult after the permission prompt to know which screen
     * the tap asked for; openMode treats any value other than 1 as My Creations.
     */
    public int mode = 1; // 1 Import 2 MyCreations

    /**
     * Kept so it can be destroyed when a newer native ad arrives or when the activity ends.
     */
    public UnifiedNativeAd nativeAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main_launcher2);

        // The app id is passed to MobileAds before any ad request below is built.
        String appId = getString(R.string.app_id);
        MobileAds.initialize(this, appId);
        // instance must be set before the online check below, which passes it as the context.
        instance = this;
        preferences = SettingsStore.getInstance(this);

        adView = (AdView) findViewById(R.id.ad);
        // When NetworkUtils.isOnline is false, the banner is hidden and no request is sent at all.
        if (NetworkUtils.isOnline(instance)) {
            adView.setVisibility(View.VISIBLE);
            // Create an ad request.
            AdRequest adRequest = new AdRequest.Builder().build();
            // Start loading ads here...
            adView.loadAd(adRequest);
        } else {
            adView.setVisibility(View.GONE);
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitialId));
        // Each time the ad is closed, a fresh request is sent, so the next ad loads without any
        // other call.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                AdRequest request = new AdRequest.Builder().build();
                ActivityMainLauncher.interstitialAd.loadAd(request);
            }

            @Override
            public void onAdLoaded() {
            }
        });
        // The first interstitial request; all later ones come from onAdClosed.
        AdRequest interstitialRequest = new AdRequest.Builder().build();
        ActivityMainLauncher.interstitialAd.loadAd(interstitialRequest);

        // The more-apps pager uses the same one-time online check as the banner; it is not checked
        // again on resume.
        moreAppViewpager = (MoreappViewpager) findViewById(R.id.moreapp);
        if (NetworkUtils.isOnline(ActivityMainLauncher.this)) {
            moreAppViewpager.setVisibility(View.VISIBLE);
        } else {
            moreAppViewpager.setVisibility(View.GONE);
        }

        adPlaceholderView = (LinearLayout) findViewById(R.id.adplaceholderView);
        adAppIconTop = (ImageView) findViewById(R.id.ad_app_icon_top);
        addIconView = (LinearLayout) findViewById(R.id.AddIconView);
        adTitleNoIcon = (TextView) findViewById(R.id.ad_title_noIcon);
        // This animation is replayed on the top icon view each time populateAdView shows a new ad.
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.ad_scale);
        // Tapping the small top icon opens the full native ad panel; the back key and the close
        // button inside the ad hide it again.
        addIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adPlaceholderView.setVisibility(View.VISIBLE);
            }
        });
        // The request is asynchronous, so the ad fills fl_adplaceholder some time after onCreate
        // returns.
        loadNativeAd();

        importButton = (RelativeLayout) findViewById(R.id.btnImport);
        myCreationsButton = (RelativeLayout) findViewById(R.id.btnMycreations);
        shareTextView = (TextView) findViewById(R.id.textShare);
        rateTextView = (TextView) findViewById(R.id.textRate);
        moreAppsTextView = (TextView) findViewById(R.id.textMoreApps);

        importButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // mode is stored before the check so the permission callback can open the same
                // screen after the prompt.
                mode = 1;
                if (hasPermissions()) {
                    openMode(mode);
                } else {
                    requestPermissions();
                }
            }
        });

        myCreationsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Same flow as Import, with mode 2 leading openMode to ActivityImageOutput.
                mode = 2;
                if (hasPermissions()) {
                    openMode(mode);
                } else {
                    requestPermissions();
                }
            }
        });

        shareTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Shares plain text made of the app title and a store link built from this package
                // name.
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "luxure Photo Frames - Photo Editor."
                        + "\n"
                        + "https://play.google.com/store/apps/details?id="
                        + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share luxure Photo Frames - Photo Editor with others."));
            }
        });

        // Opens this app's own store page, the same target the rate-now button in showRateDialog
        // uses.
        rateTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Try Google play
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // Market (Google play) app seems not installed, let's try to open a webbrowser
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
            }
        });

        moreAppsTextView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    // Opens a store search by publisher, falling back to the developer web page
                    // when no app handles market: links.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Apps")));
                } catch (ActivityNotFoundException localException4) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps")));
                }
            }
        });

        // The launch count is increased and committed on every onCreate, online or not. Starting
        // from 0, the third onCreate writes 3; if ratingFlagKey is still false and videoCountKey
        // holds at least 2, the dialog shows.
        int launchCount = preferences.prefs.getInt(preferences.counterKey, 0) + 1;
        preferences.editor.putInt(preferences.counterKey, launchCount).commit();
        if (NetworkUtils.isOnline(ActivityMainLauncher.this)) {
            if (preferences.prefs.getInt(preferences.counterKey, 0) >= 3
                    && !preferences.prefs.getBoolean(preferences.ratingFlagKey, false)
                    && preferences.prefs.getInt(preferences.videoCountKey, 0) >= 2) {
                showRateDialog();
                // Resetting to 0 means closing or choosing later only postpones the prompt by
                // three more launches; only the rate-now button sets ratingFlagKey and stops it
                // for good.
                preferences.editor.putInt(preferences.counterKey, 0).commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Errors from destroying the banner are swallowed so the rest of teardown still runs.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception ex) {
        }

        // Releases the native ad held from the last load.
        if (nativeAd != null) {
            nativeAd.destroy();
        }

        adPlaceholderView.setVisibility(View.GONE);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * m == 1 opens the frame picker for a result under request 1122, which onActivityResult turns
     * into the decorator screen; any other value opens ActivityImageOutput without waiting for a
     * result.
     */
    public void openMode(int m) {
        if (m == 1) {
            startActivityForResult(new Intent(this, ActivityFrames.class), 1122);
        } else {
            startActivity(new Intent(this, ActivityImageOutput.class));
        }
    }

    /**
     * True only when all six permissions are granted; a single missing one sends the button tap
     * through requestPermissions instead.
     */
    public boolean hasPermissions() {
        return ContextCompat.checkSelfPermission(
                getApplicationContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(
                        getApplicationContext(),
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        getApplicationContext(),
                        Manifest.permission.WAKE_LOCK)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        getApplicationContext(),
                        Manifest.permission.CAMERA)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        getApplicationContext(),
                        Manifest.permission.INTERNET)
                        == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                        getApplicationContext(),
                        Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions() {
        // Request code 7 is what onRequestPermissionsResult matches. The array order here, with
        // CAMERA third and WAKE_LOCK fourth, fixes which grantResults index stands for which
        // permission there.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE}, 7);
    }

    /**
     * Builds a full-screen, untitled dialog with a display-only rating bar and three buttons; of
     * these, only the rate-now button records that the user rated.
     */
    public void showRateDialog() {
        final Dialog popupDialog = new Dialog(this);
        popupDialog.getWindow();
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popupDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        popupDialog.setContentView(R.layout.dialog_rate_custome2);
        popupDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // Touching outside does not close the dialog, but the back key still does, since it stays
        // cancelable.
        popupDialog.setCanceledOnTouchOutside(false);
        popupDialog.setCancelable(true);
        popupDialog.show();

        // The buttons are looked up after show(), from the content view set above.
        LinearLayout rateNowButton = (LinearLayout) popupDialog.findViewById(R.id.btnrateUs);
        LinearLayout rateLaterButton = (LinearLayout) popupDialog.findViewById(R.id.btnRateLater);
        Button closeButton = (Button) popupDialog.findViewById(R.id.btnClosePopup);
        RatingBar rating = (RatingBar) popupDialog.findViewById(R.id.rating);
        rating.setFocusable(false);
        rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
            }
        });

        // The rating bar is display-only: swallow all touches.
        rating.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        rateNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The flag is committed before leaving for the store, so the launch check in
                // onCreate never shows the dialog again.
                preferences.editor.putBoolean(preferences.ratingFlagKey, true).commit();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // Market (Google play) app seems not installed, let's try to open a webbrowser
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
                // Reached after either the store link or the web link has been started.
                popupDialog.dismiss();
            }
        });

        rateLaterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupDialog.dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                popupDialog.dismiss();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A RESULT_OK under request 3333 closes the launcher.
        if (requestCode == 3333 && resultCode == RESULT_OK) {
            finish();
        }

        // The returned Intent is ignored. The frame id comes from the static
        // ActivityFrames.pickedFrameId as it stands at this moment.
        if (resultCode == RESULT_OK && requestCode == 1122) {
            // Any other result from the picker, such as a cancel, starts nothing.
            Intent intent = new Intent(this, ActivityFrameDecorator.class);
            intent.putExtra("frameId", ActivityFrames.pickedFrameId);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open native ad panel and fetches a fresh ad; only with the panel
        // hidden does it leave the activity.
        if (adPlaceholderView.getVisibility() == View.VISIBLE) {
            adPlaceholderView.setVisibility(View.GONE);
            loadNativeAd();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        // The banner is paused here and resumed in onResume, following the activity lifecycle.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 7:
                // An empty grantResults, as when the prompt is interrupted, does nothing, and mode
                // stays set for the next tap.
                if (grantResults.length > 0) {
                    boolean writepermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readpermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean camerapermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean wakeCpermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean internetpermission = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean accessnetworkstate = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    // All six must be granted to go on to the screen chosen by mode; denying any
                    // one shows the denial toast and stays on this screen.
                    if (writepermission && readpermission && camerapermission && wakeCpermission && internetpermission && accessnetworkstate) {
                        Toast.makeText(ActivityMainLauncher.this, "Permission Granted", Toast.LENGTH_LONG).show();
                        openMode(mode);
                    } else {
                        Toast.makeText(ActivityMainLauncher.this, "Permission Denied", Toast.LENGTH_LONG).show();
                    }
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    /**
     * Requests one unified native ad whose video starts muted. On success the loaded listener
     * destroys the ad held before, inflates ad_unified, fills it through populateAdView and makes
     * it the only child of fl_adplaceholder. Failures are ignored, so the last shown ad stays in
     * place.
     */
    public void loadNativeAd() {
        String unit = getString(R.string.admob_native);
        AdLoader.Builder loaderBuilder = new AdLoader.Builder(this, unit);
        UnifiedNativeAd.OnUnifiedNativeAdLoadedListener loadedListener = new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Destroying the old ad before the field is replaced keeps only one native ad held
                // at a time.
                if (nativeAd != null) {
                    nativeAd.destroy();
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = (FrameLayout) ActivityMainLauncher.this.findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) ActivityMainLauncher.this.getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateAdView(unifiedNativeAd, adView);
                // Clearing the frame first leaves the newest ad view as its only child.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        loaderBuilder.forUnifiedNativeAd(loadedListener);

        NativeAdOptions.Builder adOptionsBuilder = new NativeAdOptions.Builder();
        VideoOptions.Builder videoOptionsBuilder = new VideoOptions.Builder();
        videoOptionsBuilder.setStartMuted(true);
        adOptionsBuilder.setVideoOptions(videoOptionsBuilder.build());
        NativeAdOptions adOptions = adOptionsBuilder.build();
        loaderBuilder.withNativeAdOptions(adOptions);

        AdListener adListener = new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {

            }
        };
        loaderBuilder.withAdListener(adListener);

        AdLoader adLoader = loaderBuilder.build();
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds each asset view of ad_unified to the ad and fills it. Optional assets that are null
     * are made INVISIBLE so the layout keeps their space, while a missing icon is made GONE. It
     * also updates the launcher's own top icon views, which sit outside the ad layout.
     */
    public void populateAdView(UnifiedNativeAd unifiedNativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());

        // The close button inside the ad hides the panel and loads a new ad, just as the back key
        // does.
        adView.findViewById(R.id.btnAdClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adPlaceholderView.setVisibility(View.GONE);
                loadNativeAd();

            }
        });

        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }

        NativeAd.Image icon = unifiedNativeAd.getIcon();
        // With no icon, the top icon slot shows the headline text instead. If the headline is
        // also null, the whole icon view is hidden.
        if (icon == null) {
            adView.getIconView().setVisibility(View.GONE);
            if (unifiedNativeAd.getHeadline() == null) {
                addIconView.setVisibility(View.GONE);
            } else {
                addIconView.startAnimation(scaleAnimation);
                addIconView.setVisibility(View.VISIBLE);
                adTitleNoIcon.setVisibility(View.VISIBLE);
                adTitleNoIcon.setText(unifiedNativeAd.getHeadline());
            }
            adAppIconTop.setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.getDrawable());
            adAppIconTop.setImageDrawable(icon.getDrawable());
            addIconView.startAnimation(scaleAnimation);
            addIconView.setVisibility(View.VISIBLE);
            adTitleNoIcon.setVisibility(View.GONE);
            adAppIconTop.setVisibility(View.VISIBLE);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // setNativeAd comes after every asset view has been registered and filled.
        adView.setNativeAd(unifiedNativeAd);

        VideoController vc = unifiedNativeAd.getVideoController();

        // Lifecycle callbacks are set only for ads that carry video; the end callback does
        // nothing.
        if (vc.hasVideoContent()) {
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {

                }
            });
        }
    }
}
