/*
 * Lifecycle hooks for a UI component, called when it attaches and detaches.
 */
package app.ui;

/***
 * UI 接口生命周期回调
 */
public interface IUiCallback   {

    void onAttach();

    void onDetach();
}
