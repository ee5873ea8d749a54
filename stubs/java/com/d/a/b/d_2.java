// Stand-in for Universal Image Loader's ImageLoader; holds it.
package com.d.a.b;

import com.nostra13.universalimageloader.core.ImageLoader;

public class d_2 {
    private static final d_2 INSTANCE = new d_2();

    public final ImageLoader loader = ImageLoader.getInstance();

    public static d_2 a() {
        return INSTANCE;
    }
}
