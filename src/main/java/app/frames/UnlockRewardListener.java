/*
 * Drives the rewarded-video unlock flow for ActivityFrames. Once the ad loads, the progress dialog
 * is closed and the ad is shown. A reward unlocks the frame at frames.position and refreshes the
 * grid. Load failures retry through loadRewardedAd until rewardState passes 3, then an error toast
 * appears.
 */
package app.frames;

import android.widget.Toast;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.milazo.luxurephotoframe.frames.ActivityFrames;

public class UnlockRewardListener implements RewardedVideoAdListener {
    public final ActivityFrames frames;

    public UnlockRewardListener(ActivityFrames frames) {
        this.frames = frames;
    }

    public void onRewardedVideoAdLoaded() {
        // Any exception from closing the dialog is ignored, so showRewardedAd still runs.
        try {
            this.frames.progressDialog.cancel();
            this.frames.progressDialog.dismiss();
        } catch (Exception e) {
        }
        this.frames.showRewardedAd();
    }

    public void onRewarded(RewardItem rewardItem) {
        Toast.makeText(this.frames, "Now You can use this frame.", Toast.LENGTH_SHORT).show();
        // Stores false under that position's key, and notifyDataSetChanged rebinds the grid so the
        // overlay disappears.
        this.frames.prefs.setLocked(false, this.frames.position);
        this.frames.adapter.notifyDataSetChanged();
    }

    public void onRewardedVideoAdOpened() {
    }

    public void onRewardedVideoStarted() {
    }

    public void onRewardedVideoAdClosed() {
    }

    public void onRewardedVideoAdLeftApplication() {
    }

    public void onRewardedVideoCompleted() {
    }

    public void onRewardedVideoAdFailedToLoad(int i) {
        // Each failure raises rewardState; starting from 0, failures one to three each trigger a
        // new load and the fourth stops with a toast.
        this.frames.rewardState++;
        if (this.frames.rewardState <= 3) {
            this.frames.loadRewardedAd();
            return;
        }
        Toast.makeText(this.frames, "Something went wrong.", Toast.LENGTH_SHORT).show();
        try {
            this.frames.progressDialog.cancel();
            this.frames.progressDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
