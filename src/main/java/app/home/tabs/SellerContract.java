/*
 * Describes the seller list screen: the presenter loads one page of sellers by an optional keyword
 * and a location, and the view receives the list.
 */
package app.home.tabs;

import com.daldenia.app.home.model.TLRSeller;

import app.base.ErrorPresentingView;
import app.base.MvpPresenter;

import java.util.List;

public interface SellerContract {
    interface SellerPresenter extends MvpPresenter<SellerView>{
        void loadSellers(String keyWord,String lon,String lat,int page);
    }

    interface SellerView extends ErrorPresentingView{

        void setSellerList(List<TLRSeller> sellers);
    }
}
