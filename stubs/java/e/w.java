// Stand-in for OkHttp's MultipartBody (OkHttp 4).
package e;

import okhttp3.MultipartBody;

public final class w extends ab {
    w(MultipartBody body) {
        super(body);
    }

    public static final class a_2 {
        private final MultipartBody.Builder b = new MultipartBody.Builder();

        public a_2 a(v type) {
            b.setType(type.type);
            return this;
        }

        public a_2 a(String name, String value) {
            b.addFormDataPart(name, value);
            return this;
        }

        public a_2 a(String name, String fileName, ab body) {
            b.addFormDataPart(name, fileName, body.body);
            return this;
        }

        public w a() {
            return new w(b.build());
        }
    }
}
