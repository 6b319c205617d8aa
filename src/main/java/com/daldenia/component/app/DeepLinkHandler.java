/*
 * Routes a deep link through the Router after a 500 ms delay posted on the activity's decor view.
 * The link comes from the activity's intent, or from a stored pendingUri when the intent carries
 * no data. Links that carry a cmd parameter, or whose host contains a dot after its first
 * character, are dropped. After a navigation or an empty URI, pendingUri is scheduled to be
 * cleared 2 seconds later.
 */
package com.daldenia.component.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.quarinex.router.Router;
import com.daldenia.component.util.UrlSchemeUtils;

import df.UrlParamParser;

public class DeepLinkHandler {

    private static Runnable clearPendingRunnable;
    /**
     * Public so that other code can set a link to replay when an intent has no data; within this
     * class, only the delayed runnable clears it.
     */
    public static String pendingUri;

    public static void dispatchIntent(final Activity activity, final Intent intent) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                Uri uri = intent.getData();
                if (uri == null) {
                    if (!TextUtils.isEmpty(pendingUri)) {
                        try {
                            uri = Uri.parse(pendingUri);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (uri != null && !TextUtils.isEmpty(uri.toString())) {
                    String targetUri = uri.toString();
                    String domainOrHost = uri.getHost();
                    String realCmd = UrlParamParser.getParam(targetUri, "cmd");
                    boolean isDangerous = !TextUtils.isEmpty(domainOrHost) && domainOrHost.indexOf(".") > 0;
                    if (!TextUtils.isEmpty(realCmd) || isDangerous) {
                        // This early return also skips resetPendingUri, so a rejected pendingUri
                        // is not scheduled for clearing.
                        return;
                    }
                    targetUri = UrlSchemeUtils.completeScheme(targetUri, "https");
                    Router.getInstance().build(targetUri).navigation(activity);
                }
                resetPendingUri(activity);
            }


        };
        activity.getWindow().getDecorView().postDelayed(runnable, 500);
    }



    private static void resetPendingUri(Activity jumpActivity) {
        // Removing the previous clear task first means repeated dispatches within 2 seconds push
        // the clear back instead of stacking several clears.
        if (clearPendingRunnable != null) {
            jumpActivity.getWindow().getDecorView().removeCallbacks(clearPendingRunnable);
        }
        if (!TextUtils.isEmpty(pendingUri)) {
            clearPendingRunnable = new Runnable() {
                @Override
                public void run() {
                    // 2秒后清空待跳转的uri
                    pendingUri = "";
                }
            };
            jumpActivity.getWindow().getDecorView().postDelayed(clearPendingRunnable, 2000);
        }
    }
}
