/*
 * Rewarded-ad callbacks for the editor's frame unlock. A loaded ad closes the editor's progress
 * dialog and is shown. A reward unlocks the frame at selectedFrameIndex and reloads the bar. A
 * failed load retries through loadRewardedAd. All state lives on the editor: its dialog, settings
 * store, selected index and retry counter.
 */
package app.photo.editor;

import android.widget.Toast;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.milazo.luxurephotoframe.ActivityFrameDecorator;

/**
 * Unlock flow of the editor's frame bar, as UnlockRewardListener runs it for the frame grid.
 */
public class RewardedVideoListener implements RewardedVideoAdListener {
    public final ActivityFrameDecorator decorator;

    public RewardedVideoListener(ActivityFrameDecorator decorator) {
        this.decorator = decorator;
    }

    public void onRewardedVideoAdLoaded() {
        try {
            // Exceptions from closing the dialog are caught and ignored, so the ad is still shown
            // if the dialog is already gone.
            this.decorator.progressDialog.cancel();
            this.decorator.progressDialog.dismiss();
        } catch (Exception e) {
        }
        this.decorator.showRewardedAd();
    }

    public void onRewarded(RewardItem rewardItem) {
        Toast.makeText(this.decorator, "Now You can use this frame.", Toast.LENGTH_SHORT).show();
        // Storing false clears the lock for the clicked position; the rebuilt bar drops its overlay.
        this.decorator.settingsStore.setLocked(false, this.decorator.selectedFrameIndex);
        this.decorator.loadFrames();
    }

    public void onRewardedVideoAdFailedToLoad(int i) {
        // Retries while rewardState is 3 or below, then tells the user and closes the dialog.
        this.decorator.rewardState++;
        if (this.decorator.rewardState <= 3) {
            this.decorator.loadRewardedAd();
            return;
        }
        Toast.makeText(this.decorator, "Something went wrong.", Toast.LENGTH_SHORT).show();
        try {
            this.decorator.progressDialog.cancel();
            this.decorator.progressDialog.dismiss();
        } catch (Exception e) {
        }
    }
}
