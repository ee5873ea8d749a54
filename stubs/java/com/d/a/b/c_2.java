// Stand-in for Universal Image Loader's DisplayImageOptions; holds them.
package com.d.a.b;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class c_2 {
    public final DisplayImageOptions options;

    c_2(DisplayImageOptions options) {
        this.options = options;
    }

    public static class a_2 {
        private final DisplayImageOptions.Builder o = new DisplayImageOptions.Builder();

        public a_2 b(int res) {
            o.showImageOnLoading(res);
            return this;
        }

        public a_2 c(int res) {
            o.showImageForEmptyUri(res);
            return this;
        }

        public a_2 d(int res) {
            o.showImageOnFail(res);
            return this;
        }

        public a_2 a(boolean resetViewBeforeLoading) {
            o.resetViewBeforeLoading(resetViewBeforeLoading);
            return this;
        }

        public a_2 b(boolean cacheInMemory) {
            o.cacheInMemory(cacheInMemory);
            return this;
        }

        public a_2 d(boolean cacheOnDisk) {
            o.cacheOnDisk(cacheOnDisk);
            return this;
        }

        public a_2 a(Bitmap.Config config) {
            o.bitmapConfig(config);
            return this;
        }

        public c_2 a() {
            return new c_2(o.build());
        }
    }
}
