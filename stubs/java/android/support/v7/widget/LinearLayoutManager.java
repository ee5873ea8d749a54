package android.support.v7.widget;

import android.content.Context;

/** Stand-in for the support library's LinearLayoutManager: RecyclerView lays items out one per row. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    boolean stackFromEnd;

    public LinearLayoutManager(Context context) {
    }

    /** Whether the items sit at the bottom when they do not fill the list. */
    public void setStackFromEnd(boolean stackFromEnd) {
        this.stackFromEnd = stackFromEnd;
    }
}
