// Stand-in for the obfuscated Glide 3 build the app was written against, which can't be had here: its
// entry class under the short names the calls use, handing each call on to Glide 3.7.
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

public class l_2 {

    /** Glide.with(Context) */
    public static Requests c(Context context) {
        return new Requests(Glide.with(context));
    }

    public static class Requests {

        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        /** load(String) */
        public Request a(String url) {
            return new Request(manager.load(url));
        }

        /** load(File) */
        public Request a(File file) {
            return new Request(manager.load(file));
        }
    }

    public static class Request {

        private final DrawableTypeRequest<?> request;

        Request(DrawableTypeRequest<?> request) {
            this.request = request;
        }

        /** downloadOnly(width, height) */
        public FutureTarget<File> a(int width, int height) {
            return request.downloadOnly(width, height);
        }

        /** diskCacheStrategy(strategy) */
        public Request a(DiskCacheStrategy strategy) {
            request.diskCacheStrategy(strategy);
            return this;
        }

        /** into(target) */
        public void b(Target<GlideDrawable> target) {
            request.into(target);
        }

        /** preload() */
        public void s() {
            request.preload();
        }
    }
}
