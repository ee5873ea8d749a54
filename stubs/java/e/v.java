// Stand-in for OkHttp's MediaType (OkHttp 4).
package e;

import okhttp3.MediaType;

public final class v {
    final MediaType type;

    private v(MediaType type) {
        this.type = type;
    }

    public static v a(String mediaType) {
        return new v(MediaType.get(mediaType));
    }
}
