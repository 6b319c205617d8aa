/*
 * Lets an implementer supply a non-null map from string keys to arbitrary objects.
 */
package com.quarinex.component;

import androidx.annotation.NonNull;

import java.util.Map;

public interface CacheProvider {

    @NonNull
    Map<String,Object> provideCache();
}
