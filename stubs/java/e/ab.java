// Stand-in for OkHttp's RequestBody (OkHttp 4).
package e;

import java.io.File;

import okhttp3.RequestBody;

public class ab {
    final RequestBody body;

    ab(RequestBody body) {
        this.body = body;
    }

    public static ab a(v type, File file) {
        return new ab(RequestBody.create(file, type.type));
    }
}
