/*
 * Adds request actions to IUiData: pull-to-refresh, load with a loading indicator, a plain
 * request, and load-more.
 */
package app.ui;

public interface IUiRequest extends IUiData {
    void pullRefreshData();

    void requestDataWithLoading();

    void sendRequestData();

    void sendRequestDataLoadMore();

    public final class IUiRequestDefaults {
        /**
         * Delegates to IUiDataDefaults, so the result is always true.
         */
        public static boolean isDataEmpty(IUiRequest iUiRequest) {
            return IUiData.IUiDataDefaults.isDataEmpty(iUiRequest);
        }

        /**
         * The default request actions do nothing, so implementers override only the ones they use.
         */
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
