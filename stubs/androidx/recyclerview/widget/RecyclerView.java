// Stand-in for AndroidX's RecyclerView: a plain view that creates and binds every item of its
// adapter at once and shows them in rows of the layout manager's column count. No recycling.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {

    private Adapter<?> adapter;
    private GridLayoutManager layout;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setAdapter(Adapter<?> adapter) {
        this.adapter = adapter;
        fill();
    }

    public void setLayoutManager(GridLayoutManager layout) {
        this.layout = layout;
        fill();
    }

    private void fill() {
        removeAllViews();
        if (adapter != null) {
            // Without a layout manager this lays items out in one column, whereas AndroidX
            // RecyclerView lays out nothing.
            fill(adapter, layout == null ? 1 : layout.spanCount);
        }
    }

    private <VH extends ViewHolder> void fill(Adapter<VH> adapter, int columns) {
        LinearLayout row = null;
        for (int position = 0; position < adapter.getItemCount(); position++) {
            if (position % columns == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(columns);
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            // viewType is always 0 here; AndroidX passes the adapter's getItemViewType for the
            // position.
            VH holder = adapter.onCreateViewHolder(this, 0);
            adapter.onBindViewHolder(holder, position);
            row.addView(holder.itemView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);
    }

    public abstract static class ViewHolder {

        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
