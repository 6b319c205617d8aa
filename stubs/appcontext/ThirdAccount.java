// Stand-in for the app SDK's third-party account ids, which can't be had here.
package appcontext;

public class ThirdAccount {

    private String wxAppId;
    private String qqAppId;
    private String sinaAppId;

    public ThirdAccount setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
        return this;
    }

    public ThirdAccount setQqAppId(String qqAppId) {
        this.qqAppId = qqAppId;
        return this;
    }

    public ThirdAccount setSinaAppId(String sinaAppId) {
        this.sinaAppId = sinaAppId;
        return this;
    }
}
