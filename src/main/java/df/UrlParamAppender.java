/*
 * Adds one encoded query parameter to a url, keeping any fragment at the end.
 */
package df;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 给 url 加一个查询参数 (加在 # 之前)
 */
public class UrlParamAppender {

    public static String appendParam(String url, String key, String value) {
        String fragment = "";
        int hash = url.indexOf('#');
        // The fragment is split off and added back after the new parameter, so the parameter never
        // lands inside it.
        if (hash >= 0) {
            fragment = url.substring(hash);
            url = url.substring(0, hash);
        }
        try {
            value = URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        // The value is URL-encoded but the key is not. "a?x=1#top" with k and "v w" gives
        // "a?x=1&k=v+w#top".
        return url + (url.indexOf('?') < 0 ? "?" : "&") + key + "=" + value + fragment;
    }
}
