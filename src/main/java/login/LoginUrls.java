/*
 * Builds the absolute login and password addresses by appending fixed paths to BaseHosts values.
 * Every address uses ssoHost except loginInfoUrl, which uses bapiHost.
 */
package login;

import com.daldenia.busi.network.host.ApiUrls.BaseHosts;

public class LoginUrls {

    public static final String ssoLoginUrl = BaseHosts.ssoHost + "sso-gateway/unifyLogin/login2.do";

    public static final String queryPwdExpireUrl = BaseHosts.ssoHost + "sso-gateway/cloudUser/queryUserPwdExpireInfo.do";

    public static final String verifyCodeUrl = BaseHosts.ssoHost + "sso-gateway/pwd/getVerifCode.do";

    public static final String backPwdUrl = BaseHosts.ssoHost + "sso-gateway/pwd/getBackPwd2.do";

    public static final String loginInfoUrl = BaseHosts.bapiHost + "czyl-user-api/internal/getLoginInfo.do";

    public static final String changePwdUrl = BaseHosts.ssoHost + "sso-gateway/pwd/changePwd.do";

}
