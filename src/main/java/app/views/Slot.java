/*
 * Base view for an editor item that the user drags, resizes, turns, flips and deletes. The
 * constructor lays out the border and three handles, then asks the subclass for the main view and
 * puts it underneath them. Body touches change only the translation. Scale-handle touches change
 * the layout size and the rotation. Handle clicks flip the main view, or remove the slot and tell
 * the editor to clear its index. A tap without movement reports the index to the editor instead.
 * The gesture fields hold values captured at ACTION_DOWN that later events compare against.
 */
package app.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.milazo.luxurephotoframe.ActivityFrameDecorator;

/**
 * Movable sticker or text item of the editor. It shows getMainView() under a border and three
 * handles: delete (top left), scale/rotate (bottom right) and flip (top right). The context must
 * be the ActivityFrameDecorator, and index is the item's slot number there (1 to 5).
 */
public abstract class Slot extends FrameLayout implements View.OnClickListener, View.OnTouchListener {
   /**
    * Passed back to the editor on delete and on tap. Whether the slot is a TextSlot decides which
    * editor method receives it.
    */
   public int index;
   public View border;
   public ImageView imageViewDelete, imageViewScale, imageViewFlip;
   /**
    * The finger position in raw screen coordinates and the slot's translation, both captured at
    * the body's ACTION_DOWN.
    */
   public float downX, downY, startX, startY;
   /**
    * Scale-handle gesture state, captured once at the handle's ACTION_DOWN. Each move measures
    * against these values, not against the previous move.
    */
   public float centerX, centerY, startDistance, startAngle, startRotation, startWidth, startHeight;
   /**
    * Set once the current drag has travelled more than 10 px, and kept until the next press.
    */
   public boolean moved;

   public Slot(Context context, int index) {
      super(context);
      this.index = index;
      // Starts as a square of half the screen width in the middle of its container.
      int size = this.getResources().getDisplayMetrics().widthPixels / 2;
      this.setLayoutParams(new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
      this.border = new View(context);
      GradientDrawable line = new GradientDrawable();
      // Only a 2 px grey stroke with no fill, so the main view shows through inside the outline.
      line.setStroke(2, Color.GRAY);
      this.border.setBackground(line);
      // Added first, so it sits above the main view, which is inserted at index 0 later, but below
      // the handles.
      this.addView(this.border);
      this.imageViewDelete = this.addHandle(Color.RED, Gravity.TOP | Gravity.LEFT);
      this.imageViewScale = this.addHandle(Color.BLUE, Gravity.BOTTOM | Gravity.RIGHT);
      this.imageViewScale.setOnTouchListener(this);
      this.imageViewFlip = this.addHandle(Color.GREEN, Gravity.TOP | Gravity.RIGHT);
      // The handles exist before getMainView runs, so a subclass may hide one there.
      this.addView(this.getMainView(), 0);
   }

   public abstract View getMainView();

   public ImageView addHandle(int color, int gravity) {
      ImageView handle = new ImageView(this.getContext());
      handle.setBackgroundColor(color);
      // 24 dp converted to pixels, e.g. 48 px at density 2.0.
      int size = (int)(24 * this.getResources().getDisplayMetrics().density);
      this.addView(handle, new FrameLayout.LayoutParams(size, size, gravity));
      // The scale handle also gets onTouch, which consumes its events, so only the flip and delete
      // handles reach onClick.
      handle.setOnClickListener(this);
      return handle;
   }

   public ImageView getImageViewFlip() {
      return this.imageViewFlip;
   }

   public void onStateChange(boolean state) {
   }

   /**
    * Hidden controls are INVISIBLE, so a handle that a subclass made GONE stays gone. The hook
    * hears true while the controls show.
    */
   public void setControlItemsHidden(boolean hidden) {
      // The main view is not in this list, so it stays visible when the controls hide.
      for(View view : new View[]{this.border, this.imageViewDelete, this.imageViewScale, this.imageViewFlip}) {
         if(view.getVisibility() != View.GONE) {
            view.setVisibility(hidden?View.INVISIBLE:View.VISIBLE);
         }
      }

      this.onStateChange(!hidden);
   }

   @Override
   public void onClick(View view) {
      if(view == this.imageViewFlip) {
         View main = this.getMainView();
         // Negating the current scale mirrors only the content; a second press turns -1 back to 1.
         main.setScaleX(-main.getScaleX());
      } else if(view == this.imageViewDelete) {
         ((ViewGroup)this.getParent()).removeView(this);
         ActivityFrameDecorator editor = (ActivityFrameDecorator)this.getContext();
         if(this instanceof TextSlot) {
            editor.clearTextView(this.index);
         } else {
            editor.clearStickerView(this.index);
         }
      }
   }

   /**
    * Scale/rotate handle: the finger's distance and angle from the slot's centre, against those at
    * the press, resize and turn the slot. Raw coordinates are used because the slot itself turns.
    */
   @Override
   public boolean onTouch(View view, MotionEvent event) {
      ViewGroup.LayoutParams params = this.getLayoutParams();
      if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
         int[] location = new int[2];
         ((View)this.getParent()).getLocationOnScreen(location);
         // getX includes the translation from dragging, and rotation turns about the view's
         // centre, so this point stays fixed through the gesture.
         this.centerX = location[0] + this.getX() + this.getWidth() / 2f;
         this.centerY = location[1] + this.getY() + this.getHeight() / 2f;
      }

      float dx = event.getRawX() - this.centerX;
      float dy = event.getRawY() - this.centerY;
      // The angle is in degrees from -180 to 180. A jump across that seam changes the rotation by
      // 360, which looks the same.
      float angle = (float)Math.toDegrees(Math.atan2(dy, dx));
      if(event.getActionMasked() == MotionEvent.ACTION_DOWN) {
         this.startDistance = (float)Math.hypot(dx, dy);
         this.startAngle = angle;
         this.startRotation = this.getRotation();
         this.startWidth = params.width;
         this.startHeight = params.height;
      } else if(event.getActionMasked() == MotionEvent.ACTION_MOVE) {
         // Example: a press 100 px from the centre dragged to 150 px gives 1.5, so a 400 px slot
         // becomes 600 px.
         float scale = (float)Math.hypot(dx, dy) / this.startDistance;
         // Never smaller than two handles, so the handles stay apart.
         int min = 2 * this.imageViewScale.getLayoutParams().width;
         // With 48 px handles the floor is 96 px each way. Width and height scale by the same
         // factor, so the aspect holds above the floor.
         params.width = Math.max(min, (int)(this.startWidth * scale));
         params.height = Math.max(min, (int)(this.startHeight * scale));
         this.setLayoutParams(params);
         // Example: pressed at 45 degrees with the slot turned to 10, moving to 90 gives 10 + 90 -
         // 45 = 55.
         this.setRotation(this.startRotation + angle - this.startAngle);
      }

      // Returning true keeps the handle receiving the whole gesture, and other actions only
      // recompute dx and dy.
      return true;
   }

   /**
    * Body touch: a drag moves the slot by the finger's travel; a touch that never moved selects
    * it in the editor.
    */
   @Override
   public boolean onTouchEvent(MotionEvent event) {
      switch(event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
         // Raw coordinates are needed because moving the view also moves its local coordinates
         // under the finger.
         this.downX = event.getRawX();
         this.downY = event.getRawY();
         this.startX = this.getTranslationX();
         this.startY = this.getTranslationY();
         this.moved = false;
         break;
      case MotionEvent.ACTION_MOVE:
         float dx = event.getRawX() - this.downX;
         float dy = event.getRawY() - this.downY;
         // Travel is measured as |dx| + |dy|. For example, 6 and 5 give 11, which is over 10, so
         // the press no longer counts as a tap.
         this.moved = this.moved || Math.abs(dx) + Math.abs(dy) > 10;
         // Offsets are added to the translation at the press instead of accumulating per event, so
         // no drift builds up.
         this.setTranslationX(this.startX + dx);
         this.setTranslationY(this.startY + dy);
         break;
      case MotionEvent.ACTION_UP:
         // A press that stayed within 10 px has still shifted the slot slightly, but it is
         // reported as a tap.
         if(!this.moved) {
            ActivityFrameDecorator editor = (ActivityFrameDecorator)this.getContext();
            if(this instanceof TextSlot) {
               editor.showTextOptions(this.index);
            } else {
               editor.showStickerControls(this.index);
            }
         }
      }

      // Returning true for every action keeps this view the target for the rest of the gesture.
      return true;
   }
}
