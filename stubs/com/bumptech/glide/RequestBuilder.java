// Stand-in for Glide's request builder. into(view) decodes the model sampled down to the
// size (or the view's size) and shows it; a drawable id or a file loads at once, a URL on its own
// thread with the result set on the main looper. A model that fails shows the error drawable.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;

public class RequestBuilder {

    private final Context context;
    private final Object model;
    private int width, height, placeholder, error;

    RequestBuilder(Context context, Object model) {
        this.context = context;
        this.model = model;
    }

    public RequestBuilder override(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public RequestBuilder placeholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    public RequestBuilder error(int error) {
        this.error = error;
        return this;
    }

    /**
     * There is no main-thread check, whereas Glide's into(ImageView) throws when called off the
     * main thread.
     */
    public void into(final ImageView view) {
        if (placeholder != 0) {
            view.setImageResource(placeholder);
        }
        // A view not yet laid out gives 0 here, and then no downsampling happens; Glide instead
        // waits for the view's size.
        final int w = width > 0 ? width : view.getWidth();
        final int h = height > 0 ? height : view.getHeight();
        if (model instanceof String && ((String) model).startsWith("http")) {
            final Handler main = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap bitmap = load(w, h);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            show(view, bitmap);
                        }
                    });
                }
            }).start();
        } else {
            show(view, load(w, h));
        }
    }

    private Bitmap load(int w, int h) {
        try (InputStream in = model instanceof Integer
                ? context.getResources().openRawResource((Integer) model)
                : model.toString().startsWith("http") ? new URL(model.toString()).openStream()
                : new FileInputStream(model.toString())) {
            byte[] data = in.readAllBytes();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            // Halve while both sides stay at least the target size.
            while (w > 0 && h > 0 && options.outWidth / (options.inSampleSize * 2) >= w
                    && options.outHeight / (options.inSampleSize * 2) >= h) {
                options.inSampleSize *= 2;
            }
            return BitmapFactory.decodeByteArray(data, 0, data.length, options);
        } catch (Exception e) {
            return null;
        }
    }

    private void show(ImageView view, Bitmap bitmap) {
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (error != 0) {
            view.setImageResource(error);
        }
    }
}
