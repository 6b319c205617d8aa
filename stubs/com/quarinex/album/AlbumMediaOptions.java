// Stand-in for the quarinex album SDK, which can't be had here: what kind of media the picker offers.
package com.quarinex.album;

public class AlbumMediaOptions {

    final boolean image;
    final boolean video;

    private AlbumMediaOptions(Builder builder) {
        image = builder.image;
        video = builder.video;
    }

    /** 交给系统选择器的 MIME 类型 */
    String getMimeType() {
        if (image && !video) {
            return "image/*";
        }
        if (video && !image) {
            return "video/*";
        }
        return "*/*";
    }

    public static class Builder {

        private boolean image;
        private boolean video;

        public Builder selectImage() {
            image = true;
            return this;
        }

        public Builder selectVideo() {
            video = true;
            return this;
        }

        public Builder selectAll() {
            image = true;
            video = true;
            return this;
        }

        /** 图片编辑选项: 系统选择器没有, 这里不起作用 */
        public Builder enableImageOptions() {
            return this;
        }

        public AlbumMediaOptions build() {
            return new AlbumMediaOptions(this);
        }
    }
}
