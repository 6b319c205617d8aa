/*
 * Rewrites a router path before lookup: a null or empty path becomes "", and a leading "cmd=" is
 * removed once, so "cmd=main" becomes "main".
 */
package fallback;

import android.content.Context;
import android.text.TextUtils;

import com.quarinex.router.facade.service.PathReplaceService;

/**
 * 去掉路径开头的 cmd= 前缀
 */
public class PathCleanupService implements PathReplaceService {

    @Override
    public void init(Context context) {

    }

    @Override
    public String forString(String oldPath) {
        if (TextUtils.isEmpty(oldPath)) {
            return "";
        }
        if (oldPath.startsWith("cmd=")) {
            oldPath = oldPath.replaceFirst("cmd=", "");
        }
        return oldPath;
    }
}
