package com.daldenia.app.login.model;

/**
 * Content of the password expiry query: {"result":{"expiredTip":"true","expireDays":"3"}}.
 */
public class PasswordExpireInfo {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        /** "true" when a tip is to be shown */
        private String expiredTip;
        /** days left; 0 or less means expired */
        private String expireDays;

        public String getExpiredTip() {
            return expiredTip;
        }

        public String getExpireDays() {
            return expireDays;
        }
    }
}
