// Stand-in for the app SDK's provider interface, which can't be had here: the methods AppInitWrapper implements.
package appcontext;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentManager;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public interface AppProvider {

    void login(Context context);

    void logout(Context context);

    void showDialog(FragmentManager fragmentManager, String tag);

    void refresh();

    void showShareDialog(Activity context, String text, String tips, String link);

    void share(int platformId, String content);

    void showShopError(String shopError, int region, FragmentManager fragmentManager);

    void openMiniProgram(Context context, String wxAppId, String originalId, boolean isTest);

    String getUrl(int type, Map<String, String> params);

    boolean getCartFlag();

    void setCartFlag(boolean flag);

    String getLocation();

    Context getContext();

    String getCityName();

    String getCityCode();

    String getPlatformNum();

    boolean isExposureEnable();

    boolean isEnabled();

    boolean isMiniCodeShareOpen();

    boolean isShareServerOpen();

    int getShareDrawable();

    String getShareKey();

    String getShareEarn();

    ThirdAccount getThirdAccount();

    String getDefaultShareIcon();

    Observable<String> getRegionId();

    HashMap<String, String> getLocationRightNow();

    String getVisitkey();

    String getDeviceId();

    String getLastStore();

    String getCashierConfig();

    boolean isMiniWechatShareOpen();

    boolean isAppOnBackground();

    String getLoginVideoImageUrl();

    String getLoginVideoImageUri();

    void setLoginVideoImageUri(String loginVideoImageUri);

    String getLoginVideoUrl();

    String getLoginVideoUri();

    void setLoginVideoUri(String loginVideoUri);

    String getSplashActivityName();

    KidH5Ability getKidH5Ability();
}
