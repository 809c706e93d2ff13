/*
 * Binds a list of drawable resource ids into grid cells, each a thumbnail sized from the screen
 * width, with a lock overlay on positions that the shared SettingsStore reports as locked. getView
 * either reuses the holder cached in a recycled view's tag or inflates frame_adapter and caches
 * its child views in a new holder. Either way, every bind then resizes the cell, sets the
 * overlay's visibility and starts a Glide load into the image view.
 */
package app.frames;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.settings.SettingsStore;

import com.bumptech.glide.Glide;
import com.milazo.luxurephotoframe.R;

import java.util.List;

public class FrameAdapter extends ArrayAdapter {
   public Context context;
   /**
    * Resource ids handed straight to Glide's load; the list passed to the constructor is kept by
    * reference, so getCount and getView read it directly.
    */
   public List<Integer> items;
   public SettingsStore settings;
   /**
    * Screen width in pixels, refreshed each time a cell is inflated and used to size every bound
    * cell.
    */
   public int itemWidth;
   public LayoutInflater inflater;

   /**
    * The SettingsStore singleton is fetched here, so every bind reads lock state from the same
    * preferences.
    */
   public FrameAdapter(Context context, int resourceId, List items) {
      super(context, resourceId, items);
      this.items = items;
      this.context = context;
      this.settings = SettingsStore.getInstance(context);
      this.inflater = LayoutInflater.from(this.context);
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return this.items.get(position);
   }

   /**
    * The id is the position itself, so ids shift if items are reordered.
    */
   public long getItemId(int arg0) {
      return (long)arg0;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      FrameAdapter.FrameViewHolder holder = null;
      // A recycled view is reused only when it carries a holder, otherwise the cell is inflated
      // and wired up again.
      if(convertView != null && convertView.getTag() != null) {
         holder = (FrameAdapter.FrameViewHolder)convertView.getTag();
      } else {
         DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
         this.itemWidth = metrics.widthPixels;
         convertView = this.inflater.inflate(R.layout.frame_adapter, parent, false);
         holder = new FrameAdapter.FrameViewHolder();
         holder.imageView = convertView.findViewById(R.id.imageView1);
         holder.imageContainer = convertView.findViewById(R.id.imageViewll);
         holder.lockOverlay = convertView.findViewById(R.id.layoutLock);
         convertView.setTag(holder);
      }

      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.imageContainer.getLayoutParams();
      // Cells are a third of the screen wide with a 3:4 shape less 20 px, e.g. 1080 px wide gives
      // width 360 and height 360 * 4 / 3 - 20 = 460.
      layoutParams.width = this.itemWidth / 3;
      layoutParams.height = layoutParams.width * 4 / 3 - 20;
      holder.imageContainer.setLayoutParams(layoutParams);
      // The overlay receives the same LayoutParams instance, so it covers exactly the thumbnail's
      // area.
      holder.lockOverlay.setLayoutParams(layoutParams);
      // Recycled views may carry a previous row's overlay, so visibility is set on every bind.
      holder.lockOverlay.setVisibility(View.GONE);
      if(this.settings.isLocked(position)) {
         holder.lockOverlay.setVisibility(View.VISIBLE);
      } else {
         holder.lockOverlay.setVisibility(View.GONE);
      }

      // Glide decodes at a fixed 180x240 whatever the cell size, showing backgroundimage while
      // loading and on failure.
      Glide.with(this.context).load(this.items.get(position)).override(180, 240).placeholder(R.drawable.backgroundimage).error(R.drawable.backgroundimage).into(holder.imageView);
      return convertView;
   }

    /**
     * Caches the child lookups so rebinding a recycled cell avoids findViewById.
     */
    public class FrameViewHolder {
        public ImageView imageView;
        public LinearLayout lockOverlay;
        public LinearLayout imageContainer;
    }
}
