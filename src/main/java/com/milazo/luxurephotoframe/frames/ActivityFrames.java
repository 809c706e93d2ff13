/*
 * Shows a grid of sixteen frame drawables and handles the ads around it. onCreate shows the
 * launcher's shared interstitial if it is already loaded, requests a banner only while online,
 * rebuilds the static frameIds list and binds it to the grid through FrameAdapter, with
 * FrameClickListener taking taps. The rewarded-video path starts in showUnlockDialog: OK, when
 * online, opens a progress dialog and calls loadRewardedAd, whose events go to the
 * UnlockRewardListener that was given this activity in onCreate. The lifecycle methods pass pause,
 * resume and destroy on to the banner.
 */
package com.milazo.luxurephotoframe.frames;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import app.settings.SettingsStore;
import app.frames.FrameClickListener;
import app.frames.FrameAdapter;
import app.frames.UnlockRewardListener;

import com.milazo.luxurephotoframe.ActivityMainLauncher;
import com.milazo.luxurephotoframe.NetworkUtils;
import com.milazo.luxurephotoframe.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.ArrayList;

public class ActivityFrames extends Activity {
    public FrameAdapter adapter;
    /**
     * Static, so it is shared by every instance and replaced on each onCreate. List order is grid
     * order: index 0 holds frm_bday01 and index 15 holds frm_bday16.
     */
    public static ArrayList<Integer> frameIds;
    public static int pickedFrameId = R.dimen.design_bottom_navigation_shadow_height;
    public GridView gridView;
    /**
     * Set to this activity in onCreate and handed to FrameAdapter as its context.
     */
    public ActivityFrames instance = null;
    public SettingsStore prefs;
    public int position = 0;
    /**
     * Kept in a field rather than a local so the dialog outlives the OK click handler that creates
     * it.
     */
    public ProgressDialog progressDialog;
    /**
     * Reset to 0 each time OK is tapped in the unlock dialog.
     */
    public int rewardState = 0;
    /**
     * Created in onCreate. loadRewardedAd and showRewardedAd dereference it without a check, so
     * they must not run before onCreate.
     */
    public RewardedVideoAd rewardedAd;
    public AdView adView;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frame);
        this.prefs = SettingsStore.getInstance(this);
        this.instance = this;
        this.gridView = (GridView) findViewById(R.id.gridviewSavedImages);
        this.rewardedAd = MobileAds.getRewardedVideoAdInstance(this);
        this.rewardedAd.setRewardedVideoAdListener(new UnlockRewardListener(this));
        // The interstitial is a static owned by ActivityMainLauncher. It is only shown here if it
        // has already loaded, and no new one is requested.
        InterstitialAd interstitialAd = ActivityMainLauncher.interstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            ActivityMainLauncher.interstitialAd.show();
        }
        this.adView = (AdView) findViewById(R.id.ad);
        // The banner only becomes visible when the listener's onAdLoaded() runs. While offline, no
        // request is made and it stays hidden.
        this.adView.setVisibility(View.GONE);
        if (NetworkUtils.isOnline(this)) {
            this.adView.loadAd(new AdRequest.Builder().build());
            this.adView.setAdListener(new AdListener() {
                public void onAdLoaded() {
                    ActivityFrames.this.adView.setVisibility(View.VISIBLE);
                }
            });
        }
        this.adapter = null;
        frameIds = null;
        // 0 is View.VISIBLE, so the grid is shown before its adapter is set.
        this.gridView.setVisibility(0);
        // Adding sixteen items in a fixed order keeps each position stable across launches. For
        // example, position 3 always maps to frm_bday04.
        frameIds = new ArrayList();
        frameIds.add(Integer.valueOf(R.drawable.frm_bday01));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday02));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday03));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday04));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday05));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday06));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday07));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday08));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday09));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday10));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday11));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday12));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday13));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday14));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday15));
        frameIds.add(Integer.valueOf(R.drawable.frm_bday16));

        // The adapter reads the same static list, so replacing frameIds after this point would not
        // update an adapter that is already bound.
        this.adapter = new FrameAdapter(this.instance, 0, frameIds);
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnItemClickListener(new FrameClickListener(this));
    }

    // Darkens the button's background while it is pressed.
    public static void buttonEffect(View b) {
        b.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN and ACTION_UP change the filter. Every other action
                // returns early and leaves it as it is. Returning false lets click listeners still
                // get the touch.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.getBackground().setColorFilter(1291845632, PorterDuff.Mode.SRC_ATOP);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getBackground().clearColorFilter();
                        break;
                    default:
                        return false;
                }
                v.invalidate();
                return false;
            }
        });
    }

    /**
     * A request is made only while isLoaded() is false, so a repeated call in that state sends no
     * second request.
     */
    public void loadRewardedAd() {
        if (!this.rewardedAd.isLoaded()) {
            this.rewardedAd.loadAd(getString(R.string.admob_rewarded_video), new AdRequest.Builder().build());
        }
    }

    /**
     * Takes a View parameter so it fits the signature that XML onClick handlers need. It closes
     * the activity.
     */
    public void actFinish(View v) {
        finish();
    }

    /**
     * When isLoaded() is false nothing is shown and the call returns with no feedback.
     */
    public void showRewardedAd() {
        if (this.rewardedAd.isLoaded()) {
            this.rewardedAd.show();
        }
    }

    /**
     * Builds a full-screen dialog with no title. Back and outside touches are turned off, so only
     * Cancel or OK can close it.
     */
    public void showUnlockDialog() {
        final Dialog unlockDialog = new Dialog(this);
        unlockDialog.getWindow();
        unlockDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = unlockDialog.getWindow();
        window.setGravity(Gravity.CENTER);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        unlockDialog.setContentView(R.layout.dialog_unlock_frame);
        unlockDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        unlockDialog.setCanceledOnTouchOutside(false);
        unlockDialog.setCancelable(false);
        unlockDialog.show();
        // Buttons can only be looked up after setContentView has loaded the layout. Otherwise
        // findViewById returns null.
        Button btnOk = (Button) unlockDialog.findViewById(R.id.btnAddTxtOk);
        ((Button) unlockDialog.findViewById(R.id.btnAddTxtCancel)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                unlockDialog.dismiss();
            }
        });
        btnOk.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ActivityFrames.this.rewardState = 0;
                // The online check comes first. When offline, only a toast is shown and no
                // progress dialog or ad request is started.
                if (NetworkUtils.isOnline(ActivityFrames.this)) {
                    ActivityFrames.this.progressDialog = new ProgressDialog(ActivityFrames.this);
                    ActivityFrames.this.progressDialog.setMessage("Please wait...");
                    ActivityFrames.this.progressDialog.setCanceledOnTouchOutside(false);
                    ActivityFrames.this.progressDialog.show();
                    ActivityFrames.this.loadRewardedAd();
                } else {
                    Toast.makeText(ActivityFrames.this, "Internet is not available", Toast.LENGTH_SHORT).show();
                }
                // The dialog is dismissed on both branches, so it never stays open after OK.
                unlockDialog.dismiss();
            }
        });
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
        // adView is assigned in onCreate. The null check guards against this running before that
        // assignment.
        if (this.adView != null) {
            this.adView.resume();
        }
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        // Any exception from destroy() is swallowed so that super.onDestroy() always runs.
        try {
            if (this.adView != null) {
                this.adView.destroy();
            }
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    public void onPause() {
        // The ad's pause() runs before super.onPause.
        if (this.adView != null) {
            this.adView.pause();
        }
        super.onPause();
    }
}
