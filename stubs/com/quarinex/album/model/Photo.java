// Stand-in for the quarinex album SDK, which can't be had here: one picked media item.
package com.quarinex.album.model;

import android.net.Uri;

public class Photo {

    private final Uri mediaUri;

    public Photo(Uri mediaUri) {
        this.mediaUri = mediaUri;
    }

    public Uri getMediaUri() {
        return mediaUri;
    }
}
