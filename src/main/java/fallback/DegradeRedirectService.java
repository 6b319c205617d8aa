/*
 * Acts as the router's fallback when no page matches a path. It asks the Ccs manager for a
 * replacement address, copies that address's query parameters into the postcard extras, and opens
 * BaseH5Activity with the chosen URL plus all extras. parseQueryBundle is the static helper that
 * turns a URL's query string into a Bundle of strings.
 */
package fallback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.quarinex.component.router.BundleBuilder;
import com.quarinex.router.facade.Postcard;
import com.quarinex.router.facade.service.DegradeService;
import com.daldenia.busi.h5.BaseH5Activity;

import appcontext.AppContextHolder;

import java.util.Set;

/**
 * 路由找不到页面时降级打开H5页面
 */
public class DegradeRedirectService implements DegradeService {

    @Override
    public void init(Context context) {

    }

    @Override
    public void onLost(Context context, Postcard postcard) {
        String inputUrl = postcard.getPath();
        String replaceUrl = AppContextHolder.getInstance().getCcsManager().getDegradePath(inputUrl);
        // A null or blank replacement means no mapping exists, so the original path itself is
        // loaded as the H5 URL.
        if (replaceUrl == null || replaceUrl.trim().isEmpty()) {
            replaceUrl = inputUrl;
        } else {
            boolean isPathChange = !TextUtils.equals(replaceUrl, inputUrl);
            if (isPathChange) {
                //替换地址上的查询参数传递给目标页面
                Bundle extrasBundle = parseQueryBundle(replaceUrl);
                if (extrasBundle != null && !extrasBundle.isEmpty()) {
                    postcard.with(extrasBundle);
                }
            }
        }

        BundleBuilder builder = new BundleBuilder();
        builder.setUrl(replaceUrl);
        Intent intent = new Intent(context, BaseH5Activity.class);
        Bundle bundle = builder.build();
        // The postcard extras are merged after the URL is set, so an extra that shares a key with
        // the builder's URL entry replaces it.
        if (postcard.getExtras() != null) {
            bundle.putAll(postcard.getExtras());
        }
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ActivityCompat.startActivity(context, intent, postcard.getOptionsBundle());
        } else {
            // A non-Activity context has no task to start into, so the new-task flag is needed;
            // transition options are passed only on the Activity branch.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Parses a URL's query string into a Bundle of strings. For example, "a?x=1&y=2" yields x="1"
     * and y="2". It returns null when there is no query, or when parsing throws before the bundle
     * is created.
     */
    public static Bundle parseQueryBundle(String path) {
        Bundle extrasBundle = null;
        try {
            Uri uri = Uri.parse(path);
            Set<String> keys = uri.getQueryParameterNames();
            if (keys == null || keys.isEmpty()) {
                return null;
            }
            extrasBundle = new Bundle();
            for (String k : keys) {
                String v = uri.getQueryParameter(k);
                extrasBundle.putString(k, v);
            }
        } catch (Exception e) {
        }
        return extrasBundle;
    }
}
