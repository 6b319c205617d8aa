// Stand-in for the quarinex album SDK, which can't be had here: picks one item through the system
// content picker and hands it back as the album's result Photo.
package com.quarinex.album;

import android.app.Activity;
import android.content.Intent;

import com.quarinex.album.model.Photo;

public class AlbumManager {

    private static final AlbumManager INSTANCE = new AlbumManager();

    private AlbumMediaOptions options = new AlbumMediaOptions.Builder().selectAll().build();

    public static AlbumManager getInstance() {
        return INSTANCE;
    }

    public AlbumManager withOptions(AlbumMediaOptions options) {
        this.options = options;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(options.getMimeType());
        activity.startActivityForResult(intent, requestCode);
    }

    /** 选中的一项; 没有选中时为 null */
    public static Photo getResultPhoto(Intent data) {
        return data.getData() == null ? null : new Photo(data.getData());
    }
}
