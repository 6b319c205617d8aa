// Stand-in for the share SDK's config, which can't be had here: nothing in the app reads it back.
package share;

public class ShareConfig {

    public interface ShareItemProvider {

        int getTitleRes(String shareType);

        int getIconRes(String shareType);
    }
}
