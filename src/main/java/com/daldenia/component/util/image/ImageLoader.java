/*
 * Loads images into ImageViews through the Universal-Image-Loader singleton, which loader
 * initialises with a default configuration the first time any method needs it. displayImage builds
 * per-call options with a placeholder and caching, while loadImage and display rely on the
 * library's defaults. Listener events pass through ListenerAdapter, which forwards each one and on
 * failure shows defaultRes unless the listener handled it. resolve is a separate string helper
 * that the load methods do not apply.
 */
package com.daldenia.component.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载, 由 Universal-Image-Loader 完成; 首次使用时以默认配置初始化
 */
public class ImageLoader {

    /**
     * 加载中和地址为空时显示 defaultRes, 失败时也显示它, 除非 listener 已处理
     */
    public static void displayImage(String url, ImageView imageView, int defaultRes, ImageLoadListener listener) {
        // New options are built on each call. defaultRes is shown while loading and for a null or
        // empty url, and results are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageOnLoading(defaultRes)
                .showImageForEmptyUri(defaultRes)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        loader(imageView.getContext()).displayImage(url, imageView, options, new ListenerAdapter(listener, imageView, defaultRes));
    }

    public static void loadImage(String url, ImageView imageView, ImageLoadListener listener) {
        // defaultRes is 0 here, so a failure leaves the view unchanged unless the listener acts.
        loader(imageView.getContext()).displayImage(url, imageView, new ListenerAdapter(listener, imageView, 0));
    }

    public static void display(String uri, ImageView imageView) {
        loader(imageView.getContext()).displayImage(uri, imageView);
    }

    public static void display(String uri, ImageView imageView, DisplayImageOptions options) {
        loader(imageView.getContext()).displayImage(uri, imageView, options);
    }

    /**
     * 服务端给的无协议地址 (//host/path) 补成 https
     */
    public static String resolve(String uri) {
        if (!TextUtils.isEmpty(uri) && uri.startsWith("//")) {
            return "https:" + uri;
        }
        return uri;
    }

    private static com.nostra13.universalimageloader.core.ImageLoader loader(Context context) {
        com.nostra13.universalimageloader.core.ImageLoader loader = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        // Initialisation happens only once; every later call reuses that configuration.
        if (!loader.isInited()) {
            // The application context is used, so the singleton's configuration does not hold the
            // Activity of the first view it sees.
            loader.init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
        }
        return loader;
    }

    /** 把 UIL 的回调转给 ImageLoadListener; defaultRes 为 0 时失败不换图 */
    private static class ListenerAdapter implements ImageLoadingListener {

        private final ImageLoadListener listener;
        private final ImageView imageView;
        private final int defaultRes;

        ListenerAdapter(ImageLoadListener listener, ImageView imageView, int defaultRes) {
            this.listener = listener;
            this.imageView = imageView;
            this.defaultRes = defaultRes;
        }

        @Override
        public void onLoadingStarted(String imageUri, View view) {
            if (listener != null) {
                listener.onLoadingStarted(imageUri, view);
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            // With no listener, handled is false, so a fallback is decided by defaultRes alone.
            boolean handled = listener != null && listener.onLoadingFailed(imageUri, view);
            // A defaultRes of 0 means no fallback image.
            if (!handled && defaultRes != 0) {
                imageView.setImageResource(defaultRes);
            }
        }

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (listener != null) {
                listener.onLoadingComplete(imageUri, view, loadedImage);
            }
        }

        @Override
        public void onLoadingCancelled(String imageUri, View view) {
            if (listener != null) {
                listener.onLoadingCancelled(imageUri, view);
            }
        }
    }
}
