/*
 * Handles taps in the gallery grid. The static galleryMode decides the branch. In mode 1 the
 * tapped bucket's images are queried from the image store, the title is set to the bucket name,
 * and a new BucketAdapter replaces the grid's adapter. In any other mode the tapped path is stored
 * and the activity finishes.
 */
package app.settings.gallery;

import android.app.Activity;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;

import com.milazo.luxurephotoframe.videogallery.ActivityVideoGallery;

import java.util.ArrayList;

/**
 * Grid clicks of the gallery picker. In bucket mode (galleryMode 1) a tap lists that bucket's
 * images, newest first; otherwise a tap picks the image and returns RESULT_OK.
 */
public class VideoListener implements AdapterView.OnItemClickListener {
    public final ActivityVideoGallery gallery;

    public VideoListener(ActivityVideoGallery gallery) {
        this.gallery = gallery;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        BucketItem item = (BucketItem) parent.getItemAtPosition(position);
        // galleryMode is static, so its value carries over between grid clicks.
        if (ActivityVideoGallery.galleryMode != 1) {
            ActivityVideoGallery.recordedPath = item.path;
            // The chosen path is passed through the static recordedPath, and the result carries no
            // intent data.
            this.gallery.setResult(Activity.RESULT_OK);
            this.gallery.finish();
            return;
        }
        // The column order here sets the indexes read below: 0 is the bucket id, 1 the display
        // name and 2 the file path.
        String[] projection = {MediaStore.Images.ImageColumns.BUCKET_ID,
                MediaStore.Images.ImageColumns.DISPLAY_NAME, MediaStore.Images.ImageColumns.DATA};
        Cursor cursor = this.gallery.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection,
                MediaStore.Images.ImageColumns.BUCKET_ID + " = ?", new String[]{String.valueOf(item.bucketId)},
                MediaStore.Images.ImageColumns.DATE_TAKEN + " DESC");
        ArrayList<BucketItem> images = new ArrayList<BucketItem>();
        // A null cursor leaves the list empty, so the grid then shows no cells.
        while (cursor != null && cursor.moveToNext()) {
            images.add(new BucketItem(cursor.getInt(0), cursor.getString(1), cursor.getString(2), false));
        }
        if (cursor != null)
            cursor.close();
        // Switching to mode 2 makes the next tap in this grid take the pick branch above.
        ActivityVideoGallery.galleryMode = 2;
        this.gallery.titleText.setText(item.name);
        // BucketAdapter inflates its own cell layout, so the resource id 0 is never used for
        // cells.
        this.gallery.adapter = new BucketAdapter(this.gallery, 0, images);
        this.gallery.gridView.setAdapter(this.gallery.adapter);
    }
}
