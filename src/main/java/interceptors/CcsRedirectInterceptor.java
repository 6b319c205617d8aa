/*
 * Routes a navigation to another address when the Ccs manager maps its path elsewhere. If the
 * context or the manager is missing, or the path is unchanged, the postcard continues as it is.
 */
package interceptors;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.router.facade.Postcard;
import com.quarinex.router.facade.callback.InterceptorCallback;
import com.quarinex.router.facade.template.IInterceptor;

import appcontext.AppContextHolder;

/**
 * 替换原来路由地址的拦截器
 */
public class CcsRedirectInterceptor implements IInterceptor {

    @Override
    public void process(Context context, Postcard postcard, InterceptorCallback callback) {
        if(context != null && AppContextHolder.getInstance() != null && AppContextHolder.getInstance().getCcsManager() != null){
            String path = postcard.getPath();
            String replaceUrl = AppContextHolder.getInstance().getCcsManager().getRedirectPath(path);
            boolean isPathChange = !TextUtils.equals(replaceUrl, path);
            if(isPathChange){
                // The current navigation is interrupted before the replacement is opened through
                // kwOpenRouter, so the original path is not delivered as well.
                callback.onInterrupt(null);
                AppContextHolder.getInstance().getRouter().kwOpenRouter(context, replaceUrl);
                return;
            }
        }
        callback.onContinue(postcard);

    }

}
