/*
 * Handles taps on the frame grid by recording the tapped position on ActivityFrames. A locked
 * position opens the unlock dialog. Otherwise the chosen frame id is handed back and the screen
 * closes.
 */
package app.frames;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.milazo.luxurephotoframe.frames.ActivityFrames;

public class FrameClickListener implements AdapterView.OnItemClickListener {
   public final ActivityFrames frames;

   public FrameClickListener(ActivityFrames frames) {
      this.frames = frames;
   }

   public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
      // Saved before branching so the reward callback later unlocks this same position.
      this.frames.position = position;
      if(this.frames.prefs.isLocked(position)) {
         this.frames.showUnlockDialog();
      } else {
         // Stores this position's frameIds entry in the static field, then returns RESULT_OK.
         ActivityFrames.pickedFrameId = ActivityFrames.frameIds.get(position);
         this.frames.setResult(Activity.RESULT_OK);
         this.frames.finish();
      }

   }
}
