// Stand-in for Glide's DiskCacheStrategy (shrunk names).
package com.a.a.d.b;

public enum b_2 {
    ALL
}
