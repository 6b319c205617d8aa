/*
 * An abstract activity base that sends error, dialog and loading display through shared helpers
 * and reacts to login-related bus events. onCreate builds an ErrorDialogPresenter attached to this
 * activity, and the error and dialog methods forward to it. Loading requests all go to the
 * inherited showLoadingDialog. Logout and an expired session both navigate to the "login" route.
 * The login event handlers compare the event id with provideId, so only the activity that started
 * a login reacts.
 */
package com.daldenia.busi.ui.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import app.base.ErrorPresentingView
import app.presenter.ErrorDialogPresenter
import app.presenter.LoginPresenter
import com.quarinex.component.dialog.KidDialogFragment
import com.quarinex.component.eventbus.CancelLoginEvent
import com.quarinex.component.eventbus.LoginEvent
import com.quarinex.component.eventbus.UserStateEvent
import com.quarinex.component.view.titlebar.TitleBarLayout
import com.quarinex.router.Router
import com.daldenia.busi.ui.dialog.BaseDialogFragment
import com.daldenia.busi.ui.dialog.BaseLoadingDialog
import com.daldenia.busi.ui.dialog.DialogEventListener
import com.daldenia.component.R
import com.daldenia.component.app.UVBaseApplication
import com.daldenia.component.ui.activity.UVBaseActivity
import com.daldenia.component.util.StatusBarUtil
import com.daldenia.component.util.ToastHelper
import appcontext.AuthAccount
import appcontext.AppContextHolder

abstract class TLRBaseActivity<V : ErrorPresentingView, P : LoginPresenter<V>> : UVBaseActivity<V, P>(), ErrorPresentingView {

    /**
     * Stays null until onCreate runs, so the forwarding methods below skip their work if called
     * before then.
     */
    private var dialogPresenter: ErrorDialogPresenter? = null
    /**
     * Subclasses assign this; while it is null, setTranslucentStatusBar changes nothing.
     */
    protected var titleBar: TitleBarLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        dialogPresenter = ErrorDialogPresenter().apply {
            attachView(this@TLRBaseActivity)
        }
    }

    override fun isAutoDismissErrorDialog(): Boolean {
        return false
    }

    /**
     *  沉浸式状态栏
     */
    override fun setTranslucentStatusBar() {
        // isPureStatusBar chooses the background: true applies the white drawable through
        // setTitleBarBackground, false applies the gradient through the light variant.
        titleBar?.let {
            if (isPureStatusBar()) { //纯白沉浸式
                StatusBarUtil.setTitleBarBackground(this, it, R.drawable.titlebar_white_bg, true)
            } else {
                StatusBarUtil.setTitleBarBackgroundLight(this, it, R.drawable.titlebar_gradient_bg, true)
            }
        }
    }

    protected fun isPureStatusBar(): Boolean {
        return true
    }

    /**
     *   设置状态栏明暗模式
     */
    protected fun setStatusBarMode(isLight: Boolean) {
        if (isLight) {
            StatusBarUtil.setLightMode(this)
        } else {
            StatusBarUtil.setDarkMode(this)
        }
    }

    override fun checkLogin(): Boolean {
        return true
    }

    override fun onLogout() {
        // Same route as onLoginExpired, opened with the mContext inherited from the base activity.
        Router.getInstance().build("login").navigation(mContext)
    }

    override fun onLoginExpired() {
        Router.getInstance().build("login").navigation(mContext)
    }


    override fun showError(errorMsg: String) {
        dialogPresenter?.showError(errorMsg)
    }


    override fun showErrorToast(message: String, icon: Int) {
        // 默认不处理
    }


    override fun showErrorDialog(errorMsg: String, errorIcon: Int) {
        dialogPresenter?.showErrorDialog(errorMsg, errorIcon)
    }

    override fun showErrorDialog(errorMsg: String, listener: DialogEventListener) {
        dialogPresenter?.showErrorDialog(errorMsg, listener)
    }

    override fun showErrorDialog(errorMsg: String, errorIcon: Int, listener: DialogEventListener) {
        dialogPresenter?.showErrorDialog(errorMsg, errorIcon, listener)
    }

    override fun showDialog(dialogFragment: BaseDialogFragment) {
        dialogPresenter?.showDialog(dialogFragment)
    }

    override fun dismissDialog() {
        dialogPresenter?.dismissDialog()
    }

    override fun onDestroy() {
        super.onDestroy()
    }


    override fun showLoadingProgress() {
        // Takes its dialog from getInstance, whereas showLoadingMessage builds one with
        // newInstance so it can carry the message text.
        showLoadingDialog(BaseLoadingDialog.getInstance())
    }


    fun showLoadingFragment(dialog: KidDialogFragment) {
        showLoadingDialog(dialog)
    }


    override fun showLoadingMessage(message: String) {
        showLoadingDialog(BaseLoadingDialog.newInstance(message))
    }


    override fun hideLoadingProgress() {
        super.hideLoadingProgress()
    }

    override fun showErrorMessage(message: String) {
        // Posting to the UI thread lets callers on background threads, such as network callbacks,
        // show the toast.
        runOnUiThread {
            ToastHelper.show(mContext, message)
        }
    }


    /**
     * Retry closes this activity instead of repeating the failed work.
     */
    override fun onRetry() {
        finish()
    }

    override fun finishWithResult(resultCode: Int, data: Intent) {
        // setResult must come before finish so the calling activity receives the code and data.
        setResult(resultCode, data)
        finish()
    }

    override fun onReload() {
        // Reload closes every activity the application tracks, not only this one.
        UVBaseApplication.getInstance().finishAllActivity()
    }


    @Deprecated("")
    override fun initStatusBar() {
        // 空实现，不初始化状态栏
    }


    fun onEventMainThread(event: UserStateEvent) {
        val instance: AppContextHolder = AppContextHolder.getInstance()
        val authAccount: AuthAccount? = instance.authAccount
        val logOut = event.logOut()
        // The uid is updated only for a non-logout event with an account whose uid is non-empty; a
        // logout, a null account or an empty uid leaves it unchanged.
        if (!logOut && authAccount != null && !TextUtils.isEmpty(authAccount.uid)) {
            setMyUid(authAccount.uid)
        }
    }


    /**
     * Open so subclasses can add handling; a LOGIN_CODE event for this activity's id calls
     * bindData(null) to bind again after login.
     */
    open fun onEventMainThread(event: LoginEvent) {
        if (event.eventid != provideId()) return
        if (event.code == LOGIN_CODE) {
            bindData(null)
        } else if (event.code == RE_LOGIN_CODE) {

        }
    }


    fun onEventMainThread(event: CancelLoginEvent) {
        // A cancel meant for another activity's id is ignored; otherwise this activity finishes
        // because its login was abandoned.
        if (event.eventid != provideId()) {
            return
        }
        finish()
    }

}
