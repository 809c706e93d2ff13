/*
 * Backs the sticker bar with drawable resource ids, showing each one in an ImageView built from
 * the sticker_item layout.
 */
package app.photo.editor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.milazo.luxurephotoframe.R;

import java.util.ArrayList;

/**
 * Sticker bar adapter: one thumbnail per drawable id.
 */
public class StickerAdapter extends ArrayAdapter<Integer> {

   public StickerAdapter(Context context, int resourceId, ArrayList<Integer> items) {
      super(context, resourceId, items);
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      // A recycled cell is reused as it is. The cast requires the root of sticker_item to be an
      // ImageView.
      ImageView view = (ImageView) (convertView != null ? convertView : LayoutInflater.from(this.getContext()).inflate(R.layout.sticker_item, parent, false));
      view.setImageResource(this.getItem(position));
      return view;
   }
}
