/*
 * A slot that shows one image in an ImageView scaled to fill it with FIT_XY, plus an owner id
 * string. The view is created lazily by getMainView. Every image setter and getImageBitmap
 * dereference that view, so getMainView must run before they are called.
 */
package app.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

public class ImageSlot extends Slot {
   public ImageView imageView;
   public String ownerId;

   public ImageSlot(Context context, int index) {
      super(context, index);
   }

   /**
    * Works only when the current drawable is a BitmapDrawable, e.g. after setImageBitmap; other
    * drawables fail the cast.
    */
   public Bitmap getImageBitmap() {
      return ((BitmapDrawable)this.imageView.getDrawable()).getBitmap();
   }

   @Override
   public View getMainView() {
      // Built once and reused, so repeated calls return the same view.
      if(this.imageView == null) {
         this.imageView = new ImageView(this.getContext());
         this.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
      }

      return this.imageView;
   }

   public String getOwnerId() {
      return this.ownerId;
   }

   public void setImageBitmap(Bitmap bitmap) {
      this.imageView.setImageBitmap(bitmap);
   }

   public void setImageDrawable(Drawable drawable) {
      this.imageView.setImageDrawable(drawable);
   }

   public void setImageResource(int resId) {
      this.imageView.setImageResource(resId);
   }

   /**
    * Stored and returned as given, with no checks.
    */
   public void setOwnerId(String id) {
      this.ownerId = id;
   }
}
