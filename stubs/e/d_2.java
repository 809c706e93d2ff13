// Stand-in for Retrofit's callback (obfuscated name): a response or a failure.
package e;

public interface d_2<T> {

    void a(b_2<T> call, d0<T> response);

    void a(b_2<T> call, Throwable t);
}
