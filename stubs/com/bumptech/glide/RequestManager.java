// Stand-in for Glide's request manager: load(model) makes the request.
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {

    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    /** model: a drawable id (Integer), a file path or an http(s) URL. */
    public RequestBuilder load(Object model) {
        return new RequestBuilder(context, model);
    }
}
