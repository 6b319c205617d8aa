package app.ui;

import java.util.Map;

import navigation.RouteNavigator;

import kotlin.Metadata;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u001e\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010$\n\u0002\u0010\u000e\n\u0002\u0010\0\n\0\n\u0002\u0010\b\n\0\bf\u0018\u00002\u00020\u0001J\u0014\u0010\u0002\u001a\u000e\u0012\u0004\u0012\u00020\u0004\u0012\u0004\u0012\u00020\u00050\u0003H&J\b\u0010\u0006\u001a\u00020\u0007H&\u00a8\u0006\b", d2 = {"Lcom/daldenia/component/ui/IUiDataProvider;", "Lcom/quarinex/component/interceptor/IUrlInterceptor$IContextProvider;", "provideCache", "", "", "", "provideIdentifier", "", "daldenia_component_release"})
public interface IUiDataProvider extends RouteNavigator.NavigationHost {
    //获取传递的数据
    @org.jetbrains.annotations.NotNull
    Map<String, Object> provideCache();

    //获取当前的标记
    int provideIdentifier();
}
