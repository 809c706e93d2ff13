/*
 * Click handler for one image's Share option: it wraps the stored path in a send intent, starts a
 * chooser from the output screen's static instance, then dismisses the static options dialog.
 */
package app.imageoutput;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.milazo.luxurephotoframe.imageoutput.ActivityImageOutput;

import java.io.File;

public final class ShareImageClickListener implements View.OnClickListener {
   public final String path;

   public ShareImageClickListener(String path) {
      this.path = path;
   }

   /**
    * Sends this path as an image through a chooser, then closes the static options dialog.
    */
   public void onClick(View arg0) {
      Intent intent = new Intent(Intent.ACTION_SEND);
      // The wildcard image type lets any app that accepts images appear in the chooser.
      intent.setType("image/*");
      intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(this.path)));
      ActivityImageOutput.instance.startActivity(Intent.createChooser(intent, "Share Image"));
      ActivityImageOutput.optionsDialog.dismiss();
   }
}
