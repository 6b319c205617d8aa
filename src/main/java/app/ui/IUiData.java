/*
 * Marks whether a UI's data is empty. The default helper reports empty in every case.
 */
package app.ui;

/**浅层封装 详细各自实现*/
public interface IUiData {
    //数据为空标记
    boolean isDataEmpty();

    public final class IUiDataDefaults {
        /**
         * Ignores its argument and returns true.
         */
        public static boolean isDataEmpty(IUiData iUiData) {
            return true;
        }
    }
}
