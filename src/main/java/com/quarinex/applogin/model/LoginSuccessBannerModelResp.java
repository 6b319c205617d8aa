/*
 * Carries both login-success banners together with the pregnant flag. The holder does not choose
 * between them, so whoever reads it picks one by isPregnant.
 */
package com.quarinex.applogin.model;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.RespModel;

/**
 * 登录成功页的 banner: 孕期用户与非孕期用户各一张
 */
public class LoginSuccessBannerModelResp extends RespModel {

    public static class LoginSuccessBannerModel implements AdapterItem {

        /**
         * Tells which of the two banners applies; both stay available whatever its value.
         */
        private boolean pregnant;
        private BannerInfo pregnantBanner;
        private BannerInfo notPregnantBanner;

        public boolean isPregnant() {
            return pregnant;
        }

        public BannerInfo getPregnantBanner() {
            return pregnantBanner;
        }

        public BannerInfo getNotPregnantBanner() {
            return notPregnantBanner;
        }

        /** LoginSuccessAdapter 中的 banner 项 */
        @Override
        public int getOrder() {
            // A fixed rank among the login-success items: group chat is 2, the consultant is 3 and
            // this item is 4.
            return 4;
        }

        /**
         * One banner: an image and the link paired with it.
         */
        public static class BannerInfo {

            private String image;
            private String link;

            public String getImage() {
                return image;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
