// Stand-in for OkHttp's Call (OkHttp 4).
package e;

import java.io.IOException;

import okhttp3.Call;

public final class z {
    private final Call call;

    z(Call call) {
        this.call = call;
    }

    public ac a() throws IOException {
        return new ac(call.execute());
    }
}
