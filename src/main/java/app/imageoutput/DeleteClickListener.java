/*
 * Click handler for one image's Delete option: it passes the stored path to the output screen's
 * static confirmDelete, then dismisses the shared static options dialog.
 */
package app.imageoutput;

import android.view.View;

import com.milazo.luxurephotoframe.imageoutput.ActivityImageOutput;

public final class DeleteClickListener implements View.OnClickListener {
   public final String path;

   public DeleteClickListener(String path) {
      this.path = path;
   }

   /**
    * Asks ActivityImageOutput to confirm deleting this path, then closes the static options
    * dialog.
    */
   public void onClick(View arg0) {
      ActivityImageOutput.confirmDelete(this.path);
      ActivityImageOutput.optionsDialog.dismiss();
   }
}
