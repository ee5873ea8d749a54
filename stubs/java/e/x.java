// Stand-in for OkHttpClient (OkHttp 4).
package e;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public final class x {
    private final OkHttpClient client;

    x(OkHttpClient client) {
        this.client = client;
    }

    public z a(aa request) {
        return new z(client.newCall(request.request));
    }

    public static final class a_2 {
        private final OkHttpClient.Builder b = new OkHttpClient.Builder();

        public a_2 a(long timeout, TimeUnit unit) {
            b.connectTimeout(timeout, unit);
            return this;
        }

        public a_2 b(long timeout, TimeUnit unit) {
            b.readTimeout(timeout, unit);
            return this;
        }

        public x a() {
            return new x(b.build());
        }
    }
}
