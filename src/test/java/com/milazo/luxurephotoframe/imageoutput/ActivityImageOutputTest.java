/*
 * Robolectric tests for ActivityImageOutput, which lists the images of the Mylax folder on
 * external storage. Each test writes small JPEGs, starts the activity with MediaProvider
 * registered under the media authority, and checks the grid, the empty view, the saved count and
 * the view, share and delete buttons of the options dialog. The tests read the activity's views,
 * items, dialog and refresh handler as static fields, so these reflect only the latest start().
 * The main looper is idled after each start and click, so that posted work has run before the
 * asserts.
 */
package com.milazo.luxurephotoframe.imageoutput;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import app.settings.SettingsStore;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class ActivityImageOutputTest {
    /**
     * Kept so tests can count the rows of its images table through db directly.
     */
    MediaProvider provider;
    File mylax;

    @Before
    public void setUp() {
        // The activity's MediaStore queries reach this provider, which indexes the files under
        // external storage when queried, so images written before start() are listed.
        provider = Robolectric.setupContentProvider(MediaProvider.class, "media");
        // The store keeps the first Context it was given; each test has a new application.
        SettingsStore.instance = null;
        mylax = new File(Environment.getExternalStorageDirectory(), "Mylax");
    }

    /**
     * Writes a real 4x4 JPEG under a .jpg name so the provider indexes it; the provider stores the
     * last-modified time set here as datetaken, so the times given decide which image is newer.
     */
    File image(File dir, String name, long time) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        f.setLastModified(time);
        return f;
    }

    ActivityImageOutput start() {
        // setup() takes the activity through create, start and resume; idling then runs whatever
        // was posted meanwhile.
        ActivityImageOutput a = Robolectric.buildActivity(ActivityImageOutput.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    void clickItem(int position) {
        // Uses the child already laid out at that index, and passes the index again as the item
        // id.
        ActivityImageOutput.gridView.performItemClick(ActivityImageOutput.gridView.getChildAt(position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    int savedCount() {
        // -1 is only the default, so it means the count was never written.
        return SettingsStore.instance.prefs.getInt(SettingsStore.instance.videoCountKey, -1);
    }

    @Test
    public void listsSavedImagesNewestFirstAndStoresCount() throws Exception {
        File older = image(mylax, "laxpic1.jpg", 1000000L);
        File newer = image(mylax, "laxpic2.jpg", 2000000L);
        // an image outside Mylax is not one of the app's creations
        image(new File(Environment.getExternalStorageDirectory(), "DCIM"), "other.jpg", 3000000L);
        start();

        // Two rows, not three, with laxpic2 (time 2000000) ahead of laxpic1 (1000000).
        assertEquals(2, ActivityImageOutput.gridView.getAdapter().getCount());
        assertEquals(newer.getPath(), ActivityImageOutput.imageItems.get(0).path);
        assertEquals(older.getPath(), ActivityImageOutput.imageItems.get(1).path);
        assertEquals(View.GONE, ActivityImageOutput.emptyView.getVisibility());
        assertEquals(2, savedCount());
    }

    @Test
    public void emptyStoreShowsEmptyView() {
        start();

        assertEquals(View.VISIBLE, ActivityImageOutput.emptyView.getVisibility());
        assertEquals(View.GONE, ActivityImageOutput.gridView.getVisibility());
        // An empty listing still writes 0, unlike the -1 default.
        assertEquals(0, savedCount());
    }

    @Test
    public void viewAndShareStartIntentsWithThePath() throws Exception {
        File f = image(mylax, "laxpic1.jpg", 1000000L);
        ActivityImageOutput a = start();

        // A tap opens optionsDialog; each button must start its intent and then close the dialog.
        clickItem(0);
        ActivityImageOutput.viewButton.performClick();
        Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("image/*", view.getType());
        // Only the path is compared, so the scheme of the Uri is left open.
        assertEquals(f.getPath(), view.getData().getPath());
        assertFalse(ActivityImageOutput.optionsDialog.isShowing());

        clickItem(0);
        ActivityImageOutput.shareButton.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share is wrapped in a chooser, so the ACTION_SEND intent comes back as the chooser's
        // EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(f.getPath(), ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertFalse(ActivityImageOutput.optionsDialog.isShowing());
    }

    @Test
    public void deleteRemovesRowAndFileOnlyAfterOk() throws Exception {
        File older = image(mylax, "laxpic1.jpg", 1000000L);
        File newer = image(mylax, "laxpic2.jpg", 2000000L);
        start();

        // Position 0 is laxpic2, the newer file.
        clickItem(0);
        ActivityImageOutput.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Cancelling must leave both files and both rows.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(newer.exists() && older.exists());
        // Counted on the table itself: provider.query would first drop the rows of missing files
        // and index the files on disk, which would hide whether the activity deleted the row.
        assertEquals(2, DatabaseUtils.queryNumEntries(provider.db, "images"));

        clickItem(0);
        ActivityImageOutput.deleteButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, DatabaseUtils.queryNumEntries(provider.db, "images"));

        // The scan runs on a thread of its own; under Robolectric it only records the path and
        // never calls back, so once it ran the test plays the host's completion callback itself.
        for (int i = 0; i < 100 && !ShadowMediaScannerConnection.getSavedPaths().contains(newer.getPath()); i++)
            Thread.sleep(20);
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(newer.getPath()));
        ActivityImageOutput.refreshHandler.sendEmptyMessage(0);
        shadowOf(Looper.getMainLooper()).idle();
        // After the refresh only laxpic1 is left.
        assertEquals(1, ActivityImageOutput.gridView.getAdapter().getCount());
        assertEquals(older.getPath(), ActivityImageOutput.imageItems.get(0).path);
    }
}
