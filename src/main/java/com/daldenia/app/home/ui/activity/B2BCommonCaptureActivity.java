/*
 * Scanning screen opened from H5 pages that turns each scanned code into a page navigation, an
 * event sent back to a web page, or a server request set up per scan category. On create it reads
 * the callback name, type, scan URL and request flag from the intent. Without a scan URL it
 * downloads a category list and builds tabs, and the selected tab sets scanType and
 * selectedCategory. onScanResult opens links through Router, posts to the event bus when a
 * callback name is set, and otherwise hands off to navigateByCategory. There, ${host} and
 * ${result} placeholders are filled in, the server is called, and the response decides where to
 * go.
 */
package com.daldenia.app.home.ui.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.network.api.AppApi;

import app.network.RetrofitManager;

import route.H5Page;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.quarinex.component.eventbus.EventBusHelper;
import com.quarinex.component.function.net.KWKeepRespModel;
import com.quarinex.router.Router;
import com.daldenia.app.home.R;
import com.daldenia.app.home.model.capture.ScannerCategory;
import com.daldenia.busi.event.LSScanToH5Event;
import com.daldenia.busi.network.host.ApiUrls;
import com.daldenia.busi.ui.dialog.BaseLoadingDialog;
import com.daldenia.component.capture.CommonCaptureActivity;
import com.daldenia.component.util.ToastHelper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.URLDecoder;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Desc: 通用的扫码组件
 */
@H5Page({"commonscan", "lsscan"})
public class B2BCommonCaptureActivity extends CommonCaptureActivity {


    // Regex-escaped form of the literal ${host} placeholder; replaceAll treats its argument as a
    // regex, so the dollar sign and braces must be escaped.
    String hostPattern        = "\\$\\{host\\}";
    // URL-encoded variant, with the braces written as %7B and %7D, so placeholders inside
    // percent-encoded links are replaced too.
    String encodedHostPattern = "\\$%7Bhost%7D";
    // The ${result} placeholder, which is replaced with the scanned text rather than the host.
    String resultPattern        = "\\$\\{result\\}";
    String encodedResultPattern = "\\$%7Bresult%7D";
    // Intent fallback for the category request flag, used when scanUrl has no non-empty request
    // parameter; a value of "false" skips the server call.
    private String request;
    // When non-empty, non-URL results are sent to the H5 side as an event and the screen closes.
    private String callbackName;

    RelativeLayout categoryLayout;
    TabLayout      tabLayout;
    TextView      scanTypeDescView;
    AppApi         repository;

    // Category type for plain scanning: a non-URL result with this type and no scanUrl is only
    // shown in a toast.
    private String defaultType = "0";
    private String scanType    = defaultType;
    // URL-decoded intent "scanurl"; when set, no categories are fetched, and navigateByCategory
    // builds its category from this link's query parameters.
    private String scanUrl;

    // Set only by tab selection; stays null until a tab holding a category is selected.
    ScannerCategory selectedCategory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        repository = RetrofitManager.createService(AppApi.class);
        categoryLayout = findViewById(R.id.rl_scanner_category);
        tabLayout = findViewById(R.id.tl_scan_type);
        scanTypeDescView = findViewById(R.id.tv_scan_type_desc);
        // Hidden until categories arrive; showCategories shows the tab bar only for two or more
        // categories.
        categoryLayout.setVisibility(View.GONE);
        scanTypeDescView.setVisibility(View.GONE);
        if (getIntent() != null) {
            callbackName = getIntent().getStringExtra("callbackName");
            scanType = getIntent().getStringExtra("type");
            scanUrl = getIntent().getStringExtra("scanurl");
            if (!TextUtils.isEmpty(scanUrl)) {
                try {
                    // Decoded once so its query parameters can be parsed later; if decoding
                    // throws, the value is kept as received.
                    scanUrl = URLDecoder.decode(scanUrl, "utf-8");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            request = getIntent().getStringExtra("request");
        }

        // Categories are fetched only without a scan URL, and an empty type falls back to the
        // default first so showCategories has a type to match.
        if (TextUtils.isEmpty(scanUrl)) {
            if (TextUtils.isEmpty(scanType)) {
                scanType = defaultType;
            }
            requestCategories();
        } else {
            if (TextUtils.equals(scanType, defaultType)) {
            }
        }
        // The side spacers always take the opposite visibility of changeTv.
        spaceLeft.setVisibility(changeTv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        spaceRight.setVisibility(changeTv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @SuppressLint("CheckResult")
    private void requestCategories() {
        // Downloads the scan config, reads the body as a string and parses data.items into
        // categories, all on the io thread; only showCategories runs on the main thread. Any
        // failure, including a missing "data" object, only resets scanType and leaves the tabs
        // hidden.
        repository.getUrlContent(ApiUrls.scanConfigUrl)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<KWKeepRespModel, String>() {
                    @Override
                    public String apply(KWKeepRespModel t) throws Exception {
                        return t.getBody().string();
                    }
                })
                .map(new Function<String, List<ScannerCategory>>() {
                    @Override
                    public List<ScannerCategory> apply(String s) throws Exception {
                        return JSONObject.parseArray(JSON.parseObject(s).getJSONObject("data").getString("items"),
                                ScannerCategory.class);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<ScannerCategory>>() {
                    @Override
                    public void accept(List<ScannerCategory> categories) throws Exception {
                        showCategories(categories);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        scanType = defaultType;
                    }
                });
    }

    private void onScanTypeChanged(String type) {

    }

    // Builds one tab per named category and chooses the initial selection; an empty or null list
    // just resets scanType.
    private void showCategories(List<ScannerCategory> categories) {
        if (categories == null || categories.size() == 0) {
            scanType = defaultType;
            return;
        }
        // With exactly one category the bar stays hidden, but its tab is still added and selected,
        // so scanType and selectedCategory are still set.
        categoryLayout.setVisibility(categories.size() > 1 ? View.VISIBLE : View.GONE);
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // The listener is registered before any tab is added, so addTab(tab, true) below fires
        // onTabSelected for the initial tab.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                CategoryTabHolder tabHolder = (CategoryTabHolder) tab.getTag();
                if (tabHolder == null) {
                    return;
                }
                selectedCategory = tabHolder.category;
                if (selectedCategory == null) {
                    return;
                }
                tabHolder.indicator.setVisibility(View.VISIBLE);
                tabHolder.titleView.setTextSize(16);
                tabHolder.titleView.getPaint().setFakeBoldText(true);
                tabHolder.titleView.setTextColor(getResources().getColor(R.color.theme_primary_color));

                if (!TextUtils.isEmpty(selectedCategory.getTips())) {
                    scanTypeDescView.setVisibility(View.VISIBLE);
                    scanTypeDescView.setText(selectedCategory.getTips());
                } else {
                    scanTypeDescView.setVisibility(View.GONE);
                }

                // The selected tab's type becomes the scanType that onScanResult checks.
                scanType = selectedCategory.getType();
                boolean isDefaultType = TextUtils.equals(scanType, defaultType);

                spaceLeft.setVisibility(changeTv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                spaceRight.setVisibility(changeTv.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);

                // Triggers the base class's changeScanTv handler when the default category is
                // chosen while scanMode is false.
                if (isDefaultType && !scanMode) {
                    changeScanTv.performClick();
                }
                onScanTypeChanged(selectedCategory.getType());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                CategoryTabHolder tabHolder = (CategoryTabHolder) tab.getTag();
                if (tabHolder == null) {
                    return;
                }
                // Restores the unselected look; INVISIBLE keeps the indicator's space, so tab
                // widths stay stable.
                tabHolder.indicator.setVisibility(View.INVISIBLE);
                tabHolder.titleView.setTextSize(14);
                tabHolder.titleView.getPaint().setFakeBoldText(false);
                tabHolder.titleView.setTextColor(Color.parseColor("#333333"));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // foundDefault can stop early because of the break, but it is only read when the target is
        // never found, and then the loop has visited every entry.
        boolean foundTarget = false;
        boolean foundDefault = false;
        int size = categories.size();
        for (int i = 0; i < size; i++) {
            ScannerCategory model = categories.get(i);

            if (TextUtils.equals(model.getType(), defaultType)) {
                foundDefault = true;
            }

            if (TextUtils.equals(model.getType(), scanType)) {
                foundTarget = true;
                break;
            }
        }
        // Selection rule, for example: with types ["1","0","2"] and scanType "5", the target is
        // missing and the default exists, so scanType becomes "0" and index 1 is selected. With
        // ["1","2"], the first entry is selected and scanType becomes "1".
        int selectedIndex = 0;
        int count = categories.size();
        for (int i = 0; i < count; i++) {
            ScannerCategory model = categories.get(i);
            // Nameless categories get no tab, but i still counts them, so the position checks
            // below use list positions.
            if (TextUtils.isEmpty(model.getName())) {
                continue;
            }
            TabLayout.Tab tab = tabLayout.newTab();
            //设置Tab自定义视图
            tab.setCustomView(R.layout.app_scan_tab_item);
            CategoryTabHolder tabHolder = new CategoryTabHolder(tab.getCustomView());
            tabHolder.setModel(model);
            tabHolder.titleView.setText(model.getName());
            // Spacers are hidden only at the outer edges of the list.
            tabHolder.leftSpace.setVisibility((i == 0) ? View.GONE : View.VISIBLE);
            tabHolder.rightSpace.setVisibility((i == count - 1) ? View.GONE : View.VISIBLE);
            tab.setTag(tabHolder);
            boolean select;
            if (foundTarget) {
                select = TextUtils.equals(model.getType(), scanType);
            } else {
                if (foundDefault) {
                    scanType = defaultType;
                    select = TextUtils.equals(model.getType(), defaultType);
                } else {
                    if (i == 0) {
                        scanType = model.getType();
                        select = true;
                    } else {
                        select = false;
                    }
                }
            }
            if (select) {
                selectedIndex = i;
            }
            // Selecting during addTab runs the listener at once, which applies the style and
            // scanType. If several categories share the target type, each is selected in turn and
            // the last one wins, matching selectedIndex.
            tabLayout.addTab(tab, select);
        }

        final int scrollPosition = selectedIndex;
        // The Handler is bound to the calling thread's looper, so the scroll runs 10 ms after the
        // tabs were added in this pass.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tabLayout.setScrollPosition(scrollPosition, 0, true);
            }
        },10);

    }

    // Binds a tab's custom view parts to its category and is stored as the tab's tag, which the
    // listener reads back.
    public class CategoryTabHolder {

        ScannerCategory category;

        View           itemView;
        TextView titleView;
        ImageView      indicator;
        View           leftSpace;
        View           rightSpace;


        public CategoryTabHolder(View itemView) {
            this.itemView = itemView;
            this.titleView = itemView.findViewById(R.id.title);
            this.indicator = itemView.findViewById(R.id.indicator);
            this.leftSpace = itemView.findViewById(R.id.space_left);
            this.rightSpace = itemView.findViewById(R.id.space_right);
        }

        public void setModel(ScannerCategory category) {
            this.category = category;
        }

    }

    // Values read from the server response using the category's keys: code is compared with the
    // category's code, message is shown in toasts, and callbackValue is a navigation target.
    public class ScanResult {

        String code;
        String message;
        String callbackValue;
    }

    @Override
    public void onScanResult(String result) {
        String processUrl;
        // An empty result restarts scanning after 500 ms.
        if (TextUtils.isEmpty(result)) {
            restartScanDelayed(500);
            return;
        }
        // the patterns are regex-escaped, so compare against their literal form
        if (result.startsWith(hostPattern.replace("\\", ""))
                || result.startsWith(encodedHostPattern.replace("\\", ""))) {
            // For example, "${host}/page" becomes basicHost followed by "/page" and then passes
            // the URL check below.
            processUrl = replaceHostPlaceholders(result);
        } else {
            processUrl = result;
        }
        // Only the processed string is checked and routed; the event, the toast and
        // navigateByCategory all get the raw result.
        if (URLUtil.isHttpsUrl(processUrl) || URLUtil.isHttpUrl(processUrl) || URLUtil.isAssetUrl(processUrl)) {
            Router.getInstance().build(processUrl).navigation(mContext);
            restartScanDelayed(500);
        } else {
            if (!TextUtils.isEmpty(callbackName)) {
                // Posts the raw result with provideId() and callbackName, then closes the screen
                // without restarting the scan.
                EventBusHelper.post(new LSScanToH5Event(provideId(), result, callbackName));
                finish();
            } else if (TextUtils.equals(scanType, defaultType) && TextUtils.isEmpty(scanUrl)) {
                // Plain default scanning only shows the text and scans again.
                ToastHelper.show(this, "扫码结果：" + result);
                restartScanDelayed(500);
            } else {
                navigateByCategory(result);
            }
        }
    }

    @SuppressLint("CheckResult")
    private void navigateByCategory(final String scannedText) {
        ScannerCategory category = selectedCategory;
        if (!TextUtils.isEmpty(scanUrl)) {
            Map<String, String> params =
                    com.quarinex.router.util.TextUtils.splitQueryParameters(Uri.parse(scanUrl));

            category = new ScannerCategory();
            if (params.containsKey("request")) {
                String r = params.get("request");
                category.setRequest(TextUtils.isEmpty(r) ? request : r);
            } else {
                category.setRequest(request);
            }
            category.setKey(params.get("key"));
            category.setCode(params.get("code"));
            category.setLink(scanUrl);
            category.setErrorKey(params.get("errorKey"));
            category.setCallback(params.get("callback"));
            category.setCallbackKey(params.get("callbackKey"));
            category.setType(scanType);
            category.setMethod(params.get("method"));
        }
        // Reached with no scanUrl and no tab selected yet.
        if (category == null) {
            restartScanDelayed(500);
            return;
        }
        String url = category.getLink();
        if (url == null) {
            restartScanDelayed(500);
            ToastHelper.show(this, "无效的地址");
            return;
        }
        // Placeholders are filled in before validation, so the final link must be http or https.
        url = resolveLink(url, scannedText);
        if (!URLUtil.isHttpsUrl(url) && !URLUtil.isHttpUrl(url)) {
            restartScanDelayed(500);
            ToastHelper.show(this, "无效的地址");
            return;
        }
        // A request flag of "false" navigates straight to the resolved link with no server call.
        if ("false".equalsIgnoreCase(category.getRequest())) {
            restartScanDelayed(500);
            Router.getInstance().build(url).navigation(mContext);
            return;
        }
        // The key and code are needed to read the response; without them nothing can be judged.
        if (TextUtils.isEmpty(category.getKey()) ||
                TextUtils.isEmpty(category.getCode()) ||
                TextUtils.isEmpty(category.getLink())) {
            restartScanDelayed(500);
            ToastHelper.show(this, "配置异常");
            return;
        }
        Observable<KWKeepRespModel> observable;
        // POST sends the resolved URL's own query parameters as form fields to that URL; any other
        // method uses a GET on the URL.
        if ("post".equalsIgnoreCase(category.getMethod())) {
            Map<String, String> params =
                    com.quarinex.router.util.TextUtils.splitQueryParameters(Uri.parse(url));
            observable = repository.postForm(url, params);
        } else {
            observable = repository.getPopTaskList(url);
        }
        final ScannerCategory selected = category;
        observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoadingProgress();
                        addDisposable(disposable);
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Function<KWKeepRespModel, String>() {
                    @Override
                    public String apply(KWKeepRespModel t) throws Exception {
                        return t.getBody().string();
                    }
                })
                .map(new Function<String, ScanResult>() {
                    @Override
                    public ScanResult apply(String s) throws Exception {
                        JSONObject jsonObject = JSON.parseObject(s);
                        ScanResult scanResult = new ScanResult();
                        // Keys missing from the response leave these fields null.
                        scanResult.code = jsonObject.getString(selected.getKey());
                        scanResult.message = jsonObject.getString(selected.getErrorKey());
                        String[] callbackKeys = selected.parseCallbackKey();
                        scanResult.callbackValue = extractCallbackValue(jsonObject, callbackKeys);
                        return scanResult;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<ScanResult>() {
                    @Override
                    public void accept(ScanResult scanResult) throws Exception {
                        hideLoadingProgress();
                        // A code mismatch shows the message or a failure toast but does not stop
                        // the routing below. For example, key "status" with code "200" and a
                        // response status of "500" toasts the error, then still follows a callback
                        // if there is one.
                        if (!TextUtils.equals(scanResult.code, selected.getCode())) {
                            ToastHelper.show(mContext, TextUtils.isEmpty(scanResult.message) ? "扫码失败" : scanResult.message);
                        }

                        // Routing priority: the callback value from the response, then the
                        // configured callback, then a success toast only when the code matched.
                        if (!TextUtils.isEmpty(scanResult.callbackValue)) {
                            //替换地址字段中的特殊标记
                            String value = scanResult.callbackValue
                                    .replaceAll(hostPattern, ApiUrls.serverHost.basicHost)
                                    .replaceAll(encodedHostPattern, ApiUrls.serverHost.basicHost)
                                    .replaceAll(resultPattern, Matcher.quoteReplacement(scannedText))
                                    .replaceAll(encodedResultPattern, Matcher.quoteReplacement(scannedText));
                            Router.getInstance().build(value).navigation(mContext);
                        } else if (!TextUtils.isEmpty(selected.getCallback())) {
                            //替换地址字段中的特殊标记
                            String value = selected.getCallback()
                                    .replaceAll(hostPattern, ApiUrls.serverHost.basicHost)
                                    .replaceAll(encodedHostPattern, ApiUrls.serverHost.basicHost)
                                    .replaceAll(resultPattern, Matcher.quoteReplacement(scannedText))
                                    .replaceAll(encodedResultPattern, Matcher.quoteReplacement(scannedText));
                            Router.getInstance().build(value).navigation(mContext);
                        } else if (TextUtils.equals(scanResult.code, selected.getCode())) {
                            ToastHelper.show(mContext, TextUtils.isEmpty(scanResult.message) ? "扫码成功" : scanResult.message);
                        }
                        restartScanDelayed(500);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any network or parsing error hides the dialog, shows a failure toast and
                        // restarts scanning.
                        hideLoadingProgress();
                        ToastHelper.show(mContext, "扫码失败");
                        restartScanDelayed(500);
                    }
                });
    }

    // Replaces both plain and encoded host placeholders; an empty or null source is returned
    // unchanged.
    private String replaceHostPlaceholders(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        return source.replaceAll(hostPattern, ApiUrls.serverHost.basicHost)
                .replaceAll(encodedHostPattern, ApiUrls.serverHost.basicHost);
    }

    // The host is filled in first, then the scanned text; quoteReplacement keeps any $ or \ in the
    // scan literal. For example, "${host}/q?c=${result}" with the scan "A$1" gives basicHost +
    // "/q?c=A$1".
    private String resolveLink(String link, String scannedText) {
        if (TextUtils.isEmpty(link)) {
            return link;
        }
        String result = replaceHostPlaceholders(link);
        return result.replaceAll(resultPattern, Matcher.quoteReplacement(scannedText))
        .replaceAll(encodedResultPattern, Matcher.quoteReplacement(scannedText));
    }

    private String extractCallbackValue(JSONObject json, String[] callbackKeys) {
        String callbackValue = null;
        if (callbackKeys == null) {
            return null;
        }
        for (int i = 0; i < callbackKeys.length; i++) {
            String key = callbackKeys[i];
            Object value = json.get(key);
            if (value instanceof JSONObject) {
                json = (JSONObject) value;
            } else if (value instanceof JSONArray) {
                break;
            }
            callbackValue = value == null ? null : String.valueOf(value);
        }
        return callbackValue;
    }

    // Shows the shared BaseLoadingDialog instance as the loading indicator.
    @Override
    public void showLoadingProgress() {
        showLoadingDialog(BaseLoadingDialog.getInstance());
    }
}
