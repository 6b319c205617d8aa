/*
 * A navigation host that also supplies a non-null map of passed data and an integer identifier for
 * the current screen.
 */
package app.ui;

import java.util.Map;

import navigation.RouteNavigator;

public interface IUiDataProvider extends RouteNavigator.NavigationHost {
    //获取传递的数据
    @org.jetbrains.annotations.NotNull
    Map<String, Object> provideCache();

    //获取当前的标记
    int provideIdentifier();
}
