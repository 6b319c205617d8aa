/*
 * Builds a web-page address step by step and opens it through the router's "kwh5" route, with the
 * address carried in a bundle. Callers get an instance from Companion.build, may add query
 * parameters with withParam, and finish with navigate.
 */
package app.router;

import android.content.Context;

import com.quarinex.component.router.BundleBuilder;
import com.quarinex.router.Router;

import df.UrlParamAppender;

/**
 * 在 H5 页面 (kwh5) 打开一个地址. 用法: WebNavigator.Companion.build(url).withParam(k, v).navigate(context)
 */
public class WebNavigator {

    public static final Companion Companion = new Companion();

    private String url;

    private WebNavigator(String url) {
        this.url = url;
    }

    /** 参数加到地址上 */
    public WebNavigator withParam(String key, String value) {
        // url is replaced by what appendParam returns, so repeated calls build on one another in
        // call order.
        url = UrlParamAppender.appendParam(url, key, value);
        return this;
    }

    public void navigate(Context context) {
        Router.getInstance().build("kwh5").with(new BundleBuilder().setUrl(url).build()).navigation(context);
    }

    public static final class Companion {

        private Companion() {
        }

        public WebNavigator build(String url) {
            return new WebNavigator(url);
        }
    }
}
