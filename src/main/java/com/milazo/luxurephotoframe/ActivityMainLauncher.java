package com.milazo.luxurephotoframe;

import a.b.k.v;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.RemoteException;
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

import b.e.b.a.a.b_2;
import b.e.b.a.a.h;
import b.e.b.a.a.n;
import b.e.b.a.a.o;
import b.e.b.a.a.q.c_2;
import b.e.b.a.a.q.j;
import b.e.b.a.b.l.d_2;
import b.e.b.a.e.a.e1;
import b.e.b.a.e.a.m3;
import b.e.b.a.e.a.r72;
import b.e.b.a.e.a.r82;
import b.e.b.a.e.a.t9;
import b.e.b.a.e.a.v3;
import b.e.b.a.e.a.y82;
import b.e.b.a.e.a.za2;

import com.milazo.luxurephotoframe.frames.ActivityFrames;
import com.milazo.luxurephotoframe.imageoutput.ActivityImageOutput;
import com.galvolix.moreapp.MoreappViewpager;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Shows the rate dialog at most once per three launches, and only until the user taps "rate now".
 */
@SuppressLint("WrongConstant")
public class ActivityMainLauncher extends Activity {
    public static ActivityMainLauncher instance = null;
    public static h interstitialAd;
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
     * Set before the permission check so that onRequestPermissionsResult can open the mode the
     * user tapped once access is granted.
     */
    public int mode = 1; // 1 Import 2 MyCreations

    public j nativeAd;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_main_launcher2);

        // The app id is passed to za2 before any ad request below is built.
        String appId = getString(R.string.app_id);
        za2.a().a(this, appId, null);
        // Static reference overwritten on every onCreate; it always points at the latest instance.
        instance = this;
        preferences = SettingsStore.getInstance(this);

        adView = (AdView) findViewById(R.id.ad);
        // When v.d is false, the banner is hidden and no request is sent at all.
        if (v.d(instance)) {
            adView.setVisibility(View.VISIBLE);
            // Create an ad request.
            b.e.b.a.a.d_2.a_2 adRequest = new b.e.b.a.a.d_2.a_2();
            // Start loading ads here...
            adView.a(adRequest.a());
        } else {
            adView.setVisibility(View.GONE);
        }

        // Rebuilt on every onCreate and kept in a static field, so any older instance's ad object
        // is replaced.
        interstitialAd = new h(this);
        interstitialAd.a(getString(R.string.interstitialId));
        // Each time the listener's a() fires, a fresh request is sent, so the next ad loads
        // without any other call.
        interstitialAd.a(new b_2() {
            @Override
            public void a() {
                b.e.b.a.a.d_2 request = new b.e.b.a.a.d_2.a_2().a();
                ActivityMainLauncher.interstitialAd.a_5.a(request.a);
            }

            @Override
            public void d() {
            }
        });
        // First request; later ones come only from the listener above.
        b.e.b.a.a.d_2 interstitialRequest = new b.e.b.a.a.d_2.a_2().a();
        ActivityMainLauncher.interstitialAd.a_5.a(interstitialRequest.a);

        moreAppViewpager = (MoreappViewpager) findViewById(R.id.moreapp);
        if (v.d(ActivityMainLauncher.this)) {
            moreAppViewpager.setVisibility(View.VISIBLE);
        } else {
            moreAppViewpager.setVisibility(View.GONE);
        }

        adPlaceholderView = (LinearLayout) findViewById(R.id.adplaceholderView);
        adAppIconTop = (ImageView) findViewById(R.id.ad_app_icon_top);
        addIconView = (LinearLayout) findViewById(R.id.AddIconView);
        adTitleNoIcon = (TextView) findViewById(R.id.ad_title_noIcon);
        scaleAnimation = AnimationUtils.loadAnimation(this, R.anim.ad_scale);
        // Tapping the animated icon is the only way, besides the close button, to change the
        // placeholder's visibility here.
        addIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adPlaceholderView.setVisibility(View.VISIBLE);
            }
        });
        // Runs after the icon views and the animation are assigned, because populateAdView uses
        // them once an ad arrives.
        loadNativeAd();

        importButton = (RelativeLayout) findViewById(R.id.btnImport);
        myCreationsButton = (RelativeLayout) findViewById(R.id.btnMycreations);
        shareTextView = (TextView) findViewById(R.id.textShare);
        rateTextView = (TextView) findViewById(R.id.textRate);
        moreAppsTextView = (TextView) findViewById(R.id.textMoreApps);

        // Both buttons share the same path; only the mode value differs.
        importButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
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
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The store link is built from getPackageName(), so it follows whatever
                // application id the build uses.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "luxure Photo Frames - Photo Editor."
                        + "\n"
                        + "https://play.google.com/store/apps/details?id="
                        + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "Share luxure Photo Frames - Photo Editor with others."));
            }
        });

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
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Sample+Apps")));
                } catch (ActivityNotFoundException localException4) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=Sample+Apps")));
                }
            }
        });

        // The count is incremented and committed on every launch before the check below reads it
        // back.
        int launchCount = preferences.prefs.getInt(preferences.counterKey, 0) + 1;
        preferences.editor.putInt(preferences.counterKey, launchCount).commit();
        if (v.d(ActivityMainLauncher.this)) {
            // All three must hold: launchCount >= 3, not rated yet, and videoCount >= 2. With
            // fewer than 2 videos the count keeps growing, so the dialog shows on the first launch
            // after the video threshold is met.
            if (preferences.prefs.getInt(preferences.counterKey, 0) >= 3
                    && !preferences.prefs.getBoolean(preferences.ratingFlagKey, false)
                    && preferences.prefs.getInt(preferences.videoCountKey, 0) >= 2) {
                showRateDialog();
                // Reset after showing, so "later" or "close" brings the dialog back after three
                // more launches. For example, shown on launch 3, then again on launch 6.
                preferences.editor.putInt(preferences.counterKey, 0).commit();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Exceptions from releasing the banner are swallowed so that teardown continues.
        try {
            if (adView != null) {
                adView.a();
            }
        } catch (Exception ex) {
        }

        // Releases the native ad held from the last load. A RemoteException is logged and not
        // rethrown.
        if (nativeAd != null) {
            m3 loadedAd = (m3) nativeAd;
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                loadedAd.a.destroy();
            } catch (RemoteException e) {
                d_2.c("", e);
            }
        }

        // Runs before super.onDestroy; adPlaceholderView is assigned in onCreate, so it is
        // non-null here.
        adPlaceholderView.setVisibility(View.GONE);
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Only 1 starts ActivityFrames, for a result under code 1122. Every other value opens
     * ActivityImageOutput with no result.
     */
    public void openMode(int m) {
        if (m == 1) {
            startActivityForResult(new Intent(this, ActivityFrames.class), 1122);
        } else {
            startActivity(new Intent(this, ActivityImageOutput.class));
        }
    }

    /**
     * All six must be granted. If any one is missing, the full set is requested again.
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
        // Array order fixes the grantResults indexes read in onRequestPermissionsResult: 0 write,
        // 1 read, 2 camera, 3 wake lock, 4 internet, 5 network state. Keep both in step. Code 7 is
        // the case matched there.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.WAKE_LOCK, Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE}, 7);
    }

    /**
     * Only "rate now" sets ratedKey. "Later" and "close" just dismiss, leaving the launch-count
     * rule to show it again.
     */
    public void showRateDialog() {
        final Dialog popupDialog = new Dialog(this);
        popupDialog.getWindow();
        // The window feature must be requested before setContentView, or Android throws.
        popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = popupDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(WindowManager.LayoutParams.FILL_PARENT, WindowManager.LayoutParams.FILL_PARENT);
        popupDialog.setContentView(R.layout.dialog_rate_custome2);
        popupDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // Touches outside do not close it, but back still cancels it because it is cancelable.
        popupDialog.setCanceledOnTouchOutside(false);
        popupDialog.setCancelable(true);
        popupDialog.show();

        LinearLayout rateNowButton = (LinearLayout) popupDialog.findViewById(R.id.btnrateUs);
        LinearLayout rateLaterButton = (LinearLayout) popupDialog.findViewById(R.id.btnRateLater);
        Button closeButton = (Button) popupDialog.findViewById(R.id.btnClosePopup);
        RatingBar rating = (RatingBar) popupDialog.findViewById(R.id.rating);
        // Focus and clicks are disabled so the stars stay a fixed picture.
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
                // Committed before the store is launched, so the flag is already saved even if the
                // fallback launch throws.
                preferences.editor.putBoolean(preferences.ratingFlagKey, true).commit();
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                } catch (ActivityNotFoundException e) {
                    // Market (Google play) app seems not installed, let's try to open a webbrowser
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
                }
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

        if (requestCode == 3333 && resultCode == RESULT_OK) {
            finish();
        }

        // The returned Intent is ignored. The frame id comes from the static
        // ActivityFrames.bottomNavShadowHeight as it stands at this moment.
        if (resultCode == RESULT_OK && requestCode == 1122) {
            Intent intent = new Intent(this, ActivityFrameDecorator.class);
            intent.putExtra("frameId", ActivityFrames.bottomNavShadowHeight);
            startActivity(intent);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open ad panel and loads a replacement. Only a second press, with
        // the panel hidden, leaves the activity.
        if (adPlaceholderView.getVisibility() == View.VISIBLE) {
            adPlaceholderView.setVisibility(View.GONE);
            loadNativeAd();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        if (adView != null) {
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 7:
                // An empty result array means the request was interrupted; nothing happens then,
                // and the user must tap again.
                if (grantResults.length > 0) {
                    boolean writepermission = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    boolean readpermission = grantResults[1] == PackageManager.PERMISSION_GRANTED;
                    boolean camerapermission = grantResults[2] == PackageManager.PERMISSION_GRANTED;
                    boolean wakeCpermission = grantResults[3] == PackageManager.PERMISSION_GRANTED;
                    boolean internetpermission = grantResults[4] == PackageManager.PERMISSION_GRANTED;
                    boolean accessnetworkstate = grantResults[5] == PackageManager.PERMISSION_GRANTED;
                    // The chosen mode opens only when all six are granted. One denial shows
                    // "Permission Denied" and nothing opens.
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
            adView.c();
        }
    }

    /**
     * Every call builds a new loader and asks for one ad. It is called from onCreate, from back,
     * and from the ad's close button.
     */
    public void loadNativeAd() {
        String unit = getString(R.string.admob_native);
        v.b(this, "context cannot be null");
        y82 loaderBuilder = r82.j.b_4.a(this, unit, new t9());
        j.a_2 loadedListener = new j.a_2() {
            @Override
            public void a(j unifiedNativeAd) {
                // The previous ad is released before being replaced, so only one native ad is held
                // at a time.
                if (nativeAd != null) {
                    m3 previousAd = (m3) nativeAd;
                    try {
                        if (false) {
                            throw (RemoteException) null;
                        }
                        previousAd.a.destroy();
                    } catch (RemoteException e) {
                        d_2.c("", e);
                    }
                }
                nativeAd = unifiedNativeAd;
                FrameLayout frameLayout = (FrameLayout) ActivityMainLauncher.this.findViewById(R.id.fl_adplaceholder);
                UnifiedNativeAdView adView = (UnifiedNativeAdView) ActivityMainLauncher.this.getLayoutInflater()
                        .inflate(R.layout.ad_unified, null);
                populateAdView(unifiedNativeAd, adView);
                // Views are cleared before adding, so the placeholder never shows two ads.
                frameLayout.removeAllViews();
                frameLayout.addView(adView);
            }
        };
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.a(new v3(loadedListener));
        } catch (RemoteException e) {
            d_2.d("Failed to add google native ad listener", e);
        }

        c_2.a_2 adOptionsBuilder = new c_2.a_2();
        o.a_2 videoOptionsBuilder = new o.a_2();
        videoOptionsBuilder.a = true;
        adOptionsBuilder.e = new o(videoOptionsBuilder, null);
        c_2 adOptions = adOptionsBuilder.a();
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.a(new e1(adOptions));
        } catch (RemoteException e) {
            d_2.d("Failed to specify native ad options", e);
        }

        b_2 adListener = new b_2() {
            @Override
            public void a(int i) {

            }
        };
        try {
            if (false) {
                throw (RemoteException) null;
            }
            loaderBuilder.a(new r72(adListener));
        } catch (RemoteException e) {
            d_2.d("Failed to set AdListener.", e);
        }

        b.e.b.a.a.c_2 adLoader;
        try {
            if (false) {
                throw (RemoteException) null;
            }
            adLoader = new b.e.b.a.a.c_2(this, loaderBuilder.a1());
        } catch (RemoteException e) {
            d_2.c("Failed to build AdLoader.", e);
            adLoader = null;
        }
        b.e.b.a.a.d_2.a_2 ada = new b.e.b.a.a.d_2.a_2();
        adLoader.a(ada.a());
    }

    /**
     * Each optional asset that is null becomes INVISIBLE, keeping its space in the layout. The
     * icon alone becomes GONE.
     */
    public void populateAdView(j unifiedNativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.d());

        // Closing hides the panel and starts loading a new ad, the same as pressing back.
        adView.findViewById(R.id.btnAdClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adPlaceholderView.setVisibility(View.GONE);
                loadNativeAd();

            }
        });

        if (unifiedNativeAd.b() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(unifiedNativeAd.b());
        }

        if (unifiedNativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.c());
        }

        m3 icon = ((m3) unifiedNativeAd);
        // With icon.c null, the top icon slot shows the headline text instead. If the headline is
        // also null, the whole icon view is hidden.
        if (icon.c == null) {
            adView.getIconView().setVisibility(View.GONE);
            if (unifiedNativeAd.d() == null) {
                addIconView.setVisibility(View.GONE);
            } else {
                addIconView.startAnimation(scaleAnimation);
                addIconView.setVisibility(View.VISIBLE);
                adTitleNoIcon.setVisibility(View.VISIBLE);
                adTitleNoIcon.setText(unifiedNativeAd.d());
            }
            adAppIconTop.setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(icon.c.b_4);
            adAppIconTop.setImageDrawable(icon.c.b_4);
            addIconView.startAnimation(scaleAnimation);
            addIconView.setVisibility(View.VISIBLE);
            adTitleNoIcon.setVisibility(View.GONE);
            adAppIconTop.setVisibility(View.VISIBLE);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.e() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.e());
        }

        if (unifiedNativeAd.g() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.g());
        }

        if (unifiedNativeAd.f() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(unifiedNativeAd.f().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called after every asset view is registered and filled, so the ad is bound to the
        // completed view.
        adView.setNativeAd(unifiedNativeAd);

        n vc = unifiedNativeAd.h();

        if (vc.a()) {
            vc.a(new n.a_2() {
                @Override
                public void a() {

                }
            });
        }
    }
}
