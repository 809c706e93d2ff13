// Stand-in for AndroidX loader's CursorLoader: loadInBackground() runs the query through the ContentResolver.
package androidx.loader.content;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public class CursorLoader {

    private final Context context;
    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final String sortOrder;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
        this.sortOrder = sortOrder;
    }

    /** Loads now, on the calling thread; null when no provider answers. */
    public Cursor loadInBackground() {
        // Unlike AndroidX, no content observer is registered on the cursor and no cancellation
        // signal is passed.
        return context.getContentResolver().query(uri, projection, selection, selectionArgs, sortOrder);
    }
}
