// Stand-in for Glide's Target (shrunk names): wraps it.
package com.a.a.h.b;

import com.bumptech.glide.request.target.Target;

public class j<R> {
    public final Target<?> target;

    public j(Target<?> target) {
        this.target = target;
    }
}
