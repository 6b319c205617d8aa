/*
 * Callbacks for logout and for an expired login reported by a response.
 */
package app.base;

/**
 * 登录状态回调接口
 */

public interface SessionListener {

    void onLogout();

    void onLoginExpired();
}
