// Stand-in for the quarinex router SDK, which can't be had here: one routing request.
package com.quarinex.router.facade;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.quarinex.router.Router;
import com.quarinex.router.facade.callback.NavCallback;

import java.util.ArrayList;

public class Postcard {

    private final String path;
    private final String destinationKey;
    private final Bundle extras = new Bundle();
    private Bundle optionsBundle;
    private boolean skip;

    public Postcard(String path, String destinationKey) {
        this.path = path;
        this.destinationKey = destinationKey;
    }

    /** build 时给的原始路径或 url */
    public String getPath() {
        return path;
    }

    /** 路由名 (path 或 url 的 cmd 参数) */
    public String getDestinationKey() {
        return destinationKey;
    }

    public Bundle getExtras() {
        return extras;
    }

    public Bundle getOptionsBundle() {
        return optionsBundle;
    }

    /** 合并参数, 同名的被覆盖 */
    public Postcard with(Bundle bundle) {
        extras.putAll(bundle);
        return this;
    }

    public Postcard withBoolean(String key, boolean value) {
        extras.putBoolean(key, value);
        return this;
    }

    public Postcard withString(String key, String value) {
        extras.putString(key, value);
        return this;
    }

    public Postcard withParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        extras.putParcelableArrayList(key, value);
        return this;
    }

    /** 只查找: 不走拦截器, 不打开页面, 找不到也不降级; Fragment 路由照样返回实例 */
    public Postcard skip() {
        skip = true;
        return this;
    }

    public boolean isSkip() {
        return skip;
    }

    public Object navigation(Context context) {
        return navigation(context, null);
    }

    public Object navigation(Context context, NavCallback callback) {
        return Router.getInstance().navigation(context, this, -1, callback);
    }

    public Object navigation(Activity activity, int requestCode) {
        return Router.getInstance().navigation(activity, this, requestCode, null);
    }
}
