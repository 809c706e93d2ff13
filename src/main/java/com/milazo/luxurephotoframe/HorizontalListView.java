/*
 * A horizontal scroll view that lays out every view from a ListAdapter side by side in one inner
 * LinearLayout and reports taps with the item's adapter position. setAdapter builds all item views
 * at once, without recycling, and attaches to each one an ItemClickListener that carries its
 * index.
 */
package com.milazo.luxurephotoframe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends HorizontalScrollView {
    public ViewGroup contentLayout = null;
    public OnItemClickListener onItemClickListener = null;

    public class ItemClickListener implements OnClickListener {

        public int position;

        public ItemClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // With no listener set, taps on items are ignored.
            if (HorizontalListView.this.onItemClickListener != null) {
                HorizontalListView.this.onItemClickListener.onItemClick(view, position);
            }
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(View actionView, int index);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.contentLayout = new LinearLayout(context);
        ((LinearLayout) this.contentLayout).setOrientation(LinearLayout.HORIZONTAL);
        this.contentLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        this.addView(this.contentLayout);
        // Only the scroll bar is hidden; scrolling itself still works.
        this.setHorizontalScrollBarEnabled(false);
    }

    public void setAdapter(ListAdapter listviewAdapter) {
        // A null adapter leaves the current items in place; the child count check makes sure
        // contentLayout has been added.
        if (this.getChildCount() == 0 || listviewAdapter == null)
            return;
        this.contentLayout.removeAllViews();
        for (int i = 0; i < listviewAdapter.getCount(); i++) {
            View vv = listviewAdapter.getView(i, null, this.contentLayout);
            // Null item views are skipped, and later items still report their adapter index rather
            // than their place in the row.
            if (vv != null) {
                vv.setOnClickListener(new ItemClickListener(i));
                this.contentLayout.addView(vv);
            }
        }
    }
}
