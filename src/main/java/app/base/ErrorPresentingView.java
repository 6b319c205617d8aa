package app.base;

/**
 * 页面抽象视图
 */

public interface ErrorPresentingView
        extends ErrorDialogView, BaseView {
}
