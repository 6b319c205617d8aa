// Stand-in for the share SDK's share panel, which can't be had here: show() opens nothing.
package share;

import androidx.fragment.app.FragmentManager;

public class SharePanel {

    /**
     * Like every setter and channel adder in this stub, this discards its argument and returns the
     * same panel, so nothing set before show is kept.
     */
    public SharePanel setObjectId(String objectId) {
        return this;
    }

    public SharePanel setObjectType(String objectType) {
        return this;
    }

    public SharePanel setLinkType(String linkType) {
        return this;
    }

    public SharePanel setLinkId(String linkId) {
        return this;
    }

    public SharePanel setTitle(String title) {
        return this;
    }

    public SharePanel setContent(String content) {
        return this;
    }

    public SharePanel setSummary(String summary) {
        return this;
    }

    public SharePanel setIcon(String icon) {
        return this;
    }

    public SharePanel setExtra(String extra) {
        return this;
    }

    public SharePanel setLink(String link) {
        return this;
    }

    public SharePanel addWeChatFriendChannel() {
        return this;
    }

    public SharePanel addWeChatMomentsChannel() {
        return this;
    }

    public SharePanel addQqChannel() {
        return this;
    }

    public SharePanel addQzoneChannel() {
        return this;
    }

    public SharePanel addWeiboChannel() {
        return this;
    }

    public SharePanel addSmsChannel() {
        return this;
    }

    public SharePanel addCopyLinkChannel() {
        return this;
    }

    public SharePanel addQrCodeChannel() {
        return this;
    }

    public void show(FragmentManager fragmentManager) {
    }
}
