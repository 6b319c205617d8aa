/*
 * Presents the mine page. loadMineConfig fetches the CMS page configuration and the user's bound
 * brands, merges them into an ordered list of section models and hands that list to the view.
 * logout ends the session on the server and then routes the view to login whatever the outcome.
 * Network work runs on the io scheduler, and results are delivered on the Android main thread.
 * createMockBrands and buildRandomDesc build sample brand data without any network call.
 */
package mine;

import app.config.UserSession;
import app.network.RetrofitManager;
import app.presenter.LoginPresenterImpl;

import com.quarinex.cms.config.CmsConfigManager;
import com.quarinex.cms.config.CmsTypeReference;
import com.daldenia.app.mine.model.AppBrand;
import com.daldenia.app.mine.model.AppBrandList;
import com.daldenia.app.mine.model.TLRMineLogout;
import com.daldenia.app.mine.model.TLRMineModel;
import com.daldenia.app.mine.model.TLRMineTaskList;
import com.daldenia.busi.network.bean.BBSBean4BApi;
import com.daldenia.busi.network.bean.BBSBean4Cms;
import com.daldenia.busi.network.bean.BBSBean4SSO;
import com.daldenia.busi.network.host.ApiUrls;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class MinePresenter extends LoginPresenterImpl<MineContract.View> implements MineContract.Presenter {

    /**
     * Created once in the constructor and reused for every request this presenter makes.
     */
    private final MineApi mineApi;

    public MinePresenter() {
        mineApi = RetrofitManager.createService(MineApi.class);
    }

    @Override
    public void loadMineConfig() {
        //获取品牌
        final Observable<AppBrandList> brands = mineApi.queryBindBrands(MineUrls.bindBrandsUrl, UserSession.getInstance().getPlatformNum())
                .compose(composeWithLoading(false))
                .flatMap(new Function<BBSBean4BApi<List<AppBrand>>, ObservableSource<AppBrandList>>() {
                    @Override
                    public ObservableSource<AppBrandList> apply(BBSBean4BApi<List<AppBrand>> list) throws Exception {
                        // A null response becomes an error, which onErrorReturn below turns into a
                        // fresh AppBrandList.
                        if (list != null) {
                            AppBrandList brands = new AppBrandList();
                            brands.list = list.getData();
                            return Observable.just(brands);
                        }
                        throw new RuntimeException("数据为空");
                    }
                }).onErrorReturn(new Function<Throwable, AppBrandList>() {
                    @Override
                    public AppBrandList apply(Throwable throwable) throws Exception {
                        // Any brand failure yields an AppBrandList whose list is not assigned, so
                        // the page loads without a brand section instead of failing.
                        return new AppBrandList();
                    }
                });

        //获取CMS接口数据
        CmsConfigManager.getInstance().requestConfig(ApiUrls.mineHomeConfigUrl, new CmsTypeReference<BBSBean4Cms<TLRMineModel>>() {
        }).onErrorReturn(new Function<Throwable, BBSBean4Cms<TLRMineModel>>() {
            @Override
            public BBSBean4Cms<TLRMineModel> apply(Throwable throwable) throws Exception {
                BBSBean4Cms<TLRMineModel> cms = new BBSBean4Cms<>();
                cms.setCode("0");
                return cms;
            }
        }).flatMap(new Function<BBSBean4Cms<TLRMineModel>, ObservableSource<List<Object>>>() {
            @Override
            public ObservableSource<List<Object>> apply(final BBSBean4Cms<TLRMineModel> mineModel) throws Exception {
                return Observable.zip(brands, Observable.just(mineModel), new BiFunction<AppBrandList, BBSBean4Cms<TLRMineModel>, List<Object>>() {
                    @Override
                    public List<Object> apply(AppBrandList appBrandList, BBSBean4Cms<TLRMineModel> minePageModelBeanBBSBean4Cms) throws Exception {
                        // Sections are ordered as brands, then task items, then the logout entry.
                        // Example: no brands and a failed CMS call give a list holding only
                        // TLRMineLogout.
                        List<Object> total = new ArrayList<>();
                        if (appBrandList != null&&appBrandList.list!= null && !appBrandList.list.isEmpty()) {
                            total.add(appBrandList);
                        }
                        // Task items are added only while a view is attached; this check runs on
                        // the io thread.
                        if (getView() != null) {
                            if (minePageModelBeanBBSBean4Cms != null && minePageModelBeanBBSBean4Cms.isSuccessful()
                                    && minePageModelBeanBBSBean4Cms.getData() != null) {
                                TLRMineModel pageModelData = minePageModelBeanBBSBean4Cms.getData();
                                if (pageModelData != null && pageModelData.item != null && !pageModelData.item.isEmpty()) {
                                    TLRMineTaskList item = new TLRMineTaskList();
                                    item.item = pageModelData.item;
                                    total.add(item);
                                }
                            }
                        }
                        // This entry is always appended, so the list is never empty on the success
                        // path.
                        total.add(new TLRMineLogout());
                        return total;
                    }
                });
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Object>>() {
                    @Override
                    public void accept(List<Object> object) throws Exception {
                        getView().setMineConfig(object);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView() != null) {
                            getView().showErrorMessage(throwable.getMessage());
                            // The view must accept null here. This is reached only when something
                            // escapes the fallbacks above, such as an exception thrown in the
                            // merge.
                            getView().setMineConfig(null);
                        }
                    }
                });
    }

    /**
     * Sample logo addresses cycled by createMockBrands; with five entries, brand 7 gets index 7 %
     * 5 = 2.
     */
    private static String[] brandImageUrls = new String[]{
            "http://images.example/uploadImages/52a138c4dfcfbaab74daec69f128a2dd6dbf558f.jpg",
            "http://images.example/uploadImages/41b2b4490204912f345b80be4fa88d7f5c9487a7.jpg",
            "http://images.example/uploadImages/c236aa0af948e5d8812d23bd9eb1878682f247d8.jpg",
            "http://images.example/uploadImages/72041ef01b9c8dd543511968d8659817c0086145.jpeg",
            "http://images.example/uploadImages/24294a8960f7cec4a5bb77276b8d1804eddc0023.jpg",
    };



    // Builds sample brands for trying out the brand list.
    public AppBrandList createMockBrands() {
        // Brand i gets names suffixed with i and a description from buildRandomDesc(i), so names
        // stay unique while logos repeat every five brands.
        final AppBrandList appBrandList = new AppBrandList();
        final int brandSize = 20;
        appBrandList.list = new ArrayList<>();
        for (int i = 0; i < brandSize; i++) {
            AppBrand appBrand = new AppBrand();
            appBrand.brandNameCn = "name" + i;
            appBrand.brandNameEn = "英语Name" + i;
            appBrand.logoPic = brandImageUrls[i % brandImageUrls.length];
            appBrand.brandDesc = buildRandomDesc(i);
            appBrandList.list.add(appBrand);
        }
        return appBrandList;
    }

    /**
     * Repeats the decimal form of i a random number of times, from 0 to 99,999. For i = 12 and a
     * draw of 3 the result is "121212"; a draw of 0 gives an empty string.
     */
    public String buildRandomDesc(int i) {
        final Random random = new Random();
        final int descSize = random.nextInt(100000);
        final StringBuffer buffer = new StringBuffer();
        for (int j = 0; j < descSize; j++) {
            buffer.append(i);
        }
        return buffer.toString();

    }

    @Override
    public void logout() {
        // Without a login there is no session to end, so the view goes straight to login and no
        // request is sent.
        if (!UserSession.getInstance().isLogin()) {
            if (isViewAttached()) {
                getView().navigateToLogin();
            }
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The logout request carries the mobile number from the stored login info.
        params.put("mobile", UserSession.getInstance().getLsLoginInfoModel().getMobile());
        mineApi.logout(MineUrls.logoutUrl, params)
                .compose(composeWithLoading(true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BBSBean4SSO<String>>() {
                    @Override
                    public void accept(BBSBean4SSO<String> mineLogout) throws Exception {
                        if (isViewAttached()) {
                            getView().navigateToLogin();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (isViewAttached()) {
                            getView().navigateToLogin();
                        }
                    }
                });
    }
}
