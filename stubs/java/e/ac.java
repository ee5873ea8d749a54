// Stand-in for OkHttp's Response (OkHttp 4).
package e;

import okhttp3.Response;

public final class ac {
    private final Response response;

    ac(Response response) {
        this.response = response;
    }

    public String b() {
        return response.code() + " " + response.message();
    }

    public boolean c() {
        return response.isSuccessful();
    }

    public s f() {
        return new s(response.headers());
    }

    public ad g() {
        return new ad(response.body());
    }

    public void close() {
        response.close();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
