/*
 * Drives ActivityFrameDecorator, the frame editor, end to end under Robolectric with native
 * graphics. It also supplies the start, click, touch, idle and inDialog helpers that the items
 * test imports. Every helper drains the main looper after acting, so posted work such as layout,
 * dialogs and result handling has finished before a test asserts. The tests cover frame scaling,
 * dragging the photo, the border controls, loading and flipping a picked photo, switching and
 * reward-unlocking frames, and saving the editing area to a file that ActivityImageOutput lists.
 */
package com.milazo.luxurephotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.ExifInterface;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import app.settings.SettingsStore;

import com.android.providers.media.MediaProvider;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.milazo.luxurephotoframe.imageoutput.ActivityImageOutput;
import com.milazo.luxurephotoframe.videogallery.ActivityVideoGallery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivityFrameDecoratorTest {

    @Before
    public void setUp() {
        // The store keeps the first Context it was given; each test has a new application.
        SettingsStore.instance = null;
    }

    /**
     * Launches the editor with the frame drawable id in the frameId extra, as the launcher does,
     * and runs it through create, start and resume. It then idles so the frame bitmap and layout
     * are ready.
     */
    static ActivityFrameDecorator start(int frameId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityFrameDecorator.class).putExtra("frameId", frameId);
        ActivityFrameDecorator a = Robolectric.buildActivity(ActivityFrameDecorator.class, intent).setup().get();
        idle();
        return a;
    }

    /**
     * Runs every task queued on the main looper; with Robolectric's paused looper, posted work
     * would otherwise stay undone.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View v) {
        v.performClick();
        idle();
    }

    /**
     * Builds a single-pointer event at (x, y) with zero times and meta state, then dispatches it
     * through the view's own touch handling.
     */
    static void touch(View v, int action, float x, float y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
        idle();
    }

    static View inDialog(int id) {
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    /**
     * Compares each RGB channel within 40 and ignores alpha, because JPEG compression and scaling
     * shift colours. For example, 0xFF1EE60A passes as green, since its channels differ by 30, 25
     * and 10. The hex string of the actual colour is the failure message.
     */
    static void assertColor(int expected, int actual) {
        assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
                && Math.abs(Color.green(expected) - Color.green(actual)) < 40 && Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
    }

    @Test
    public void opensWithTheFrameAtScreenWidth() {
        ActivityFrameDecorator a = start(R.drawable.frm_bday03);
        int width = a.getResources().getDisplayMetrics().widthPixels;
        // the frame art is 240 x 320
        assertEquals(width, a.frameBitmap.getWidth());
        // The height keeps the art's 240 x 320 ratio: on a 320 px wide screen it is 320 * 320 /
        // 240 = 426, with integer division dropping the fraction.
        assertEquals(width * 320 / 240, a.frameBitmap.getHeight());
        // The scaled bitmap is the very object drawn behind the photo, not a copy.
        assertSame(a.frameBitmap, ((BitmapDrawable) a.photoView.getBackground()).getBitmap());
        // A corner pixel matches the decoded art, so scaling keeps the content in place.
        assertEquals(BitmapFactory.decodeResource(a.getResources(), R.drawable.frm_bday03).getPixel(2, 2), a.frameBitmap.getPixel(2, 2));
        // The editing area is sized to the frame bitmap in both directions.
        assertEquals(width, a.editingLayout.getWidth());
        assertEquals(a.frameBitmap.getHeight(), a.editingLayout.getHeight());

        // On a screen as wide as the art, the decoded bitmap is the one shown.
        RuntimeEnvironment.setQualifiers("w240dp");
        a = start(R.drawable.frm_bday03);
        assertEquals(240, a.frameBitmap.getWidth());
        // Because this bitmap is shown as it is, it must stay unrecycled.
        assertFalse(a.frameBitmap.isRecycled());
    }

    @Test
    public void oneFingerDragTranslatesThePhoto() {
        ActivityFrameDecorator a = start(R.drawable.frm_bday01);
        // A small bitmap gives the view something to move; the drag changes the image matrix, not
        // the bitmap.
        a.mainImageView.setImageBitmap(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        touch(a.mainImageView, MotionEvent.ACTION_DOWN, 50, 50);
        // Moving from (50, 50) to (80, 110) translates the matrix by the difference, 30 across and
        // 60 down.
        touch(a.mainImageView, MotionEvent.ACTION_MOVE, 80, 110);
        float[] values = new float[9];
        a.mainImageView.getImageMatrix().getValues(values);
        assertEquals(30f, values[Matrix.MTRANS_X], 0.01f);
        assertEquals(60f, values[Matrix.MTRANS_Y], 0.01f);
    }

    @Test
    public void borderStopsAt0And25AndItsColourPickerPaintsTheBackground() {
        ActivityFrameDecorator a = start(R.drawable.frm_bday01);
        // The border button shows its options bar, whose controls change borderSize and the inner
        // layout's margins.
        click(a.borderButtonLayout);
        assertEquals(View.VISIBLE, a.borderOptionsBar.getVisibility());
        // Decrementing from the starting value stays at 0, so the lower bound holds.
        click(a.borderDecButton);
        assertEquals(0, a.borderSize);
        // Twenty-seven increments overshoot the range. The stop at 25 shows both in the label and
        // in the inner layout's top margin, which takes the size directly as pixels.
        for (int i = 0; i < 27; i++) {
            click(a.borderIncButton);
        }
        assertEquals("25", a.borderSizeText.getText().toString());
        assertEquals(25, ((RelativeLayout.LayoutParams) a.editingInnerLayout.getLayoutParams()).topMargin);
        // Twenty-seven decrements from 25 end back at 0, and the margin follows.
        for (int i = 0; i < 27; i++) {
            click(a.borderDecButton);
        }
        assertEquals(0, a.borderSize);
        assertEquals(0, ((RelativeLayout.LayoutParams) a.editingInnerLayout.getLayoutParams()).topMargin);

        // The editing area starts white, and a touch on the colour picker sets its background
        // colour directly.
        assertEquals(Color.WHITE, ((ColorDrawable) a.editingLayout.getBackground()).getColor());
        // the strip starts with black at its left end
        touch(a.borderColorPicker, MotionEvent.ACTION_DOWN, 0, 5);
        assertEquals(Color.BLACK, ((ColorDrawable) a.editingLayout.getBackground()).getColor());
    }

    @Test
    public void pickedPhotoIsTurnedFittedCentredAndFlipped() throws Exception {
        ActivityFrameDecorator a = start(R.drawable.frm_bday01);
        // without a photo, flip only closes its dialog
        click(a.flipButton);
        click(inDialog(R.id.flipHorizontal));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // No composed bitmap exists until a photo is picked.
        assertNull(a.composedBitmap);

        // a 200 x 100 photo in four colours, taken turned by 90 degrees (EXIF orientation 6)
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        // The quadrants are 100 x 50 blocks, where i % 2 picks the column and i / 2 the row. That
        // gives red top-left, green top-right and blue bottom-left, while i = 3 draws yellow from
        // (100, 50) to (200, 100).
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        int[] colors = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colors[i]);
            new Canvas(bitmap).drawRect(i % 2 * 100, i / 2 * 50, i % 2 * 100 + 100, i / 2 * 50 + 50, paint);
        }
        FileOutputStream out = new FileOutputStream(photo);
        bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        out.close();
        // The orientation tag is written after compression, so the JPEG pixels stay landscape and
        // only EXIF says to turn them.
        ExifInterface exif = new ExifInterface(photo.getPath());
        exif.setAttribute("Orientation", "6");
        exif.saveAttributes();

        // The image button asks ActivityVideoGallery for a result with code 1111. The editor takes
        // the path from the static recordedPath, which is why an empty result Intent is enough.
        click(a.imageButton);
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(ActivityVideoGallery.class.getName(), request.intent.getComponent().getClassName());
        assertEquals(1111, request.requestCode);
        ActivityVideoGallery.recordedPath = photo.getPath();
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        idle();

        // The shown bitmap is composedBitmap itself, sized exactly to photoView.
        Bitmap shown = ((BitmapDrawable) a.mainImageView.getDrawable()).getBitmap();
        assertSame(a.composedBitmap, shown);
        // The photo is fitted into w x h and centred, so when w is larger than h/2 the strips at
        // each side stay transparent, as the x = 2 check shows.
        int w = a.photoView.getWidth(), h = a.photoView.getHeight();
        assertEquals(w, shown.getWidth());
        assertEquals(h, shown.getHeight());
        // turned upright it is h/2 wide and h high, centred: blue red / yellow green
        assertEquals(0, Color.alpha(shown.getPixel(2, h / 2)));
        // Turning 90 degrees clockwise puts the original bottom-left blue at top-left and yellow
        // at bottom-left. The picture is h/2 wide, so each quadrant is h/4 wide and the sample
        // points sit h/8 either side of the centre.
        assertColor(Color.BLUE, shown.getPixel(w / 2 - h / 8, h / 4));
        assertColor(Color.RED, shown.getPixel(w / 2 + h / 8, h / 4));
        assertColor(Color.YELLOW, shown.getPixel(w / 2 - h / 8, 3 * h / 4));

        // A horizontal flip mirrors the composed bitmap left to right, so red now sits where blue
        // was.
        click(a.flipButton);
        click(inDialog(R.id.flipHorizontal));
        assertColor(Color.RED, a.composedBitmap.getPixel(w / 2 - h / 8, h / 4));
        // The vertical flip acts on the already mirrored image, so the top-left point now holds
        // green: flips accumulate on composedBitmap.
        click(a.flipButton);
        click(inDialog(R.id.flipVertical));
        assertColor(Color.GREEN, a.composedBitmap.getPixel(w / 2 - h / 8, h / 4));
        // After both flips the image view still shows whatever composedBitmap now holds.
        assertSame(a.composedBitmap, ((BitmapDrawable) a.mainImageView.getDrawable()).getBitmap());
    }

    @Test
    public void frameBarChangesUnlockedFramesAndUnlocksLockedOnesByReward() {
        ActivityFrameDecorator a = start(R.drawable.frm_bday02);
        click(a.photoFrameButton);
        // The frame bar's items sit in one child group of frameList, one item per frame, 16 in
        // all.
        ViewGroup items = (ViewGroup) a.frameList.getChildAt(0);
        assertEquals(16, items.getChildCount());
        // the current frame is marked; position 2 is a premium one
        assertEquals(0xFFFF9800, ((ColorDrawable) items.getChildAt(1).getBackground()).getColor());
        // Only the current frame's item (position 1, for frm_bday02) gets the marked colour, and
        // the others are transparent.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) items.getChildAt(0).getBackground()).getColor());
        // The lock overlay is shown on premium positions and hidden on free ones.
        assertEquals(View.VISIBLE, items.getChildAt(2).findViewById(R.id.layoutLock).getVisibility());
        assertEquals(View.GONE, items.getChildAt(3).findViewById(R.id.layoutLock).getVisibility());

        // Tapping free position 3 switches to frm_bday04 and replaces the background bitmap.
        click(items.getChildAt(3));
        assertEquals(R.drawable.frm_bday04, a.frameId);
        assertSame(a.frameBitmap, ((BitmapDrawable) a.photoView.getBackground()).getBitmap());
        // The item group is fetched again before checking, and the mark has moved to position 3.
        items = (ViewGroup) a.frameList.getChildAt(0);
        assertEquals(0xFFFF9800, ((ColorDrawable) items.getChildAt(3).getBackground()).getColor());

        // locked: the unlock dialog; the ad never loads, so three retries, then the user is told
        click(items.getChildAt(2));
        // A locked item leaves the frame unchanged and only opens the unlock dialog.
        assertEquals(R.drawable.frm_bday04, a.frameId);
        // Confirming starts the ad load. click idles the looper, so the failed first load and its
        // retries all run before the toast is checked and rewardState reads 4.
        click(inDialog(R.id.btnAddTxtOk));
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertEquals(4, a.rewardState);
        assertFalse(a.progressDialog.isShowing());

        // a loaded ad closes the progress; a reward unlocks the position
        click(items.getChildAt(2));
        // performClick without idling leaves the load pending, so the progress dialog is still up
        // when the test delivers the load callback itself.
        inDialog(R.id.btnAddTxtOk).performClick();
        assertTrue(a.progressDialog.isShowing());
        RewardedVideoAd ad = a.rewardedVideoAd;
        // Calling the ad's listener directly plays the loaded callback and then the rewarded one.
        ad.listener.onRewardedVideoAdLoaded();
        assertFalse(a.progressDialog.isShowing());
        ad.listener.onRewarded(new RewardItem());
        assertEquals("Now You can use this frame.", ShadowToast.getTextOfLatestToast());
        // After the reward the refetched bar shows position 2 unlocked, and a tap on it now picks
        // frm_bday03.
        items = (ViewGroup) a.frameList.getChildAt(0);
        assertEquals(View.GONE, items.getChildAt(2).findViewById(R.id.layoutLock).getVisibility());
        click(items.getChildAt(2));
        assertEquals(R.drawable.frm_bday03, a.frameId);
    }

    @Test
    public void saveWritesTheEditingAreaAsJpegWithoutHandles() throws Exception {
        ActivityFrameDecorator a = start(R.drawable.frm_bday01);
        click(a.stickersButton);
        click(((ViewGroup) a.stickerList.getChildAt(0)).getChildAt(0));
        // The new sticker shows its delete handle before saving.
        assertEquals(View.VISIBLE, a.stickerView1.imageViewDelete.getVisibility());

        // Saving hides the handles first so they are not drawn into the image, and leaves them
        // invisible afterwards.
        click(a.saveButton);
        assertEquals(View.INVISIBLE, a.stickerView1.imageViewDelete.getVisibility());
        // Exactly one file, named laxpic followed by digits and .jpg, lands in the Mylax folder on
        // external storage.
        File[] files = new File(Environment.getExternalStorageDirectory(), "Mylax").listFiles();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("laxpic\\d+\\.jpg"));
        // The decoded file has the editing area's size, so the whole area is rendered at one pixel
        // per pixel.
        Bitmap saved = BitmapFactory.decodeStream(new FileInputStream(files[0]));
        assertEquals(a.editingLayout.getWidth(), saved.getWidth());
        assertEquals(a.editingLayout.getHeight(), saved.getHeight());
        assertEquals("Image Saved: " + files[0].getPath(), ShadowToast.getTextOfLatestToast());
        // The path is handed to the media scanner so the media store can list it.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(files[0].getPath()));
        // and My Creations lists it
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Registering MediaProvider lets ActivityImageOutput query the media store, and its static
        // imageItems list then starts with the saved file.
        Robolectric.buildActivity(ActivityImageOutput.class).setup();
        idle();
        assertEquals(files[0].getPath(), ActivityImageOutput.imageItems.get(0).path);
    }
}
