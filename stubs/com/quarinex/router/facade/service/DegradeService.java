// Stand-in for the quarinex router SDK, which can't be had here: service for routes not found.
package com.quarinex.router.facade.service;

import android.content.Context;

import com.quarinex.router.facade.Postcard;

public interface DegradeService {

    void init(Context context);

    void onLost(Context context, Postcard postcard);
}
