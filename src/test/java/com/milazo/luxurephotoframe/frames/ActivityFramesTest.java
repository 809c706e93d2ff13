/*
 * Tests ActivityFrames, the frame picker grid: which of its 16 cells are locked, picking a free
 * frame, and the unlock dialog with its offline, failed-ad and rewarded paths. A picked frame
 * finishes the activity with RESULT_OK and leaves its drawable id in the static pickedFrameId.
 * setUp builds a new activity for each test, and the helpers idle the main looper so posted ad
 * retries and grid refreshes run before the asserts.
 */
package com.milazo.luxurephotoframe.frames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import app.settings.SettingsStore;

import com.google.android.gms.ads.reward.RewardItem;
import com.milazo.luxurephotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ActivityFramesTest {
    /**
     * Zero-based grid positions that show the lock overlay; every other position is free.
     */
    static final List<Integer> LOCKED = Arrays.asList(2, 4, 5, 6, 8, 10, 13, 15);
    ActivityFrames activity;

    @Before
    public void setUp() {
        SettingsStore.instance = null;
        activity = Robolectric.buildActivity(ActivityFrames.class).setup().get();
        idle();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    boolean locked(int pos) {
        // Asks the adapter for a fresh cell with no recycled view, so the cell reflects the
        // adapter's current lock state rather than what the grid has drawn.
        View cell = activity.adapter.getView(pos, null, activity.gridView);
        return cell.findViewById(R.id.layoutLock).getVisibility() == View.VISIBLE;
    }

    // the cell the grid itself shows
    boolean shownLocked(int pos) {
        // Grid children are indexed from the first visible position, so with position 0 first
        // visible, position 5 is child 5.
        View cell = activity.gridView.getChildAt(pos - activity.gridView.getFirstVisiblePosition());
        return cell.findViewById(R.id.layoutLock).getVisibility() == View.VISIBLE;
    }

    void tap(int pos) {
        // Passes no view, so the item handler works from the position alone.
        activity.gridView.performItemClick(null, pos, pos);
        idle();
    }

    void assertPicked(int drawable) {
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals(drawable, ActivityFrames.pickedFrameId);
    }

    /**
     * Taps a locked position and returns the unlock dialog, checking that a locked tap neither
     * picks a frame nor finishes the activity.
     */
    Dialog unlockDialog(int pos) {
        tap(pos);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        return dialog;
    }

    @Test
    public void gridShowsSixteenFramesLockedAtPremiumPositions() {
        assertEquals(16, activity.gridView.getAdapter().getCount());
        for (int pos = 0; pos < 16; pos++) {
            assertEquals("position " + pos, LOCKED.contains(pos), locked(pos));
        }
    }

    @Test
    public void tapOnUnlockedFramePicksIt() {
        tap(3);
        assertPicked(R.drawable.frm_bday04);
    }

    @Test
    public void unlockDialogCancelAndOffline() {
        Dialog dialog = unlockDialog(2);
        dialog.findViewById(R.id.btnAddTxtCancel).performClick();
        assertFalse(dialog.isShowing());

        // With no active network, confirming closes the dialog with a toast and never creates the
        // progress dialog.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        dialog = unlockDialog(4);
        dialog.findViewById(R.id.btnAddTxtOk).performClick();
        idle();
        assertFalse(dialog.isShowing());
        assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
        assertNull(activity.progressDialog);
    }

    @Test
    public void failedAdLoadIsRetriedThreeTimes() {
        // performClick without idling shows the progress dialog, and the idle that follows runs
        // the failing load and its retries.
        unlockDialog(2).findViewById(R.id.btnAddTxtOk).performClick();
        assertTrue(activity.progressDialog.isShowing());
        idle();
        // the first load and three retries each failed
        assertEquals(4, activity.rewardState);
        assertFalse(activity.progressDialog.isShowing());
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rewardUnlocksTheTappedFrame() {
        // The tapped position is kept after cancel: the reward later unlocks position 5 and leaves
        // position 4 locked.
        unlockDialog(5).findViewById(R.id.btnAddTxtCancel).performClick();
        assertTrue(shownLocked(5));
        activity.rewardedAd.listener.onRewarded(new RewardItem());
        // The idle lets the grid redraw before its shown cell is read.
        idle();
        assertFalse(shownLocked(5));
        assertTrue(shownLocked(4));
        tap(5);
        assertPicked(R.drawable.frm_bday06);
    }
}
