// Stand-in for the quarinex router SDK, which can't be had here: routes names and urls to pages.
package com.quarinex.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.quarinex.router.facade.Postcard;
import com.quarinex.router.facade.callback.InterceptorCallback;
import com.quarinex.router.facade.callback.NavCallback;
import com.quarinex.router.facade.service.DegradeService;
import com.quarinex.router.facade.service.PathReplaceService;
import com.quarinex.router.facade.template.IInterceptor;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalvik.system.DexFile;
import route.H5Page;

public class Router {

    private static final Router instance = new Router();

    DegradeService degradeService;
    PathReplaceService pathReplaceService;
    final List<IInterceptor> interceptors = new ArrayList<>();
    private Map<String, Class<?>> routes;

    public static Router getInstance() {
        return instance;
    }

    /**
     * 路由名: url 的 cmd 参数; 没有 cmd 的 url (如深度链接 scheme://main) 是它的 host; 其他就是 path 本身.
     * 再经 PathReplaceService 处理. url 的查询参数都作为字符串参数带给页面.
     */
    public Postcard build(String path) {
        String key = path;
        Map<String, String> params = new HashMap<>();
        if (!TextUtils.isEmpty(path)) {
            Uri uri = Uri.parse(path);
            params = com.quarinex.router.util.TextUtils.splitQueryParameters(uri);
            if (params.get("cmd") != null) {
                key = params.get("cmd");
            } else if (uri.getScheme() != null && uri.getHost() != null) {
                key = uri.getHost();
            }
        }
        if (pathReplaceService != null) {
            key = pathReplaceService.forString(key);
        }
        Postcard postcard = new Postcard(path, key);
        for (Map.Entry<String, String> param : params.entrySet()) {
            postcard.withString(param.getKey(), param.getValue());
        }
        return postcard;
    }

    /**
     * 拦截器先走, 任一个不放行就停. Fragment 路由返回新实例, Activity 路由打开页面并返回 Intent,
     * 找不到交给 DegradeService, 返回 postcard.
     */
    public Object navigation(Context context, Postcard postcard, int requestCode, NavCallback callback) {
        if (!postcard.isSkip() && !intercept(context, postcard)) {
            return null;
        }
        Class<?> target = routes(context).get(postcard.getDestinationKey());
        if (target == null) {
            // 带回调时只查找 (同 ARouter, 找不到不降级); 降级打开了 H5 页面也算打开
            if (postcard.isSkip() || callback != null || degradeService == null) {
                return null;
            }
            degradeService.onLost(context, postcard);
            return postcard;
        }
        if (callback != null) {
            callback.onFound(postcard);
        }
        if (Fragment.class.isAssignableFrom(target)) {
            try {
                Fragment fragment = (Fragment) target.getDeclaredConstructor().newInstance();
                fragment.setArguments(postcard.getExtras());
                return fragment;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        if (postcard.isSkip()) {
            return null;
        }
        Intent intent = new Intent(context, target).putExtras(postcard.getExtras());
        if (requestCode >= 0 && context instanceof Activity) {
            ActivityCompat.startActivityForResult((Activity) context, intent, requestCode, postcard.getOptionsBundle());
        } else {
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            ActivityCompat.startActivity(context, intent, postcard.getOptionsBundle());
        }
        return intent;
    }

    private boolean intercept(Context context, Postcard postcard) {
        for (IInterceptor interceptor : interceptors) {
            final boolean[] goOn = {false};
            interceptor.process(context, postcard, new InterceptorCallback() {
                @Override
                public void onContinue(Postcard postcard) {
                    goOn[0] = true;
                }

                @Override
                public void onInterrupt(Throwable exception) {
                }
            });
            if (!goOn[0]) {
                return false;
            }
        }
        return true;
    }

    /**
     * 路由表在第一次跳转时建立: 应用自己包里 (包名去掉最后一段) 带 @H5Page 的类.
     * 设备上从 dex 列出类名, JVM 上 (Robolectric) 从 class 目录列出.
     */
    private synchronized Map<String, Class<?>> routes(Context context) {
        if (routes == null) {
            routes = new HashMap<>();
            String pkg = context.getPackageName();
            String prefix = pkg.substring(0, pkg.lastIndexOf('.'));
            ClassLoader loader = Router.class.getClassLoader();
            List<String> names = new ArrayList<>();
            try {
                Enumeration<String> entries = new DexFile(context.getPackageCodePath()).entries();
                while (entries.hasMoreElements()) {
                    names.add(entries.nextElement());
                }
            } catch (Throwable e) {
                // 不是 dex (JVM)
            }
            try {
                Enumeration<URL> dirs = loader.getResources(prefix.replace('.', '/'));
                while (dirs.hasMoreElements()) {
                    URL dir = dirs.nextElement();
                    if ("file".equals(dir.getProtocol())) {
                        collectClasses(new File(dir.toURI()), prefix, names);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            for (String name : names) {
                if (!name.startsWith(prefix + ".") || name.contains("$")) {
                    continue;
                }
                try {
                    Class<?> page = Class.forName(name, false, loader);
                    if (page.isAnnotationPresent(H5Page.class)) {
                        for (String key : page.getAnnotation(H5Page.class).value()) {
                            routes.put(key, page);
                        }
                    }
                } catch (Throwable e) {
                    // 加载不了的类不是路由
                }
            }
        }
        return routes;
    }

    private static void collectClasses(File dir, String pkg, List<String> names) {
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            String name = file.getName();
            if (file.isDirectory()) {
                collectClasses(file, pkg + "." + name, names);
            } else if (name.endsWith(".class")) {
                names.add(pkg + "." + name.substring(0, name.length() - 6));
            }
        }
    }
}
