/*
 * Describes the group chat joined on login, with its avatar, name, notice and businessKey nested
 * under result.
 */
package com.quarinex.applogin.model;

import com.quarinex.component.base.AdapterItem;
import com.quarinex.component.base.RespModel;

/**
 * 自动加入的群聊
 */
public class LoginGroupChatModelResp extends RespModel {

    public static class LoginGroupChatModel implements AdapterItem {

        /**
         * The group details sit one level down in result instead of on this item.
         */
        private GroupChatInfo result;

        public GroupChatInfo getResult() {
            return result;
        }

        /** LoginSuccessAdapter 中的群聊项 */
        @Override
        public int getOrder() {
            // A fixed rank among the login-success items: this item is 2, the consultant is 3 and
            // the banner is 4.
            return 2;
        }

        /**
         * Plain holder with getters only; each field is read as it was filled.
         */
        public static class GroupChatInfo {

            private String groupAvatar;
            private String groupName;
            private String groupNotice;
            private String businessKey;

            public String getGroupAvatar() {
                return groupAvatar;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getGroupNotice() {
                return groupNotice;
            }

            public String getBusinessKey() {
                return businessKey;
            }
        }
    }
}
