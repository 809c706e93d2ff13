// Stand-in for Retrofit's response (obfuscated name): a() is true on success, b is the body.
package e;

import retrofit2.Response;

public class d0<T> {

    private final Response<T> response;
    public final T b;

    public d0(Response<T> response) {
        this.response = response;
        this.b = response.body();
    }

    public boolean a() {
        return response.isSuccessful();
    }
}
