// Stand-in for Glide (shrunk names); hands on to Glide 3.7.0.
package com.a.a;

import android.content.Context;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.model.stream.StreamFileLoader;

import java.io.File;
import java.util.Collections;

public class g_2 {
    private final Context context;
    private final RequestManager manager;

    private g_2(Context context) {
        this.context = context;
        manager = new RequestManager(context, listener -> listener.onStart(), Collections::emptySet);
    }

    public static g_2 a(Context context) {
        return new g_2(context.getApplicationContext());
    }

    /** As a stream: Glide's file-descriptor path fails under Robolectric. */
    public c<File> a(File file) {
        return new c<>(manager.using(new StreamFileLoader(context)).load(file));
    }

    public c<String> a(String url) {
        return new c<>(manager.load(url));
    }
}
