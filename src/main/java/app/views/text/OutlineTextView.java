/*
 * Paints outlined text by drawing it twice: once as a thick black or white stroke, then as a
 * normal fill in its own colour. The drawing flag stops the colour swaps inside onDraw from
 * scheduling another draw.
 */
package app.views.text;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Build;
import android.widget.TextView;

/**
 * TextView that draws its text twice: an outline in a contrasting colour, then the fill on top.
 */
public class OutlineTextView extends TextView {
   public boolean drawing = false;

   public OutlineTextView(Context context) {
      super(context);
      // The text shrinks to fit its slot, so a resized slot resizes the text.
      if(Build.VERSION.SDK_INT >= 26) {
         this.setAutoSizeTextTypeWithDefaults(TextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
      }
   }

   /**
    * The colour changes made while drawing would invalidate the view again, so they are ignored.
    */
   @Override
   public void invalidate() {
      if(!this.drawing) {
         super.invalidate();
      }
   }

   @Override
   public void onDraw(Canvas canvas) {
      int color = this.getCurrentTextColor();
      this.drawing = true;
      Paint paint = this.getPaint();
      paint.setStyle(Paint.Style.STROKE);
      // The stroke is a tenth of the text size, e.g. 4 px for 40 px text.
      paint.setStrokeWidth(this.getTextSize() / 10);
      // Brightness is the plain sum of red, green and blue. Yellow gives 510, which is over 384,
      // so its outline is black; navy (0, 0, 128) gets white.
      this.setTextColor(Color.red(color) + Color.green(color) + Color.blue(color) > 384?Color.BLACK:Color.WHITE);
      super.onDraw(canvas);
      paint.setStyle(Paint.Style.FILL);
      // Restoring the colour and FILL leaves the paint as the next draw expects it.
      this.setTextColor(color);
      super.onDraw(canvas);
      this.drawing = false;
   }
}
