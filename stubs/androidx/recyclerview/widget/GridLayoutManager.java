// Stand-in for AndroidX's GridLayoutManager: holds the number of columns RecyclerView uses.
package androidx.recyclerview.widget;

import android.content.Context;

public class GridLayoutManager {

    public final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // No check that spanCount is at least 1, which AndroidX rejects.
        this.spanCount = spanCount;
    }
}
