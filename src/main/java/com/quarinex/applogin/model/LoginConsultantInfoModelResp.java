/*
 * Read-only holder for the consultant shown after login: a QR image, a name and wechat_id.
 */
package com.quarinex.applogin.model;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.RespModel;

/**
 * 专属顾问信息
 */
public class LoginConsultantInfoModelResp extends RespModel {

    public static class LoginConsultantInfoModel implements AdapterItem {

        /** 微信二维码图片 */
        private String img;
        private String name;
        private String wechat_id;

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getWechat_id() {
            return wechat_id;
        }

        /** LoginSuccessAdapter 中的顾问项 */
        @Override
        public int getOrder() {
            // A fixed rank among the login-success items: group chat is 2, this item is 3 and the
            // banner is 4.
            return 3;
        }
    }
}
