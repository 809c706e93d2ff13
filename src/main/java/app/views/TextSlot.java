/*
 * A slot whose content is an outline text view, centered, black, 125 sp and up to ten lines.
 * getMainView builds that view on first call and hides the slot's flip control. getText and
 * setText tolerate an unbuilt view, returning null or doing nothing. setTextColor and setTextFont
 * need getMainView to have run first. onStateChange is overridden to ignore state changes.
 */
package app.views;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import app.views.text.OutlineTextView;

public class TextSlot extends Slot {
   public OutlineTextView textView;

   public TextSlot(Context context, int index) {
      super(context, index);
   }

   @Override
   public void onStateChange(boolean state) {
   }

   @Override
   public View getMainView() {
      // Builds the text view only once, and the flip control, if present, is hidden.
      if(this.textView != null) {
         return this.textView;
      } else {
         this.textView = new OutlineTextView(this.getContext());
         this.textView.setTextColor(Color.BLACK);
         this.textView.setGravity(Gravity.CENTER);
         // TextView sizes without a unit are in sp, so this is 125 sp.
         this.textView.setTextSize(125.0F);
         this.textView.setMaxLines(10);
         // Fills the parent and centers, so the text sits in the middle of the slot.
         FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
         params.gravity = Gravity.CENTER;
         this.textView.setLayoutParams(params);
         if(this.getImageViewFlip() != null) {
            this.getImageViewFlip().setVisibility(View.GONE);
         }

         return this.textView;
      }
   }

   public String getText() {
      // Returns null before getMainView has built the view, and the current text after.
      return this.textView != null?this.textView.getText().toString():null;
   }

   public void setText(String text) {
      if(this.textView != null) {
         this.textView.setText(text);
      }

   }

   public void setTextColor(int color) {
      // Unlike setText, this has no null check and needs the view already built.
      this.textView.setTextColor(color);
   }

   public void setTextFont(Typeface font) {
      this.textView.setTypeface(font);
   }
}
