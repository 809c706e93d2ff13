/*
 * Binds a list of ImageItem entries into grid cells, each showing the image at its stored path.
 * getView reuses the holder kept in a recycled view's tag when it can. Otherwise it inflates
 * imagelistitem and caches the image view and its container. Every bind then resizes the container
 * from the screen width and starts a Glide load of the path. itemWidth is refreshed only on
 * inflation, and the first bind always inflates, so sizing always has a width.
 */
package app.imageoutput;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.milazo.luxurephotoframe.R;

import java.util.List;

public class ImageListAdapter extends ArrayAdapter {
   public Context context;
   /**
    * Kept by reference from the constructor, so changes to this list show after the adapter is
    * told to refresh.
    */
   public List<ImageItem> items;
   public int itemWidth;
   public LayoutInflater inflater;

   public ImageListAdapter(Context context, int resourceId, List items) {
      super(context, resourceId, items);
      this.items = items;
      this.context = context;
      this.inflater = LayoutInflater.from(this.context);
   }

   public int getCount() {
      return this.items.size();
   }

   public Object getItem(int position) {
      return this.items.get(position);
   }

   public long getItemId(int arg0) {
      return (long)arg0;
   }

   public View getView(int position, View convertView, ViewGroup parent) {
      ImageListAdapter.ImageListViewHolder holder = null;
      // A recycled view whose root isn't a LinearLayout, or which has no holder, is replaced by a
      // fresh inflation instead of being cast.
      if(convertView == null || !(convertView instanceof LinearLayout) || convertView.getTag() == null) {
         DisplayMetrics metrics = this.context.getResources().getDisplayMetrics();
         this.itemWidth = metrics.widthPixels;
         convertView = this.inflater.inflate(R.layout.imagelistitem, parent, false);
         holder = new ImageListAdapter.ImageListViewHolder();
         holder.imageView = convertView.findViewById(R.id.imageView1);
         holder.container = convertView.findViewById(R.id.llimageView1);
         convertView.setTag(holder);
      } else {
         holder = (ImageListAdapter.ImageListViewHolder)convertView.getTag();
      }

      RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)holder.container.getLayoutParams();
      // Same sizing as the frame grid, e.g. 720 px wide gives width 240 and height 240 * 4 / 3 -
      // 20 = 300.
      layoutParams.width = this.itemWidth / 3;
      layoutParams.height = layoutParams.width * 4 / 3 - 20;
      holder.container.setLayoutParams(layoutParams);
      // No override size is set, so Glide sizes the load to the target view; backgroundimage shows
      // while loading and on error.
      Glide.with(this.context).load(this.items.get(position).path.toString()).placeholder(R.drawable.backgroundimage).error(R.drawable.backgroundimage).into(holder.imageView);
      return convertView;
   }

    /**
     * Caches child lookups so a recycled row skips findViewById.
     */
    public class ImageListViewHolder {
        public ImageView imageView;
        public LinearLayout container;
    }
}
