/*
 * Defines how the bottom tab bar gets its tabs: a data source loads the remote config or returns
 * cached tabs, and the view receives the tabs and supplies default ones.
 */
package app.home.tabs;

import com.daldenia.busi.ui.main.tabbar.BottomBarModel;

import app.base.ErrorPresentingView;

import java.util.List;

public class BottomBarContract {
    public interface BottomBarDataSource {

        void getConfig();

        List<BottomBarModel> getCacheTabs();
    }

    public interface BottomBarView extends ErrorPresentingView {


        void setTabs(List<BottomBarModel> tabs);

        List<BottomBarModel> getDefaultNav();
    }
}
