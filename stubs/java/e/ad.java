// Stand-in for OkHttp's ResponseBody (OkHttp 4).
package e;

import java.io.IOException;

import okhttp3.ResponseBody;

public final class ad {
    private final ResponseBody body;

    ad(ResponseBody body) {
        this.body = body;
    }

    public String d() throws IOException {
        return body.string();
    }
}
