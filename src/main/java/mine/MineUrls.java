/*
 * Absolute addresses for the mine area, each a fixed path appended to a BaseHosts value. Of these,
 * MinePresenter uses only logoutUrl and bindBrandsUrl.
 */
package mine;

import com.daldenia.busi.network.host.ApiUrls.BaseHosts;

public class MineUrls {

    public static final String logoutUrl = BaseHosts.ssoHost + "sso-gateway/pwd/logout.do";

    public static final String bindBrandsUrl = BaseHosts.bapiHost + "czyl-user-api/kidsRoadApp/getMineBindBrandByPlatformId.do";

    public static final String mineUrl = BaseHosts.ssoHost + "sso-gateway/home/mine.do";

    /**
     * Contains a %s placeholder that must be filled before use, for example with String.format.
     * Passing "x.json" ends the address in "cms/publish/998/x.json".
     */
    public static final String cmsPublishUrl = BaseHosts.appHost + "cms/publish/998/%s";


    public static final String mineTestJsonUrl = BaseHosts.appHost + "cms/publish/997/minetest201811.json";

    public static final String personalJsonUrl = BaseHosts.miniAppBasicHost+ "yeym/cms/publish/998/personal.json";

    public static final String userDetailUrl = BaseHosts.appHost+"retailApp-web/user/getDetail.do";


    public static final String addFeedbackUrl = BaseHosts.appHost+"retailApp-web/user/addFeedBack.do";

    public static final String modIntroUrl = BaseHosts.appHost+"retailApp-web/user/modIntro.do";

    /**
     * Same address as LoginUrls.changePwdUrl; editing one does not change the other.
     */
    public static final String changePwdUrl = BaseHosts.ssoHost+"sso-gateway/pwd/changePwd.do";

    public static final String modifyUserUrl = BaseHosts.appHost+"retailApp-web/user/mofidyUser.do";

    public static final String modIconUrl = BaseHosts.appHost+"retailApp-web/user/modIcon.do";

    public static final String querySwitchStateUrl = BaseHosts.appHost+"msg/app/msgSwitch/querySwitchState.do";

    public static final String voicePushSwitchUrl = BaseHosts.appHost+"msg/app/msgSwitch/voicePushSwitch.do";


}
