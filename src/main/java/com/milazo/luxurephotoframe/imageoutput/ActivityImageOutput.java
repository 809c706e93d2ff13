/*
 * Lists saved images from the external MediaStore in a grid and lets the user view, delete or
 * share one. Nearly all state is static and tied to the most recently created instance. loadImages
 * runs a filtered query, showImages copies each row's path and id into imageItems and binds a new
 * adapter, and the cursor is then closed. Tapping an item opens an options dialog whose buttons
 * receive that item's path. confirmDelete removes the MediaStore row and the file, then starts a
 * media scan whose completion posts to refreshHandler, which reruns loadImages. onActivityResult
 * with request code 3333 and RESULT_OK triggers the same reload.
 */
package com.milazo.luxurephotoframe.imageoutput;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.loader.content.CursorLoader;

import app.settings.SettingsStore;
import app.imageoutput.ViewImageClickListener;
import app.imageoutput.DeleteClickListener;
import app.imageoutput.ShareImageClickListener;
import app.imageoutput.ImageListAdapter;
import app.imageoutput.ImageItem;

import com.milazo.luxurephotoframe.ActivityMainLauncher;
import com.milazo.luxurephotoframe.NetworkUtils;
import com.milazo.luxurephotoframe.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;

public class ActivityImageOutput extends Activity {

    /**
     * Replaced by a fresh list on every load that finds rows. It is left null when the query
     * returns no rows.
     */
    public static ArrayList<ImageItem> imageItems;
    /**
     * Set in onCreate and used as the Context by loadImages, showImages and confirmDelete, so none
     * of them may run before onCreate.
     */
    public static ActivityImageOutput instance = null;
    public static Dialog optionsDialog;
    /**
     * The no-argument Handler binds to the Looper of the thread that initialises this class.
     * handleMessage ignores the message's contents, so any message, such as 0, triggers a full
     * reload.
     */
    public static Handler refreshHandler = new Handler() {
        public void handleMessage(Message msg) {
            ActivityImageOutput.loadImages();
        }
    };
    /**
     * Holds the row count of the last query, or 0 when the query returned a null cursor.
     */
    public static int imageCount;
    public static LinearLayout emptyView;
    public static GridView gridView = null;
    /**
     * Passed to setSelection after each reload. Its int default of 0 selects the first item.
     */
    public static int selectedPosition;
    public static Button deleteButton;
    public static Button shareButton;
    public static Button viewButton;
    /**
     * Static, but closed at the end of every loadImages call, so it cannot be read afterwards.
     */
    public static Cursor cursor;
    public static ImageListAdapter imageAdapter;
    public static SettingsStore prefs;

    public AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_creations);

        prefs = SettingsStore.getInstance(this);

        instance = this;

        gridView = (GridView) findViewById(R.id.gridviewSavedImages);
        TextView txt = (TextView) findViewById(R.id.txt);
        InterstitialAd interstitialAd = ActivityMainLauncher.interstitialAd;
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            ActivityMainLauncher.interstitialAd.show();
        }

        // The banner starts hidden and becomes visible only in onAdLoaded. When offline, no
        // request is made.
        adView = (AdView) findViewById(R.id.ad);
        adView.setVisibility(View.GONE);
        if (NetworkUtils.isOnline(this)) {
            adView.loadAd(new AdRequest.Builder().build());
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
        emptyView = (LinearLayout) findViewById(R.id.emptyView);

        // Order matters here: loadImages uses instance, prefs, gridView and emptyView, so all four
        // must be assigned before this call.
        loadImages();

        if (imageCount < 1)
            emptyView.setVisibility(View.VISIBLE);
        else
            emptyView.setVisibility(View.GONE);
    }


    /**
     * CursorLoader.loadInBackground is called directly, so the query runs on the calling thread
     * and blocks it until the rows arrive.
     */
    public static void loadImages() {
        String[] projection = {MediaStore.Images.ImageColumns._ID,
                MediaStore.Images.ImageColumns.DATA,
                MediaStore.Images.ImageColumns.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.SIZE,
                MediaStore.Images.ImageColumns.DATE_TAKEN};

        // Every static result is cleared first, so a failed or empty query leaves no stale list or
        // adapter behind.
        imageCount = 0;
        cursor = null;
        imageAdapter = null;
        imageItems = null;
        gridView.setVisibility(View.VISIBLE);
        // The selection keeps rows whose DATA path contains the text between the percent signs and
        // whose SIZE is above "0". Rows are ordered by DATE_TAKEN, newest first.
        final CursorLoader loader = new CursorLoader(instance,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                MediaStore.Images.ImageColumns.DATA + " like ? AND " + MediaStore.Images.ImageColumns.SIZE + " > ?",
                new String[]{"%Mylax%", "0"},
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        cursor = loader.loadInBackground();
        if (cursor != null) {
            imageCount = cursor.getCount();
            // Remember how many saved images were found.
            prefs.editor.putInt(prefs.videoCountKey, imageCount).commit();
        }
        try {
            // The grid is looked up again through instance so that it belongs to the most recently
            // created activity.
            gridView = (GridView) instance.findViewById(R.id.gridviewSavedImages);

            if (cursor != null && cursor.getCount() > 0) {

                imageCount = cursor.getCount();
                if (imageCount < 1)
                    emptyView.setVisibility(View.VISIBLE);
                else
                    emptyView.setVisibility(View.GONE);

                // The cursor is still open here. showImages reads it, and the finally block below
                // closes it.
                showImages(cursor);
            } else {
                // This branch covers a null cursor and a cursor with zero rows. For example, with
                // 0 rows imageCount is 0, so the inner block is skipped, the grid is hidden and
                // one toast is shown.
                if (imageCount >= 1 && cursor != null) {
                    emptyView.setVisibility(View.GONE);
                    gridView.setVisibility(View.GONE);
                    Toast.makeText(instance, "No Image Found..", Toast.LENGTH_SHORT).show();
                }
                gridView.setVisibility(View.GONE);
                Toast.makeText(instance, "No Image Found.", Toast.LENGTH_SHORT).show();
            }
        } finally {
            // The cursor closes even when showImages throws. showImages must therefore copy
            // everything it needs into imageItems before returning.
            if (cursor != null) {
                cursor.close();
            }
        }
    }


    /**
     * Walks the cursor by absolute position and copies each row's DATA path and _ID into a new
     * ImageItem with false as its third argument. It does not close the cursor; its caller does.
     * With 3 rows, imageItems ends with size 3 and imageCount becomes 3.
     */
    public static void showImages(Cursor cursor) {

        if (cursor.getCount() > 0) {
            imageItems = new ArrayList<ImageItem>();

            for (int i = 0; i < cursor.getCount(); i++) {
                cursor.moveToPosition(i);
                int dataColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                int idColumnIndex = cursor.getColumnIndex(MediaStore.Images.Media._ID);
                String imgPath = cursor.getString(dataColumnIndex).toString();
                int imageId = cursor.getInt(idColumnIndex);
                // The id becomes a String by concatenation, so _ID 42 is stored as "42".
                imageItems.add(new ImageItem(imgPath, imageId + "", false));
            }
            imageCount = imageItems.size();
            // A new adapter is built on each reload and replaces the one on the grid.
            imageAdapter = new ImageListAdapter(instance, 0, imageItems);
            gridView.setAdapter(imageAdapter);
            gridView.setSelection(selectedPosition);

            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                    // System.gc() only asks the runtime for a collection. It does not wait for
                    // one.
                    System.gc();
                    // position indexes the imageItems that is current at click time, because
                    // every reload replaces the list.
                    String imgPath = imageItems.get(position).path;
                    // Static and overwritten on each tap, so it always refers to the most recently
                    // opened options dialog.
                    optionsDialog = new Dialog(instance);
                    optionsDialog.getWindow();
                    optionsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    Window window = optionsDialog.getWindow();
                    window.setGravity(Gravity.CENTER);
                    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                    optionsDialog.setContentView(R.layout.img_options_dialog);
                    optionsDialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
                    // Unlike the unlock-style dialogs, this one closes on back or on a touch
                    // outside it.
                    optionsDialog.setCanceledOnTouchOutside(true);
                    optionsDialog.setCancelable(true);
                    optionsDialog.show();
                    viewButton = (Button) optionsDialog.findViewById(R.id.viewImg);
                    deleteButton = (Button) optionsDialog.findViewById(R.id.deleteImg);
                    shareButton = (Button) optionsDialog.findViewById(R.id.shareImg);
                    buttonEffect(viewButton);
                    buttonEffect(deleteButton);
                    buttonEffect(shareButton);
                    // Each listener captures the path as it was at tap time, so a later reload
                    // does not change which file it acts on.
                    viewButton.setOnClickListener(new ViewImageClickListener(imgPath));
                    deleteButton.setOnClickListener(new DeleteClickListener(imgPath));
                    shareButton.setOnClickListener(new ShareImageClickListener(imgPath));

                }
            });

            // Runs on every reload that finds rows.
            instance.registerForContextMenu(gridView);
        }
    }


    /**
     * Shows a Delete/Cancel prompt. OK first removes the MediaStore rows whose DATA equals path,
     * then deletes the file if it exists. It then scans the path and, when the scan completes,
     * sends message 0 to refreshHandler so the grid reloads. The outer thread only starts the
     * inner thread, and scanFile itself reports back through its callback.
     */
    public static void confirmDelete(final String path) {

        AlertDialog.Builder builder = new AlertDialog.Builder(instance);
        builder.setTitle("Delete");
        builder.setMessage("Do you want to delete this Image");
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {

                String where = MediaStore.Images.Media.DATA + "=?";
                // The count of deleted rows is not checked. The file deletion below runs whether
                // or not any row matched.
                instance.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, where, new String[]{path});

                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                }
                Thread t = new Thread(new Runnable() {

                    public void run() {

                        Thread innerThread = new Thread(new Runnable() {

                            @Override
                            public void run() {


                                MediaScannerConnection.scanFile(instance, new String[]{path}, null,
                                        new MediaScannerConnection.OnScanCompletedListener() {
                                            // This path parameter hides the outer path. The
                                            // callback uses neither it nor uri, only the fact that
                                            // the scan finished.
                                            public void onScanCompleted(String path, Uri uri) {
                                                refreshHandler.sendEmptyMessage(0);
                                            }
                                        });


                            }
                        });
                        innerThread.start();
                    }
                });
                t.start();
            }
        });
        // Cancel does nothing beyond the builder's default dismissal of the dialog.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        AlertDialog alert = builder.create();
        alert.show();
    }

    // Darkens the button's background while it is pressed.
    public static void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        // SRC_ATOP draws the colour only where the background already has alpha,
                        // so transparent parts of the button stay clear.
                        v.getBackground().setColorFilter(0x4D000000, PorterDuff.Mode.SRC_ATOP);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        break;
                    }
                    default:
                        // Any action other than down or up returns without calling invalidate, so
                        // the current tint stays as it is.
                        return false;
                }
                v.invalidate();
                return false;
            }
        });
    }

    public void actFinish(View v) {
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only request code 3333 with RESULT_OK reloads the list. An exception from sending
        // is ignored.
        if (requestCode == 3333 && resultCode == RESULT_OK) {
            try {
                // Any exception thrown while sending is caught and ignored.
                refreshHandler.sendEmptyMessage(0);
            } catch (Exception ex) {
            }


        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        // Any exception from destroy() is swallowed so that super.onDestroy() always runs.
        try {
            if (adView != null) {
                adView.destroy();
            }
        } catch (Exception ex) {
        }
        super.onDestroy();
    }

    public void onPause() {
        // The banner is paused before super.onPause(). Its matching resume() is in onResume.
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }
}
