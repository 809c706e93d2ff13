/*
 * Paints an eight-stop gradient across the view's width. On every touch event it turns the
 * finger's x into a colour and passes it to the registered listener. onTouchEvent calls the
 * listener directly, so one must be set before the strip is touched.
 */
package app.photo.editor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;

/**
 * Horizontal colour strip from black through the hues to white. A touch reports the colour under
 * the finger, worked out from its x position.
 */
public class ColorPicker extends View {
   public static final int[] COLORS = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
   public OnColorChangedListener listener;
   public Paint paint = new Paint();

   public ColorPicker(Context context) {
      super(context);
   }

   public void setListener(OnColorChangedListener listener) {
      this.listener = listener;
   }

   @Override
   public void onDraw(Canvas canvas) {
      // The gradient is rebuilt on each draw from the current width, so it always spans the whole
      // strip.
      this.paint.setShader(new LinearGradient(0, 0, this.getWidth(), 0, COLORS, null, Shader.TileMode.CLAMP));
      canvas.drawRect(0, 0, this.getWidth(), this.getHeight(), this.paint);
   }

   @Override
   public boolean onTouchEvent(MotionEvent event) {
      // The strip's stops are evenly spaced, so x picks a stop pair and blends them linearly.
      float position = Math.max(0, Math.min(1, event.getX() / this.getWidth())) * (COLORS.length - 1);
      // At the right edge, position is 7. The clamp turns that into pair 6 with t = 1, which gives
      // WHITE. Example: x at half the width gives 3.5, which blends GREEN and CYAN halfway to
      // rgb(0, 255, 127).
      int i = Math.min((int)position, COLORS.length - 2);
      float t = position - i;
      int a = COLORS[i];
      int b = COLORS[i + 1];
      this.listener.onColorChanged(Color.rgb((int)(Color.red(a) + (Color.red(b) - Color.red(a)) * t), (int)(Color.green(a) + (Color.green(b) - Color.green(a)) * t), (int)(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t)));
      // Returning true keeps move events coming, so dragging keeps updating the colour.
      return true;
   }

   public interface OnColorChangedListener {
      void onColorChanged(int color);
   }
}
