/*
 * Touch feedback for a button: a press tints the view's background drawable, and a release clears
 * the tint, each followed by a redraw.
 */
package app.settings.gallery;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.milazo.luxurephotoframe.videogallery.ActivityVideoGallery;

/**
 * Darkens the camera button's background while it is pressed, as ActivityFrames.buttonEffect
 * does. Returns false so the click listener still gets the touch.
 */
public class CameraTouchListener implements View.OnTouchListener {
    public CameraTouchListener(ActivityVideoGallery gallery) {
    }

    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.getBackground().setColorFilter(1291845632, PorterDuff.Mode.SRC_ATOP);
                break;
            case MotionEvent.ACTION_UP:
                v.getBackground().clearColorFilter();
                break;
            // Other actions, such as moves, skip the redraw and leave the tint as it is.
            default:
                return false;
        }
        v.invalidate();
        return false;
    }
}
