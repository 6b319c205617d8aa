/*
 * Callbacks for a recommended item's cart and product clicks, exposure event and an untyped unlike
 * action; item arguments may be null.
 */
package com.quarinex.component.view.recommend;

import org.jetbrains.annotations.Nullable;

public interface RecommendListener {
    void onAdd2CartClick(@Nullable RecommendModel recommend);

    void onProductClick(@Nullable RecommendModel recommend);

    void onPostExposureEvent(@Nullable RecommendModel recommend);

   <T> void unLikeClick(T object);
}
