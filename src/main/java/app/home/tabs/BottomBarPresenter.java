/*
 * Loads the bottom-bar tab configuration from the CMS, turns it into BottomBarModel objects and
 * keeps the last good result as JSON in AppPrefs under extra_tab_config. getConfig fetches the
 * tabs and pushes them to the view. On an empty list or on any error it clears that cache and
 * shows the view's default navigation instead. getCacheTabs reads the cached JSON back and starts
 * Glide preloads of both icon states for each tab. The constructor also removes the stored
 * pop-task list.
 */
package app.home.tabs;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.daldenia.app.home.model.MainTabItemModel;
import com.daldenia.busi.network.bean.BBSBean4Cms;
import com.daldenia.busi.network.host.ApiUrls;
import com.daldenia.busi.ui.main.tabbar.BottomBarModel;
import com.daldenia.component.network.exception.KResultException;

import app.config.AppPrefs;
import app.error.ErrorToaster;
import app.network.RetrofitManager;
import app.network.api.AppApi;
import app.presenter.LoginPresenterImpl;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BottomBarPresenter extends LoginPresenterImpl<BottomBarContract.BottomBarView>
        implements BottomBarContract.BottomBarDataSource {

    /**
     * These are preference keys and an interval of 60*60*1000 ms, which is one hour, for pop-task
     * data; in this class only popTaskListKey is read, by clearPopTaskCache.
     */
    public static final String popTaskUpdateTimeKey = "main_pop_task_update_time";
    public static final String popTaskListKey = "main_pop_task_list";
    public static final int popTaskInterval = 60 * 60 * 1000;
    public static final String popTaskLookDatePrefix = "pop_task_last_look_date_prefix";
    public static final String popTaskLookListKey = "pop_task_last_look_list";
    private Context context;
    private AppApi popTaskApi = RetrofitManager.createService(AppApi.class);

    public BottomBarPresenter(Context context) {
        this.context = context;
        // The stored pop-task list is cleared each time a presenter is created.
        clearPopTaskCache();
    }


    @Override
    @SuppressLint("CheckResult")
    public void getConfig() {
        popTaskApi.getTabConfig(ApiUrls.tabConfigUrl)
                .compose(this.<BBSBean4Cms<MainTabItemModel>>composeWithLoading(false))
                .filter(new Predicate<BBSBean4Cms<MainTabItemModel>>() {
                    @Override
                    public boolean test(BBSBean4Cms<MainTabItemModel> itemModelBBSBean4Cms) throws Exception {
                        // An unsuccessful response becomes a KResultException, so it goes to the
                        // error consumer below and never reaches the mapping step.
                        if (itemModelBBSBean4Cms == null || !itemModelBBSBean4Cms.isSuccessful()) {
                            throw new KResultException(itemModelBBSBean4Cms.getCode(), itemModelBBSBean4Cms.getMessage());
                        }
                        return true;
                    }
                })
                .flatMap(new Function<BBSBean4Cms<MainTabItemModel>, ObservableSource<List<BottomBarModel>>>() {
                    @Override
                    public ObservableSource<List<BottomBarModel>> apply(BBSBean4Cms<MainTabItemModel> itemModelBBSBean4Cms) throws Exception {
                        List<MainTabItemModel.TabSetBean> itemModels = itemModelBBSBean4Cms.getData().getTab_set();
                        // This drops null entries from the server list; the null check inside the
                        // loop repeats the same guard.
                        itemModels.removeAll(Collections.singleton(null));

                        List<BottomBarModel> bottomBarModels = new ArrayList<>();
                        // Each CMS tab maps field by field onto a BottomBarModel: title, link,
                        // param, the normal and selected colours, and the normal and selected icon
                        // URLs.
                        for (MainTabItemModel.TabSetBean model : itemModels) {
                            if (model == null) continue;
                            BottomBarModel bottomBarModel = new BottomBarModel();
                            bottomBarModel.setContentText(model.getTitle());
                            bottomBarModel.setLink(model.getLink());
                            bottomBarModel.setParam(model.getParam());
                            bottomBarModel.setTextColor(model.getTitle_color());
                            bottomBarModel.setSelectedColor(model.getOn_title_color());
                            bottomBarModel.setNormalDrawableUrl(model.getImg());
                            bottomBarModel.setSelectedDrawableUrl(model.getImg_on());
                            bottomBarModels.add(bottomBarModel);
                        }
                        return Observable.just(bottomBarModels);
                    }
                })
                .subscribe(new Consumer<List<BottomBarModel>>() {
                    @Override
                    public void accept(List<BottomBarModel> bottomBarModels) throws Exception {
                        // The update is skipped if the view detached while the request was in
                        // flight.
                        if (!isViewAttached()) return;

                        if (bottomBarModels != null && bottomBarModels.size() > 0) {
                            // If caching fails, only the stale entry is removed; the fetched tabs
                            // are still shown.
                            try {
                                AppPrefs.putString("extra_tab_config", JSON.toJSONString(bottomBarModels));
                            } catch (Exception e) {
                                if (AppPrefs.contains("extra_tab_config")) {
                                    AppPrefs.remove("extra_tab_config");
                                }
                            }

                            getView().setTabs(bottomBarModels);
                        } else {
                            // An empty or null list clears the cache and shows the default tabs,
                            // so a later getCacheTabs returns null.
                            if (AppPrefs.contains("extra_tab_config")) {
                                AppPrefs.remove("extra_tab_config");
                            }
                            getView().setTabs(getView().getDefaultNav());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        // Errors also clear the cache and fall back to the default tabs, then show
                        // the error with "菜单配置错误" as the fallback message.
                        if (AppPrefs.contains("extra_tab_config")) {
                            AppPrefs.remove("extra_tab_config");
                        }
                        getView().setTabs(getView().getDefaultNav());
                        ErrorToaster.showError(getView().provideContext(), e, "菜单配置错误");
                    }
                });

    }

    @Override
    public List<BottomBarModel> getCacheTabs() {

        // Returns null when nothing is cached, so callers must handle null rather than an empty
        // list.
        if (TextUtils.isEmpty(AppPrefs.getString("extra_tab_config", ""))) {
            return null;
        }
        try {
            List<BottomBarModel> tabs = JSON.parseArray(AppPrefs.getString("extra_tab_config"), BottomBarModel.class);
            // Icons are preloaded before the size check; an empty parsed list simply preloads
            // nothing and yields null.
            preloadIcons(tabs);
            if (tabs != null && tabs.size() > 0) {
                return tabs;
            }
        } catch (Exception e) {
            // Unparseable JSON is overwritten with an empty string, so the next call returns null
            // at the first check.
            AppPrefs.putString("extra_tab_config", "");
        }
        return null;
    }

    private void preloadIcons(List<BottomBarModel> bottomBarModels) {
        // Each tab triggers two Glide preloads, one normal and one selected, with
        // DiskCacheStrategy.SOURCE, so the source images are kept in the disk cache.
        if (bottomBarModels == null) return;
        for (BottomBarModel model : bottomBarModels) {
            Glide.with(getView().provideContext())
                    .load(model.getNormalDrawableUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();
            Glide.with(getView().provideContext())
                    .load(model.getSelectedDrawableUrl())
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .preload();
        }
    }

    /**
     * 强制清除缓存
     */
    public void clearPopTaskCache() {
        AppPrefs.remove(popTaskListKey);
    }

    private String extractCmd(String url) {
        // A URL without cmd= comes back unchanged; otherwise the cmd query value is returned, or
        // null if parsing throws.
        if (!url.contains("cmd=")) return url;
        try {
            Uri uri = Uri.parse(url);
            return uri.getQueryParameter("cmd");
        } catch (Exception ignored) {

        }
        return null;
    }
}
