/*
 * Wraps the frame grid adapter's cells and paints a background on the cell whose frame id equals
 * selectedFrameId.
 */
package app.photo.editor;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Frame bar adapter of the editor: the frame grid's thumbnails and lock overlays, with the frame
 * in use marked by a coloured edge.
 */
public class FrameAdapter extends app.frames.FrameAdapter {
   public int selectedFrameId;

   public FrameAdapter(Context context, int resourceId, ArrayList<Integer> items, int selectedFrameId) {
      super(context, resourceId, items);
      this.selectedFrameId = selectedFrameId;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      View view = super.getView(position, convertView, parent);
      // The 6 px padding insets the content, so the background colour shows only as a border
      // around the thumbnail.
      view.setPadding(6, 6, 6, 6);
      // The Integer item unboxes here, so ids compare by value.
      view.setBackgroundColor(this.items.get(position) == this.selectedFrameId ? 0xFFFF9800 : Color.TRANSPARENT);
      return view;
   }
}
