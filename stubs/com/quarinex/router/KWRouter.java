// Stand-in for the quarinex router SDK, which can't be had here: configures the Router, opens urls.
package com.quarinex.router;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.quarinex.router.facade.service.DegradeService;
import com.quarinex.router.facade.service.PathReplaceService;
import com.quarinex.router.facade.template.IInterceptor;

import java.util.ArrayList;
import java.util.List;

public class KWRouter {

    /** 打开路由 (名字或 url), 找到目标返回 true */
    public boolean kwOpenRouter(Context context, String url) {
        return Router.getInstance().build(url).navigation(context) != null;
    }

    public boolean kwOpenRouter(Context context, String url, Bundle bundle) {
        return Router.getInstance().build(url).with(bundle).navigation(context) != null;
    }

    public static class Builder {
        private Application application;
        private DegradeService degradeService;
        private PathReplaceService pathReplaceService;
        private final List<IInterceptor> interceptors = new ArrayList<>();

        public Builder setApplication(Application application) {
            this.application = application;
            return this;
        }

        public Builder setDegradeService(DegradeService degradeService) {
            this.degradeService = degradeService;
            return this;
        }

        public Builder setPathReplaceService(PathReplaceService pathReplaceService) {
            this.pathReplaceService = pathReplaceService;
            return this;
        }

        public Builder kwAddInterceptor(IInterceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /** 把服务和拦截器交给 Router */
        public KWRouter build() {
            Router router = Router.getInstance();
            if (degradeService != null) {
                degradeService.init(application);
            }
            if (pathReplaceService != null) {
                pathReplaceService.init(application);
            }
            router.degradeService = degradeService;
            router.pathReplaceService = pathReplaceService;
            router.interceptors.clear();
            router.interceptors.addAll(interceptors);
            return new KWRouter();
        }
    }
}
