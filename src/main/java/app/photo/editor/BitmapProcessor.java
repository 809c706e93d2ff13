/*
 * Loads a picture from a Uri in two decodes. The first reads only the bounds, and the second reads
 * the pixels at a power-of-two sample size. The result is fitted into a box by scaleBitmap and
 * then rotated. scaleBitmap can also be called on its own, and no state is kept between calls.
 */
package app.photo.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads pictures bounded to a size and scales bitmaps into a box.
 */
public class BitmapProcessor {

   public enum ScaleMode {
      FIT
   }

   /**
    * Decodes a content or file Uri, sampled down while both sides stay at or above the bounds,
    * fits it inside dstWidth x dstHeight and turns it by rotation degrees. Returns null when the
    * Uri can't be read or decoded.
    */
   public Bitmap loadBitmap(int dstWidth, int dstHeight, ScaleMode scaleMode, Context context, Uri uri, int rotation) {
      try {
         BitmapFactory.Options options = new BitmapFactory.Options();
         options.inJustDecodeBounds = true;
         InputStream in = context.getContentResolver().openInputStream(uri);
         BitmapFactory.decodeStream(in, null, options);
         in.close();
         options.inJustDecodeBounds = false;
         options.inSampleSize = 1;
         // Example: a 4000 x 3000 picture with bounds 1000 x 1000 doubles once, because 2000 x
         // 1500 still fits. It stops at the next step because 3000 / 4 = 750 is below 1000, so the
         // decode is about 2000 x 1500.
         while(options.outWidth / (options.inSampleSize * 2) >= dstWidth && options.outHeight / (options.inSampleSize * 2) >= dstHeight) {
            options.inSampleSize *= 2;
         }

         in = context.getContentResolver().openInputStream(uri);
         Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
         in.close();
         if(bitmap == null) {
            return null;
         }

         bitmap = this.scaleBitmap(bitmap, dstWidth, dstHeight, scaleMode);
         Matrix matrix = new Matrix();
         matrix.postRotate(rotation);
         // A rotation of 90 or 270 swaps width and height, so the result may no longer fit
         // dstWidth x dstHeight.
         return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
      } catch (IOException e) {
         return null;
      }
   }

   /**
    * FIT: the largest size with the bitmap's aspect that fits inside width x height.
    */
   public Bitmap scaleBitmap(Bitmap bitmap, int width, int height, ScaleMode scaleMode) {
      // Continuing the example, 2000 x 1500 into 1000 x 1000 takes min(0.5, 0.667) = 0.5 and gives
      // 1000 x 750.
      float scale = Math.min((float)width / bitmap.getWidth(), (float)height / bitmap.getHeight());
      return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale), true);
   }
}
