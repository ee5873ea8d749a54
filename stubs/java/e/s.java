// Stand-in for OkHttp's Headers (OkHttp 4).
package e;

import okhttp3.Headers;

public final class s {
    private final Headers headers;

    s(Headers headers) {
        this.headers = headers;
    }

    public int a() {
        return headers.size();
    }

    public String a(int i) {
        return headers.name(i);
    }

    public String b(int i) {
        return headers.value(i);
    }
}
