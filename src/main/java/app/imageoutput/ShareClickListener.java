package app.imageoutput;

import android.view.View;

import com.milazo.luxurephotoframe.imageoutput.ActivityImageOutput;

public final class ShareClickListener implements View.OnClickListener {
   public final String path;

   public ShareClickListener(String path) {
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
