/*
 * Lists the device's media buckets in a grid and offers a camera button that captures a photo to a
 * new file and hands its path back. onCreate wires the grid, the back and camera buttons and the
 * ads, then calls loadBuckets. loadBuckets queries MediaStore image rows and builds one BucketItem
 * per distinct entry for a BucketAdapter. The camera click stores the target Uri in photoUri,
 * which onSaveInstanceState keeps across recreation so onActivityResult can turn it into
 * recordedPath and finish with RESULT_OK. The static galleryMode decides whether back leaves the
 * screen or reloads the bucket list.
 */
package com.milazo.luxurephotoframe.videogallery;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import app.settings.SettingsStore;
import app.settings.gallery.BucketAdapter;
import app.settings.gallery.BucketItem;
import app.settings.gallery.CameraTouchListener;
import app.settings.gallery.VideoListener;

import com.milazo.luxurephotoframe.ActivityMainLauncher;
import com.milazo.luxurephotoframe.NetworkUtils;
import com.milazo.luxurephotoframe.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.util.ArrayList;

/**
 *
 * Shows the media buckets of the device and lets the user take a new photo with the camera.
 *
 */
public class ActivityVideoGallery extends Activity {
    public AdView adView;
    public Button backButton, cameraButton;
    public VideoListener listener;
    public GridView gridView;
    public TextView titleText;
    public Cursor cursor;
    public BucketAdapter adapter;
    /**
     * Static, so one value is shared by every instance; onCreate and loadBuckets both reset it to
     * MODE_VIDEOGALLERY.
     */
    public static int galleryMode = 2;
    private static final int MODE_VIDEOGALLERY = 1;
    private static final int TAKE_PHOTO_CODE = 2;
    public String photoPath;
    /**
     * Static so the captured path can still be read after this activity finishes.
     */
    public static String recordedPath;
    public String imagePath;
    public File imageDir;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);
        // Restores the Uri of a capture still in progress, because onActivityResult needs it after
        // recreation.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        SettingsStore.getInstance(ActivityVideoGallery.this);
        gridView=findViewById(R.id.gridview12);
        gridView.setOnItemClickListener(listener = new VideoListener(this));
        titleText=(TextView) findViewById(R.id.txt);
        backButton=(Button) findViewById(R.id.btn);
        galleryMode=MODE_VIDEOGALLERY;
        cameraButton=(Button) findViewById(R.id.btnCamera);
        cameraButton.setOnTouchListener(new CameraTouchListener(ActivityVideoGallery.this));
        cameraButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The folder is made on demand, and the millisecond timestamp gives each click its
                // own file name.
                String dirPath = Environment.getExternalStorageDirectory().getAbsolutePath() +"/ImageCam";
                imageDir = new File(dirPath);
                if (!imageDir.exists())
                    imageDir.mkdirs();

                imagePath = imageDir.getAbsolutePath() + "/ImageCam_" + System.currentTimeMillis() + ".jpg";
                File imageFile = new File(imagePath);
                // If no camera app can take the intent, startActivityForResult throws and the user
                // sees a toast instead.
                try {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    photoUri = Uri.fromFile(imageFile);
                    cameraIntent.putExtra(android.provider.MediaStore.EXTRA_OUTPUT, photoUri);
                    startActivityForResult(cameraIntent, TAKE_PHOTO_CODE);
                } catch (Exception e) {
                    Toast.makeText(ActivityVideoGallery.this, "There is some issue with Camera.", Toast.LENGTH_LONG).show();
                }
            }
        });

        // The shared interstitial is shown only when it has already loaded; nothing is requested
        // here.
        if(ActivityMainLauncher.interstitialAd != null){
            if (ActivityMainLauncher.interstitialAd.isLoaded()) {
                ActivityMainLauncher.interstitialAd.show();
            }
        }


        adView=(AdView) findViewById(R.id.ad);
        // The banner stays hidden until an ad actually loads, and it is requested only when the
        // device is online.
        adView.setVisibility(View.GONE);
        if(NetworkUtils.isOnline(this))
        {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    adView.setVisibility(View.VISIBLE);
                }
            });
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // In MODE_VIDEOGALLERY back closes the screen; any other mode reloads the bucket
                // list first.
                if (!(galleryMode == MODE_VIDEOGALLERY)) {
                    loadBuckets();
                    titleText.setText("Video");
                } else {
                    finish();

                }
            }
        });

        loadBuckets();

    }

    public void loadBuckets() {
        System.gc();
        galleryMode = MODE_VIDEOGALLERY;
        String[] projection = {MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME,MediaStore.Video.Media.DATA};
        Uri imagesUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        // Rows come newest first by date taken, so the first row seen for a bucket is its most
        // recent one.
        cursor = getContentResolver().query(imagesUri, projection, null,null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        ArrayList<BucketItem> buckets = new ArrayList<BucketItem>();
        BucketItem b;
        try {
            while (cursor != null && cursor.moveToNext()) {
                b = new BucketItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), false);
                // contains drops rows equal to an item already added, so the list keeps first-seen
                // order.
                if(!buckets.contains(b))
                    buckets.add(b);
            }
        }
        catch (Throwable e) {
            if(cursor != null)
                cursor.close();
            throw e;
        }
        gridView = (GridView) findViewById(R.id.gridview12);
        // A null or empty cursor gets a toast, and the grid keeps whatever adapter it had before.
        if (cursor != null && cursor.getCount() > 0) {
            adapter = new BucketAdapter(this, 0, buckets);
            gridView.setAdapter(adapter);
        } else {
            Toast.makeText(this, "No Media Files available.", Toast.LENGTH_LONG).show();
        }
        if (cursor != null)
            cursor.close();
    }


    @Override
    public void finish() {
        super.finish();

    }

    public Uri photoUri;

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may still be in front when this screen is recreated.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other requests are ignored.
        if (requestCode != TAKE_PHOTO_CODE) {
            return;
        }
        if (resultCode == RESULT_OK) {
            // photoUri is the file Uri set on the camera click or restored in onCreate, so its
            // path names the saved photo.
            photoPath = photoUri.getPath().trim();
            try {
                recordedPath=photoPath;
                setResult(RESULT_OK);
                finish();
            } catch (Exception e) {
            }
        } else {
            // A cancelled capture stays silent; any other non-OK code shows a retry toast.
            if (resultCode == RESULT_CANCELED) {

            } else {
                Toast.makeText(this, "Failed to record video. Try again.", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!(galleryMode == MODE_VIDEOGALLERY)) {
            loadBuckets();
            titleText.setText("Gallery");
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onDestroy() {
        try {
            if (adView != null)
                adView.destroy();
        } catch (Exception e) {
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The banner is paused before the activity's own pause handling and resumed after
        // super.onResume, keeping it in step with the screen.
        if (adView != null)
            adView.pause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (adView != null)
            adView.resume();
    }
}
