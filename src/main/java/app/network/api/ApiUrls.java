/*
 * Builds full endpoint URLs by appending fixed paths to the shared CMS host and business API host.
 */
package app.network.api;

public class ApiUrls {
    public static final String advertisementUrl
            = com.daldenia.busi.network.host.ApiUrls.BaseHosts.cmsHost + "publish/999/advertisement2018.json";
    public static final String sellerListUrl 
	        = com.daldenia.busi.network.host.ApiUrls.BaseHosts.bapiHost+"czyl-user-api/sellerApp/list.do";
}
