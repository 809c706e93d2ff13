// Stand-in for AndroidX's ViewPager: holds only the current page, which the adapter instantiates
// into it; a page change destroys the old page first. Changes are immediate, without scrolling.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ViewPager extends FrameLayout {

    private PagerAdapter adapter;
    private int currentItem;
    private Object page;

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(PagerAdapter adapter) {
        show(adapter, 0);
    }

    public void setCurrentItem(int item, boolean smoothScroll) {
        show(adapter, item);
    }

    private void show(PagerAdapter next, int item) {
        if (page != null) {
            adapter.destroyItem(this, currentItem, page);
        }
        adapter = next;
        currentItem = item;
        // A position at or past the count leaves no page, whereas AndroidX clamps it to the last
        // page.
        page = next != null && item < next.getCount() ? next.instantiateItem(this, item) : null;
    }
}
