// Stand-in for the quarinex router SDK, which can't be had here: rewrites a route key.
package com.quarinex.router.facade.service;

import android.content.Context;

public interface PathReplaceService {

    void init(Context context);

    String forString(String path);
}
