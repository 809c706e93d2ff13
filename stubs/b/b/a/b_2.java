// Stand-in for Glide's entry point (obfuscated name): c(context).a(model) starts a request.
package b.b.a;

import android.content.Context;

public class b_2 {

    private final Context context;

    private b_2(Context context) {
        this.context = context;
    }

    public static b_2 c(Context context) {
        return new b_2(context);
    }

    /** model: a drawable id (Integer), a file path or an http(s) URL. */
    public j a(Object model) {
        return new j(context, model);
    }
}
