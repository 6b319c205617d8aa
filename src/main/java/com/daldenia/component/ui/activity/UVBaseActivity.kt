/*
 * Base activity that ties an MVP presenter, ButterKnife view binding and event-bus registration to
 * the activity lifecycle. onCreate runs a fixed sequence: lock the orientation, create and attach
 * the presenter, inflate the layout, bind views, call initData and initView, color the status bar,
 * call bindData only when checkLogin is true, then register on the event bus. onDestroy reverses
 * this: unregister, detach the presenter, unbind views. Key presses go to UVBaseFragment children
 * first.
 */
package com.daldenia.component.ui.activity

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import butterknife.ButterKnife
import butterknife.Unbinder
import com.quarinex.component.base.KidBaseActivity
import com.quarinex.component.eventbus.EventBusHelper
import com.quarinex.component.eventbus.LoginExpiresEvent
import com.daldenia.component.R
import app.base.MvpPresenter
import app.base.BaseView
import app.ui.IUiInit
import com.daldenia.component.ui.fragment.UVBaseFragment
import com.daldenia.component.util.StatusBarUtil

/**
 * @desc 对于view持有统一处理，不要在其内部做过多业务处理，单纯的提供因为生命周期带来的资源变更
 */
abstract class UVBaseActivity<V : BaseView, P : MvpPresenter<V>> : KidBaseActivity(), BaseView,
    IUiInit {
    companion object {
        val LOGIN_CODE = R.string.app_name
        /**
         * RE_LOGIN_CODE is one more than the resource id used as LOGIN_CODE, so the two codes are
         * always distinct integers.
         */
        val RE_LOGIN_CODE = LOGIN_CODE + 1
    }

    protected lateinit var unBinder: Unbinder
    protected lateinit var mActivity: Activity
    protected lateinit var mContentView: View

    protected var mMyUid: String? = null

    /**
     * 是否检查登录
     */
    protected abstract fun checkLogin(): Boolean
    override fun onCreate(savedInstanceState: Bundle?) {
        mActivity = this
        // Runs before super.onCreate, so portrait is requested before base creation and content
        // setup.
        addWindowFeatures()
        super.onCreate(savedInstanceState)
        // The presenter exists and is attached before initData and initView run, so both can use
        // it.
        initMvpPresenter()
        setRootLayout(bindLayoutId())
        // ButterKnife.bind must follow setRootLayout; if bindLayoutId returns 0 or less,
        // mContentView is never set and initView(mContentView) throws.
        unBinder = ButterKnife.bind(this)
        initData(intent.extras, savedInstanceState)
        initView(mContentView)
        setTranslucentStatusBar()
        // When checkLogin is false, bindData is skipped but event-bus registration still happens.
        if (checkLogin()) {
            bindData(savedInstanceState)
        }
        EventBusHelper.register(this)
    }

    override fun bindData(savedInstanceState: Bundle?) {
    }

    override fun initData(args: Bundle?, savedInstanceState: Bundle?) {
    }

    override fun onPostResume() {
        super.onPostResume()
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        EventBusHelper.unregister(this)
        presenter?.detachView()
        unBinder.unbind()
        super.onDestroy()
    }

    /**
     * Every registered activity receives the event; only the one reporting itself top of its task
     * calls finishTask. Reflection failures are printed and ignored.
     */
    fun onEventMainThread(event: LoginExpiresEvent?) {
        if (null == event) {
            return
        }
        try {
            // Activity.isTopOfTask() is hidden, so it is called by reflection
            val method = Activity::class.java.getDeclaredMethod("isTopOfTask")
            method.isAccessible = true
            val topOfTask = method.invoke(this)
            if (topOfTask is Boolean && topOfTask) {
                finishTask()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Fragments are asked in manager order; the first returning true consumes the key and
        // super is skipped.
        val fragments = supportFragmentManager.fragments
        if (!fragments.isNullOrEmpty()) {
            for (fragment in fragments) {
                if (fragment is UVBaseFragment<*, *>) {
                    if (fragment.onKeyDown(keyCode, event)) {
                        return true
                    }
                }
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     *
     *布局设置
     */
    protected fun setRootLayout(layout: Int) {
        if (layout <= 0) {
            return
        }
        // With a null parent, the root element's XML layout params are not applied against a
        // parent.
        mContentView = LayoutInflater.from(this).inflate(layout, null)
        setContentView(mContentView)
    }

    /**
     * 基础window设置
     */
    protected fun addWindowFeatures() {
        StatusBarUtil.setScreenPortrait(this)
    }

    protected open fun setTranslucentStatusBar() {
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"))
    }

    /**
     *
     *需要绑定的presenter
     */
    protected var presenter: P? = null
    protected abstract fun createPresenter(): P

    private fun initMvpPresenter() {
        presenter = createPresenter()
        // The cast is unchecked because V is erased.
        presenter?.attachView(this as V)
    }


    override fun provideCache(): Map<String, Any> {
        return super.provideCache()
    }

    override fun provideContext(): Context {
        return this
    }

    override fun provideIdentifier(): Int {
        return hashCode()
    }

    fun runOnUiThreadDelay(action: Runnable, delay: Long) {
        // Posting to the decor view runs the action on the UI thread after delay milliseconds.
        window.decorView.postDelayed(action, delay)
    }
}
