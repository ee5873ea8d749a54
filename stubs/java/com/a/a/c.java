// Stand-in for Glide's request (shrunk names); hands on to Glide 3.7.0.
package com.a.a;

import android.widget.ImageView;

import com.a.a.d.d.b.b_2;
import com.a.a.h.b.j;
import com.a.a.h.d_2;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public class c<T> {
    private final DrawableRequestBuilder<T> request;

    c(DrawableRequestBuilder<T> request) {
        this.request = request;
    }

    public c<T> a(int placeholder) {
        request.placeholder(placeholder);
        return this;
    }

    public c<T> a(com.a.a.d.b.b_2 strategy) {
        request.diskCacheStrategy(DiskCacheStrategy.valueOf(strategy.name()));
        return this;
    }

    public c<T> a(d_2<T, b_2> listener) {
        request.listener(new RequestListener<T, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, T model, Target<GlideDrawable> target, boolean first) {
                return listener.a(e, model, new j<>(target), first);
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, T model, Target<GlideDrawable> target,
                    boolean fromMemoryCache, boolean first) {
                return listener.a(new b_2(resource), model, new j<>(target), fromMemoryCache, first);
            }
        });
        return this;
    }

    public void a(ImageView view) {
        request.into(view);
    }
}
