package app.ui;

import kotlin.Metadata;

@Metadata(k = 1, mv = {1, 1, 15}, bv = {1, 0, 3}, d1 = "\0\u0012\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0004\bf\u0018\u00002\u00020\u0001J\b\u0010\u0002\u001a\u00020\u0003H\u0016J\b\u0010\u0004\u001a\u00020\u0003H\u0016J\b\u0010\u0005\u001a\u00020\u0003H\u0016J\b\u0010\u0006\u001a\u00020\u0003H\u0016\u00a8\u0006\u0007", d2 = {"Lcom/daldenia/component/ui/IUiRequest;", "Lcom/daldenia/component/ui/IUiData;", "pullRefreshData", "", "requestDataWithLoading", "sendRequestData", "sendRequestDataLoadMore", "daldenia_component_release"})
public interface IUiRequest extends IUiData {
    void pullRefreshData();

    void requestDataWithLoading();

    void sendRequestData();

    void sendRequestDataLoadMore();

    @Metadata(k = 3, mv = {1, 1, 15}, bv = {1, 0, 3})
    public final class IUiRequestDefaults {
        public static boolean isDataEmpty(IUiRequest iUiRequest) {
            return IUiData.IUiDataDefaults.isDataEmpty2(iUiRequest);
        }

        public static void requestDataWithLoading(IUiRequest iUiRequest) {
        }

        public static void sendRequestData(IUiRequest iUiRequest) {
        }

        public static void sendRequestDataLoadMore(IUiRequest iUiRequest) {
        }

        public static void pullRefreshData(IUiRequest iUiRequest) {
        }
    }
}
