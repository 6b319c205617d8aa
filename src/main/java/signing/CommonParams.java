/*
 * Builds the parameters that requests carry: device and app fields, plus login fields when a user
 * id is present. It also signs a copy of the request parameters with a seconds timestamp.
 * updateLoginInfo writes a value into the cached login model when the model has a field of that
 * name; otherwise it writes into extraParams, which are merged back only for externally created
 * logins. The map is rebuilt on every call, so a login change shows up in the next request.
 */
package signing;

import android.os.Build;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.quarinex.ss.util.encryption.KWKeyUtils;
import com.daldenia.busi.model.LSLoginInfoModel;
import com.daldenia.component.app.UVBaseApplication;

import util.AppInfoUtils;
import util.DeviceUtils;

import app.config.AppInfo;
import app.config.UserSession;

import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 通用参数管理器
 */
public class CommonParams {

    /**
     * updateLoginInfo refuses these keys, so callers cannot overwrite the version, guid, signing
     * or scene fields through it.
     */
    private List<String> signKeys = Arrays.asList("version", "source", "guid", "channel", "appcode",
            "signtimestamp", "signature", "scene", "businessType");

    /**
     * Keys that are not fields of LSLoginInfoModel. They are merged into the common params only
     * when the login info was created externally. Nothing here ever clears them.
     */
    private Map<String, String> extraParams = new HashMap<>();


    /**
     * This is the holder idiom: InstanceHolder is initialized on the first getInstance call, which
     * creates one instance lazily without explicit locking.
     */
    private static class InstanceHolder {
        static CommonParams instance = new CommonParams();
    }

    private CommonParams() {
    }

    public static CommonParams getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 构建公共参数表
     */
    private Map<String, String> buildCommonParams() {
        UVBaseApplication app = UVBaseApplication.instance;
        LSLoginInfoModel loginInfo = UserSession.getInstance().getLsLoginInfoModel();
        Map<String, String> map = new HashMap<>();
        try {
            map.put("source", "android");
            map.put("guid", DeviceUtils.getDeviceId(app));
            map.put("channel", AppInfoUtils.getMetaData(app, "APP_CHANNEL"));
            map.put("version", AppInfoUtils.getVersionName(app));
            map.put("version_code", String.valueOf(AppInfoUtils.getVersionCode(app)));
            map.put("appcode", AppInfo.getAppCode());
            map.put("device_os", String.valueOf(Build.VERSION.SDK_INT));
            map.put("s_version", "1");
            map.put("s_source", "1");
            map.put("scene", "b");
            map.put("_platform_num", UserSession.getInstance().getPlatformNum());
            // Login fields are added only when a non-empty user id exists, and each missing value
            // becomes "" rather than being left out.
            if (loginInfo != null && !TextUtils.isEmpty(loginInfo.getUserId())) {
                map.put("userId", TextUtils.isEmpty(loginInfo.getUserId()) ? "" : loginInfo.getUserId());
                map.put("token", TextUtils.isEmpty(loginInfo.getToken()) ? "" : loginInfo.getToken());
                map.put("deptCode", TextUtils.isEmpty(loginInfo.getDeptCode()) ? "" : loginInfo.getDeptCode());
                map.put("code", TextUtils.isEmpty(loginInfo.getCode()) ? "" : loginInfo.getCode());
                map.put("roleType", TextUtils.isEmpty(loginInfo.getRoleType()) ? "" : loginInfo.getRoleType());
                map.put("sysnoid", TextUtils.isEmpty(loginInfo.getPlatformNum()) ? "" : loginInfo.getPlatformNum());
                map.put("prid", TextUtils.isEmpty(loginInfo.getPrid()) ? "" : loginInfo.getPrid());
                map.put("mUid", TextUtils.isEmpty(loginInfo.getMUid()) ? "" : loginInfo.getMUid());
                map.put("cUid", TextUtils.isEmpty(loginInfo.getcUid()) ? "" : loginInfo.getcUid());
                map.put("phone", TextUtils.isEmpty(loginInfo.getMobile()) ? "" : loginInfo.getMobile());
                map.put("businessType", !TextUtils.isEmpty(loginInfo.getBusinessType()) ? loginInfo.getBusinessType() : "");
                if (!TextUtils.isEmpty(loginInfo.getName())) {
                    // The name is URL-encoded as UTF-8, so a space becomes "+"; the key is omitted
                    // entirely when the name is empty.
                    map.put("username", URLEncoder.encode(loginInfo.getName(), "UTF-8"));
                }
                if (loginInfo.isExternalCreate()) {
                    map.putAll(extraParams);
                }
            }
        } catch (Exception e) {
        }
        // If an exception is thrown while filling the map, no further entries are added, and the
        // entries already put are returned.
        return map;

    }

    /**
     * 构建带签名信息的参数
     * @param params 请求参数
     */
    public Map<String, String> buildSignedParams(Map<String, String> params) {
        // The method works on a copy, so the caller's map is never modified; with null params,
        // only guid is signed.
        Map<String, String> kwArgs = new HashMap<>();
        if (params != null) {
            kwArgs.putAll(params);
        }
        Map<String, String> commonParams = getCommonParams();
        // The timestamp is in whole seconds, so 1700000000123 ms becomes "1700000000".
        String timestamp = Long.toString(System.currentTimeMillis() / 1000);
        String signature = "";
        try {
            // The lookup lets the code run without the key utility on the classpath; in that case
            // the signature stays "" while signtimestamp is still set.
            Class.forName("com.quarinex.ss.util.encryption.KWKeyUtils");
            kwArgs.put("guid", commonParams.get("guid"));
            signature = String.valueOf(1).concat("_")
                    .concat(KWKeyUtils.getNetworkKey(kwArgs, timestamp, UVBaseApplication.Companion.isDebug()));
        } catch (ClassNotFoundException e) {
        }
        commonParams.put("signtimestamp", timestamp);
        commonParams.put("signature", signature);
        // This returns the common params carrying the timestamp and signature, not the request
        // params.
        return commonParams;
    }

    /**
     * get公共参数数据
     */
    public Map<String, String> getCommonParams() {
        return buildCommonParams();
    }

    /**
     * 更新登陆信息，登录信息中没有的字段存入额外参数
     */
    public void updateLoginInfo(String key, String value) {
        LSLoginInfoModel loginInfo = UserSession.getInstance().getLsLoginInfoModel();
        if (loginInfo == null) {
            // With no cached login, a fresh model is flagged as externally created, and that flag
            // is what later lets extraParams merge in.
            loginInfo = new LSLoginInfoModel();
            loginInfo.setExternalCreate(true);
        }

        try {
            Gson gson = new GsonBuilder().serializeNulls().create();
            // Serializing with nulls kept makes json.has(key) true for every model field, even
            // when the field's value is null.
            JSONObject json = new JSONObject(gson.toJson(loginInfo));
            Gson plainGson = new GsonBuilder().create();
            if (signKeys.contains(key)) {
                return;
            }
            if (json.has(key)) {
                if (value == null) {
                    value = "";
                }
                json.put(key, value);
                LSLoginInfoModel loginInfoModel = plainGson.fromJson(json.toString(), LSLoginInfoModel.class);
                // The edited JSON is parsed back into a new model, which replaces the session's
                // cached login info.
                UserSession.getInstance().setCacheLoginInfo(loginInfoModel);
            } else {
                if (value == null) {
                    value = "";
                }
                extraParams.put(key, value);
            }
        } catch (Exception e) {
        }
    }

}
