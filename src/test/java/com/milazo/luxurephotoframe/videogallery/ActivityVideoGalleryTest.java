/*
 * Robolectric tests for ActivityVideoGallery, which lists the image folders on external storage as
 * buckets and opens a bucket to list its files. On a pick it stores the path in the static
 * recordedPath, sets RESULT_OK and finishes. Its camera button starts an image capture, and the
 * captured image must become the pick even after a recreation. setUp clears the statics
 * SettingsStore.instance and recordedPath, which outlive each test's activity, and registers
 * MediaProvider, which indexes the files written before start(). tap and assertBuckets go through
 * the grid's adapter, whose items are BucketItem both for buckets and for files.
 */
package com.milazo.luxurephotoframe.videogallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListAdapter;

import app.settings.SettingsStore;
import app.settings.gallery.BucketItem;

import com.android.providers.media.MediaProvider;
import com.milazo.luxurephotoframe.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

@RunWith(RobolectricTestRunner.class)
public class ActivityVideoGalleryTest {
    /**
     * Kept so a test can recreate the activity, as on a rotation.
     */
    ActivityController<ActivityVideoGallery> controller;
    ActivityVideoGallery activity;

    @Before
    public void setUp() {
        SettingsStore.instance = null;
        // This field is static, so without the reset a pick from an earlier test would still
        // satisfy assertPicked or fail the null checks.
        ActivityVideoGallery.recordedPath = null;
        Robolectric.setupContentProvider(MediaProvider.class, "media");
    }

    /**
     * The extension alone decides whether the provider indexes a file, so cat.png is listed
     * although its bytes are JPEG; the time becomes the file's datetaken.
     */
    static String image(String dir, String name, long time) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), dir + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        file.setLastModified(time);
        return file.getPath();
    }

    void start() {
        controller = Robolectric.buildActivity(ActivityVideoGallery.class).setup();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    BucketItem item(int pos) {
        return (BucketItem) activity.gridView.getAdapter().getItem(pos);
    }

    void tap(String name) {
        ListAdapter adapter = activity.gridView.getAdapter();
        for (int pos = 0; pos < adapter.getCount(); pos++) {
            if (item(pos).name.equals(name)) {
                // A null view is passed, so this works only while the click handling reads the
                // position.
                activity.gridView.performItemClick(null, pos, pos);
                return;
            }
        }
        throw new AssertionError(name);
    }

    void assertBuckets(String... names) {
        // Comparing the count first catches extra entries after the named ones.
        assertEquals(names.length, activity.gridView.getAdapter().getCount());
        for (int pos = 0; pos < names.length; pos++) {
            assertEquals(names[pos], item(pos).name);
        }
    }

    void assertPicked(String path) {
        assertEquals(path, ActivityVideoGallery.recordedPath);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void imagesInTwoFoldersShowAsTwoBucketsThenPickOne() throws IOException {
        image("Trips", "old.jpg", 1000000L);
        String newest = image("Trips", "new.jpg", 3000000L);
        image("Pets", "cat.png", 2000000L);
        start();
        // Buckets come newest first by their newest image: Trips holds new.jpg at 3000000, ahead
        // of cat.png at 2000000, though it also holds the oldest file.
        assertBuckets("Trips", "Pets");

        tap("Trips");
        assertEquals("Trips", activity.titleText.getText().toString());
        assertBuckets("new.jpg", "old.jpg");
        activity.gridView.performItemClick(null, 0, 0);
        assertPicked(newest);
    }

    @Test
    public void noImagesToasts() {
        start();
        assertEquals("No Media Files available.", ShadowToast.getTextOfLatestToast());
        // When nothing is found, no adapter is set at all, not even an empty one.
        assertNull(activity.gridView.getAdapter());
    }

    @Test
    public void backFromABucketListsTheBucketsAgain() throws IOException {
        image("Trips", "a.jpg", 1000000L);
        image("Pets", "b.jpg", 2000000L);
        start();
        tap("Trips");
        // Clicking R.id.btn inside a bucket must return to the bucket list, as Back does below.
        activity.findViewById(R.id.btn).performClick();
        // Pets comes first now, since b.jpg at 2000000 is newer than a.jpg at 1000000.
        assertBuckets("Pets", "Trips");
        tap("Pets");
        activity.onBackPressed();
        assertBuckets("Pets", "Trips");
        assertFalse(activity.isFinishing());
        // in the bucket list again, a tap opens a bucket and back closes the screen
        tap("Trips");
        assertBuckets("a.jpg");
        // The first Back leaves the bucket; the second finishes the screen without a pick.
        activity.onBackPressed();
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertNull(ActivityVideoGallery.recordedPath);
    }

    @Test
    public void cameraCapturesIntoImageCam() throws IOException {
        start();
        ShadowActivity shadow = shadowOf(activity);
        activity.findViewById(R.id.btnCamera).performClick();
        Intent camera = shadow.getNextStartedActivity();
        // A cancelled capture picks nothing and, with no image stored, shows the empty-store
        // toast.
        shadow.receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals("No Media Files available.", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btnCamera).performClick();
        // Any other result code, here 5, counts as a failure that keeps the screen open.
        shadow.receiveResult(shadow.getNextStartedActivity(), 5, null);
        assertEquals("Failed to record video. Try again.", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.btnCamera).performClick();
        camera = shadow.getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output must be a content Uri of the media provider, not a file Uri.
        assertTrue(output.toString(), output.toString().startsWith("content://media/"));
        // the camera app writes the photo through the Uri it was given and returns RESULT_OK
        try (OutputStream out = activity.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // a rotation while the camera is in front: the new screen takes the result
        activity = controller.recreate().get();
        // The result reaches only the recreated instance, so the capture target must survive
        // recreation.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        File photo = new File(ActivityVideoGallery.recordedPath);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "ImageCam"), photo.getParentFile());
        // The photo lands directly in ImageCam under external storage, named ImageCam_ plus digits
        // and .jpg.
        assertTrue(photo.getName().matches("ImageCam_\\d+\\.jpg"));
        // A non-empty file shows that the bytes written through the output Uri reached the
        // recorded path.
        assertTrue(photo.length() > 0);
        assertPicked(photo.getPath());
    }
}
