// Stand-in for Glide's GlideDrawable (shrunk names): wraps it.
package com.a.a.d.d.b;

import android.graphics.drawable.Drawable;

public class b_2 {
    public final Drawable drawable;

    public b_2(Drawable drawable) {
        this.drawable = drawable;
    }
}
