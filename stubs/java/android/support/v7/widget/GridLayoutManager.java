package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's GridLayoutManager: RecyclerView lays items out in rows of spans. */
public class GridLayoutManager extends LinearLayoutManager {

    final int spans;
    SpanSizeLookup lookup;

    public GridLayoutManager(Context context, int spans) {
        super(context);
        this.spans = spans;
    }

    public void setSpanSizeLookup(SpanSizeLookup lookup) {
        this.lookup = lookup;
    }

    public abstract static class SpanSizeLookup {
        /** How many of the row's spans the item takes. */
        public abstract int getSpanSize(int position);
    }
}
