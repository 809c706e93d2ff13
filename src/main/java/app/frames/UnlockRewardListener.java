package app.frames;

import android.widget.Toast;

import b.e.b.a.a.w.c_2;
import b.e.b.a.e.a.lf;

import com.milazo.luxurephotoframe.frames.ActivityFrames;

public class UnlockRewardListener implements c_2 {
    public final ActivityFrames frames;

    public UnlockRewardListener(ActivityFrames frames) {
        this.frames = frames;
    }

    /**
     * Closing the progress dialog ignores any failure, so showRewardedAd always runs.
     */
    public void B() {
        try {
            this.frames.progressDialog.cancel();
            this.frames.progressDialog.dismiss();
        } catch (Exception e) {
        }
        this.frames.showRewardedAd();
    }

    public void a(lf rewardItem) {
        Toast.makeText(this.frames, "Now You can use this frame.", Toast.LENGTH_SHORT).show();
        // Storing false clears the lock for the saved position, and the refresh hides its overlay.
        this.frames.prefs.setUnlocked(false, this.frames.position);
        this.frames.adapter.notifyDataSetChanged();
    }

    public void y() {
    }

    public void z() {
    }

    public void l() {
    }

    public void A() {
    }

    public void k() {
    }

    public void a(int i) {
        ActivityFrames activityFrames = this.frames;
        // Each call counts one more failure. While rewardState is 3 or below another load is
        // tried; after that the user is told and the dialog is closed.
        activityFrames.rewardState++;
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
