package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the support library's RecyclerView: a ScrollView over a vertical LinearLayout in which
 * every item is created, bound and laid out, without recycling.
 */
public class RecyclerView extends ScrollView {

    private final LinearLayout list;
    private final List<ViewHolder> holders = new ArrayList<>();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private LinearLayoutManager linear;
    private Adapter adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        list = new LinearLayout(context);
        list.setOrientation(LinearLayout.VERTICAL);
        addView(list, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setFillViewport(true);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        // Only LinearLayoutManager and its grid subclass work here; any other manager throws
        // ClassCastException, unlike the library.
        linear = (LinearLayoutManager) layoutManager;
        rebuild();
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        // A null adapter throws here, and only the last RecyclerView given an adapter hears its
        // changes; the library accepts null and notifies all.
        adapter.recyclerView = this;
        rebuild();
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        rebuild();
    }

    /**
     * The animator is ignored, so items never animate, unlike the library's.
     */
    public void setItemAnimator(ItemAnimator animator) {
    }

    /** The adapter position of an item's view, or -1 when the view is not an item. */
    public int getChildAdapterPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return -1;
    }

    /** Scrolls to the item at that position; IllegalArgumentException when there is none. */
    public void smoothScrollToPosition(int position) {
        if (position < 0 || position >= holders.size()) {
            throw new IllegalArgumentException("No position " + position);
        }
        View item = holders.get(position).itemView;
        post(() -> item.requestRectangleOnScreen(new Rect(0, 0, item.getWidth(), item.getHeight()), true));
    }

    /** Creates, binds and lays out every item: one per row, or in rows of the grid's spans. */
    void rebuild() {
        list.removeAllViews();
        holders.clear();
        if (adapter == null || linear == null) {
            return;
        }
        GridLayoutManager grid = linear instanceof GridLayoutManager ? (GridLayoutManager) linear : null;
        list.setGravity(linear.stackFromEnd ? Gravity.BOTTOM : Gravity.TOP);
        LinearLayout row = null;
        int used = 0;
        for (int i = 0; i < adapter.getItemCount(); i++) {
            int span = grid == null || grid.lookup == null ? 1 : grid.lookup.getSpanSize(i);
            // A span over grid.spans still opens its own row and overflows it here, where the
            // library throws IllegalArgumentException.
            if (grid != null && (row == null || used + span > grid.spans)) {
                row = new LinearLayout(getContext());
                row.setWeightSum(grid.spans);
                list.addView(row, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                used = 0;
            }
            ViewGroup parent = grid == null ? list : row;
            // viewType is always 0 here; the library passes the adapter's getItemViewType for the
            // position.
            ViewHolder holder = adapter.onCreateViewHolder(parent, 0);
            holder.position = i;
            holders.add(holder);
            adapter.onBindViewHolder(holder, i);
            parent.addView(holder.itemView);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.itemView.getLayoutParams();
            if (grid != null) {
                params.width = 0;
                params.weight = span;
                used += span;
            }
            for (ItemDecoration decoration : decorations) {
                Rect offsets = new Rect();
                decoration.getItemOffsets(offsets, holder.itemView, this, new State());
                params.setMargins(params.leftMargin + offsets.left, params.topMargin + offsets.top,
                        params.rightMargin + offsets.right, params.bottomMargin + offsets.bottom);
            }
        }
        if (linear.stackFromEnd) {
            post(() -> scrollTo(0, list.getHeight()));
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {

        RecyclerView recyclerView;

        public abstract int getItemCount();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        /** Creates and binds every item again. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {

        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public final int getAdapterPosition() {
            return position;
        }
    }

    public abstract static class ItemDecoration {

        /** The space around an item, set into outRect. */
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
        }
    }

    public static class State {
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }
}
