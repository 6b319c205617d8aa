/*
 * Fetches one page of sellers from the seller-list endpoint and hands the result to the view. The
 * request is built from an optional keyword, the coordinates, a page number and a fixed page size.
 * Failed or missing responses reach the view as a null list.
 */
package app.home.tabs;

import android.text.TextUtils;
import android.util.Log;

import com.daldenia.app.home.model.TLRSeller;
import com.daldenia.busi.network.bean.BBSBean4BApi;

import app.network.RetrofitManager;
import app.network.api.ApiUrls;
import app.network.api.AppApi;
import app.presenter.LoginPresenterImpl;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;

public class SellerListPresenter extends LoginPresenterImpl<SellerContract.SellerView>
        implements SellerContract.SellerPresenter {

    private final AppApi api = RetrofitManager.createService(AppApi.class);

    @Override
    public void loadSellers(String keyWord,String lon,String lat,int page) {

        HashMap<String,Object> paramsMap = new HashMap<>();
        // businessName is sent only for a non-empty keyword, so a blank keyword sends no name
        // filter.
        if (!TextUtils.isEmpty(keyWord)){
            paramsMap.put("businessName",keyWord);
        }
        paramsMap.put("lon",lon);
        paramsMap.put("lat",lat);
        paramsMap.put("page",page);
        // The page size is fixed at 10 whatever the page argument is.
        paramsMap.put("limit",10);

        api.getSellerList(ApiUrls.sellerListUrl,paramsMap)
                .compose(this.<BBSBean4BApi<List<TLRSeller>>>composeWithLoading(false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BBSBean4BApi<List<TLRSeller>>>() {
                    @Override
                    public void accept(BBSBean4BApi<List<TLRSeller>> listBBSBean4BApi) throws Exception {
                        // A missing view or an unsuccessful response is thrown as an exception, so
                        // the error consumer below sends null to the view if one is attached.
                        if (getView()==null || listBBSBean4BApi==null || !listBBSBean4BApi.isSuccessful())
                            throw new RuntimeException("没有数据");
                        getView().setSellerList(listBBSBean4BApi.getData());
                    }
                },new Consumer<Throwable>(){
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        if (getView()!=null){
                            // null tells the view the load failed, as distinct from an empty page.
                            getView().setSellerList(null);
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        Log.d("mylog"," run:    complete");
                    }
                });
    }
}
