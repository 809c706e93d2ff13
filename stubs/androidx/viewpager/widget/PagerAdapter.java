// Stand-in for AndroidX's PagerAdapter: the members ViewPager calls and the adapters supply.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {

    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    /** Adds the page for position to the container and returns its key object. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /**
     * Abstract here; in AndroidX it has a default body that throws UnsupportedOperationException
     * unless overridden.
     */
    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
