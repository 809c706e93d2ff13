/*
 * Click handler for one image's View option: it opens the stored path as an image, then dismisses
 * the static options dialog.
 */
package app.imageoutput;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milazo.luxurephotoframe.imageoutput.ActivityImageOutput;

import java.io.File;

public final class ViewImageClickListener implements View.OnClickListener {
   public final String path;

   public ViewImageClickListener(String path) {
      this.path = path;
   }

   /**
    * Opens this path in an image viewer, then closes the static options dialog.
    */
   public void onClick(View arg0) {
      Intent intent = new Intent(Intent.ACTION_VIEW);
      // Data and type are set in one call because setData alone clears the type, and setType alone
      // clears the data.
      intent.setDataAndType(Uri.fromFile(new File(this.path)), "image/*");
      ActivityImageOutput.instance.startActivity(intent);
      ActivityImageOutput.optionsDialog.dismiss();
   }
}
