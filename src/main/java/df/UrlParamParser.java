/*
 * Looks up one query parameter, reading only the part of the url between "?" and "#".
 */
package df;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 读取 url 的查询参数
 */
public class UrlParamParser {

    /**
     * @return 第一个同名参数的值 (已解码); 没有时为 null
     */
    public static String getParam(String url, String key) {
        if (url == null || key == null) {
            return null;
        }
        int start = url.indexOf('?');
        if (start < 0) {
            return null;
        }
        // The query ends at the first "#" after "?", so fragment text is never matched.
        int end = url.indexOf('#', start);
        String query = end < 0 ? url.substring(start + 1) : url.substring(start + 1, end);
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            // A pair without "=" is a name with an empty value, so "a?k" gives "".
            String name = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                try {
                    // "+" decodes to a space. A malformed escape throws IllegalArgumentException
                    // and the raw text is returned, so "a?k=%zz" gives "%zz".
                    return URLDecoder.decode(value, "UTF-8");
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    return value;
                }
            }
        }
        return null;
    }
}
