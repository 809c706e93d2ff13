/*
 * Fills gallery grid cells from BucketItem entries, for both the bucket list and the images of one
 * bucket.
 */
package app.settings.gallery;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.milazo.luxurephotoframe.R;

import java.util.ArrayList;

/**
 * Grid cells of the gallery picker: each item's image, loaded from its path, with its name.
 */
public class BucketAdapter extends ArrayAdapter<BucketItem> {
    public BucketAdapter(Context context, int resourceId, ArrayList<BucketItem> items) {
        super(context, resourceId, items);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when no recycled one is given. A recycled cell has its name and
        // image overwritten for the new item.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.bucket_item, parent, false);
        }
        BucketItem item = getItem(position);
        ((TextView) convertView.findViewById(R.id.bucketName)).setText(item.name);
        // The placeholder shows until Glide finishes loading the file at item.path.
        Glide.with(getContext()).load(item.path).placeholder(R.drawable.backgroundimage).into((ImageView) convertView.findViewById(R.id.bucketImage));
        return convertView;
    }
}
