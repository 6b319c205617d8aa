/*
 * Callbacks for one image load, forwarded by ImageLoader; only the boolean returned on failure
 * changes what ImageLoader does.
 */
package com.daldenia.component.util.image;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 图片加载回调
 */
public interface ImageLoadListener {

    void onLoadingStarted(String imageUri, View view);

    /**
     * @return true 表示调用方已自行处理, 不再显示默认图
     */
    boolean onLoadingFailed(String imageUri, View view);

    boolean onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

    void onLoadingCancelled(String imageUri, View view);
}
