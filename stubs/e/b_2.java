// Stand-in for Retrofit's call (obfuscated name): wraps a retrofit2.Call; a(callback) enqueues it
// and hands the outcome to the callback on Retrofit's callback executor.
package e;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class b_2<T> {

    private final Call<T> call;
    private final Executor executor;

    public b_2(Call<T> call, Executor executor) {
        this.call = call;
        this.executor = executor;
    }

    public void a(final d_2<T> callback) {
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                executor.execute(() -> callback.a(b_2.this, new d0<T>(response)));
            }

            @Override
            public void onFailure(Call<T> c, final Throwable t) {
                executor.execute(() -> callback.a(b_2.this, t));
            }
        });
    }

    /** Lets a service method return b_2<T>; needs Retrofit.Builder.callbackExecutor. */
    public static class Factory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, final Retrofit retrofit) {
            if (getRawType(returnType) != b_2.class) {
                return null;
            }
            final Type body = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, b_2<Object>>() {
                @Override
                public Type responseType() {
                    return body;
                }

                @Override
                public b_2<Object> adapt(Call<Object> call) {
                    return new b_2<Object>(call, retrofit.callbackExecutor());
                }
            };
        }
    }
}
