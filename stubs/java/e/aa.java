// Stand-in for OkHttp's Request (OkHttp 4).
package e;

import okhttp3.Request;

public final class aa {
    final Request request;

    aa(Request request) {
        this.request = request;
    }

    public static final class a_2 {
        private final Request.Builder b = new Request.Builder();

        public a_2 a(String url) {
            b.url(url);
            return this;
        }

        public a_2 a(ab body) {
            b.post(body.body);
            return this;
        }

        public aa a() {
            return new aa(b.build());
        }
    }
}
