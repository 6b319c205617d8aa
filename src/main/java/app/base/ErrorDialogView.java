package app.base;

import com.daldenia.busi.ui.dialog.BaseDialogFragment;
import com.daldenia.busi.ui.dialog.DialogEventListener;

/**
 * 弹框视图
 */

public interface ErrorDialogView {

    /**
     * 显示错误提示
     *
     * @param message 错误信息
     */
    void showError(String message);

    /**
     * 显示对话框
     *
     * @param message    错误信息
     * @param errorIcon  错误图标
     */
    void showErrorDialog(String message, int errorIcon);

    /**
     * 显示对话框
     *
     * @param message    错误信息
     * @param errorIcon  错误图标
     * @param listener   事件监听器
     */
    void showErrorDialog(String message, int errorIcon, DialogEventListener listener);

    /**
     * 显示对话框
     *
     * @param message  错误信息
     * @param listener 事件监听器
     */
    void showErrorDialog(String message, DialogEventListener listener);

    /**
     * 显示自定义的对话框fragment
     *
     * @param dialog 对话框
     */
    void showDialog(BaseDialogFragment dialog);

    /**
     * 取消对话框
     */
    void dismissDialog();

    /**
     * 是否自动取消
     */
    boolean isAutoDismissErrorDialog();
}
