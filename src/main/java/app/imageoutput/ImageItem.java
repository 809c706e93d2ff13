/*
 * Holds the file path of one image in the output list.
 */
package app.imageoutput;

public class ImageItem {
   public String path = null;

   public ImageItem(String path, String name, boolean isVideo) {
      this.path = path;
   }
}
