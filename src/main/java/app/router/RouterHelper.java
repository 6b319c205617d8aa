/*
 * Opens in-app routes by URL. The steps are the global interceptor, then the app router, and
 * finally a share screen when nothing handled the URL. Named routes such as the share and image
 * preview screens are opened with a Bundle. Share dialogs are built from ShareParam fields.
 * Everything goes through AppContextHolder's singleton to get the interceptor, router and share
 * builder.
 */
package app.router;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.quarinex.component.router.BundleBuilder;
import com.quarinex.component.router.ShareParam;

import navigation.RouteNavigator;

import appcontext.AppContextHolder;

import df.UrlParamAppender;
import df.UrlParamParser;

import java.util.ArrayList;

public class RouterHelper {
    /***
     * 打开router路由,在跳转之前对url进行拦截
     */
    public static void openRouter(RouteNavigator.NavigationHost host, String url) {

        // The holder may be null, and then the interceptor step is skipped.
        RouteNavigator interceptor = null;
        if (AppContextHolder.getInstance() != null)
            interceptor = AppContextHolder.getInstance().getInterceptor();
        //先走拦截器
        boolean result = false;
        if (interceptor != null) {
            result = interceptor.navigate(host, url, null, null);
        }

        //在走jump
        if (!result) {
            // An empty URL counts as handled, so it is neither routed nor shared.
            if (TextUtils.isEmpty(url)) {
                result = true;
            } else if (AppContextHolder.getInstance() != null) {
                // If the holder is null, result stays false and a non-empty URL falls through to
                // sharing.
                result = AppContextHolder.getInstance().getRouter().kwOpenRouter(host.provideContext(), url);
            }
        }


        //在分享
        if (!result && !TextUtils.isEmpty(url)) {
            //分享
            shareUrl(host.provideContext(), url);
        }
    }

    /**
     * Adapts a plain Context and id into a NavigationHost; the anonymous class captures both
     * values, so the host reports them for as long as it lives.
     */
    public static void openRouterWithId(Context context, int id, String url) {
        openRouter(new RouteNavigator.NavigationHost() {
            @Override
            public Context provideContext() {
                return context;
            }

            @Override
            public int provideId() {
                return id;
            }
        }, url);
    }


    /**
     * Adds cmd=share only when the URL has no cmd parameter, so an existing cmd value is kept. Any
     * exception, including one from routing, is caught and printed rather than thrown.
     */
    public static void shareUrl(Context context, String url) {
        try {
            String cmd = UrlParamParser.getParam(url, "cmd");
            if (TextUtils.isEmpty(cmd)) {
                url = UrlParamAppender.appendParam(url, "cmd", "share");
            }
            BundleBuilder builder = new BundleBuilder();
            builder.setUrl(url);
            openRouterWithBundle(context, "kwh5_share", builder.build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns the router's result; the holder instance must be non-null here.
     */
    public static boolean openRouterWithBundle(Context context, String router, Bundle bundle) {
        return AppContextHolder.getInstance().getRouter().kwOpenRouter(context, router, bundle);
    }


    /**
     * 分享内容
     */
    public static void shareParam(Context context, ShareParam shareParam) {
        // Does nothing unless the context is an AppCompatActivity, because the dialog needs its
        // support FragmentManager.
        if (context instanceof AppCompatActivity) {

            // The summary is filled from the content field, not a separate value; the channels are
            // added in the order listed here.
            AppContextHolder.getInstance().getShare().setObjectId(shareParam.getObjectId())//设置
                    .setObjectType(shareParam.getObjectType()).setLinkType(shareParam.getLinkType())
                    .setLinkId(shareParam.getLinkId()).setTitle(shareParam.getTitle())
                    .setContent(shareParam.getContent()).setSummary(shareParam.getContent())
                    .setIcon(shareParam.getIcon()).setExtra(shareParam.getExt())
                    .setLink(shareParam.getLink()).addWeChatFriendChannel().addWeChatMomentsChannel()
                    .addQqChannel().addQzoneChannel().addWeiboChannel().addSmsChannel().addCopyLinkChannel().addQrCodeChannel()
                    .show(((AppCompatActivity) context).getSupportFragmentManager());
        }
    }


    /**
     * 路由到消息中心
     */
    public static void openMessageBox(Context context) {
        // Uses id 0 for the host, since no caller id is available.
        openRouterWithId(context, 0, "http://w.shop.example/message/index.html?cmd=immsgbox");
    }


    /**
     * showSave is unboxed by putBoolean, so passing null throws a NullPointerException.
     */
    public static void openImagePreview(Context context, int index, ArrayList<String> imageUrls, Boolean showSave, int style) {
        Bundle bundle = new Bundle();
        bundle.putInt("index", index);
        bundle.putStringArrayList("image",imageUrls);
        bundle.putBoolean("issave",showSave);
        bundle.putInt("style",style);
        openRouterWithBundle(context,"kwimagepreview",bundle);
    }
}
