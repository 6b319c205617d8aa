/*
 * Base fragment for MVP screens that ties view inflation, ButterKnife binding, presenter setup and
 * event-bus registration to the fragment lifecycle. onAttach stores the host activity.
 * onCreateView inflates or reuses the root view and binds it. onViewCreated runs initData, which
 * reads the uid, creates and attaches the presenter and registers on the event bus.
 * onActivityCreated then runs initView, marks the first load and calls bindData. onDestroyView and
 * onDestroy undo these steps, and intents started from here get a flag that keeps the host from
 * treating the launch as the user leaving.
 */
package com.daldenia.component.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import appcontext.AppContextHolder
import butterknife.ButterKnife
import butterknife.Unbinder
import com.quarinex.component.base.KidBaseFragment
import com.quarinex.component.eventbus.EventBusHelper
import app.base.MvpPresenter
import app.base.BaseView
import app.ui.IUiInit
import com.daldenia.component.ui.ViewPagerFragmentRefreshCallback
import com.daldenia.component.ui.activity.UVBaseActivity
import com.daldenia.component.util.StatusBarUtil

abstract class UVBaseFragment<V : BaseView, P : MvpPresenter<V>> : KidBaseFragment(), BaseView, IUiInit {
    protected lateinit var mContext: Activity
    protected lateinit var mInflater: LayoutInflater
    protected lateinit var unBinder: Unbinder
    /**
     * Set true only after onActivityCreated and reset in onDestroy, so visibility hints that
     * arrive before the views exist do not touch the status bar.
     */
    protected var mFirstLoad = false               //是否第一次加载
    protected var mViewInit = true                 //view是否初始化

    protected var presenter: P? = null
    protected var mMyUid: String? = null
    protected var mParentRefreshCallback: ViewPagerFragmentRefreshCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host is not an Activity; provideContext and initData
        // depend on this field.
        mContext = context as Activity
    }

    /**
     * 已有根View时复用，并先从原父容器中移除
     * */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        mInflater = inflater
        var rootView = view
        // If a root view is already held, it is reused rather than inflated again, and it is
        // detached from its old parent so it can be added to the new container.
        if (rootView == null) {
            rootView = setRootLayout(bindLayoutId())
        } else {
            val parent = rootView.parent
            if (parent is ViewGroup) {
                parent.removeView(rootView)
            }
        }
        // Each binding replaces unBinder, and onDestroy unbinds the latest one.
        unBinder = ButterKnife.bind(this, rootView)
        return rootView
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initData(arguments, savedInstanceState)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initView(view)
        mFirstLoad = true
        bindData(savedInstanceState)
    }

    override fun onDestroyView() {
        val view = view
        // Detaching the root here lets onCreateView later reattach the same view under a new
        // container.
        if (view != null) {
            val parent = view.parent
            if (parent is ViewGroup) {
                parent.removeView(view)
            }
        }
        super.onDestroyView()
        presenter?.detachView()
    }

    /**
     * 第一次加载完成后，Fragment 可见时调用 setTranslucentStatusBar
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser && mFirstLoad) {
            setTranslucentStatusBar()
        }
    }

    override fun initData(bundle: Bundle?, savedInstanceState: Bundle?) {
        mMyUid = AppContextHolder.getInstance()?.authAccount?.uid
        // The presenter is created and attached before the event-bus registration, so subscriber
        // callbacks can use it.
        initMvpPresenter()

        if (mContext is ViewPagerFragmentRefreshCallback) {
            mParentRefreshCallback = mContext as ViewPagerFragmentRefreshCallback
        }

        EventBusHelper.register(this)
    }

    override fun bindData(savedInstanceState: Bundle?) {
        // Retries the uid lookup when initData found no uid or an empty one.
        if (TextUtils.isEmpty(mMyUid)) {
            mMyUid = AppContextHolder.getInstance()?.authAccount?.uid
        }
    }

    override fun onDestroy() {
        mFirstLoad = false
        mViewInit = false
        EventBusHelper.unregister(this)
        unBinder.unbind()
        super.onDestroy()
    }

    override fun startActivityForResult(intent: Intent, requestCode: Int) {
        // FLAG_ACTIVITY_NO_USER_ACTION stops the current activity from getting onUserLeaveHint for
        // this launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        super.startActivityForResult(intent, requestCode)
    }

    override fun startActivity(intent: Intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION)
        super.startActivity(intent)
    }

    protected open fun setTranslucentStatusBar() {
        // Sets a white status bar each time the fragment becomes visible after its first load;
        // subclasses override this for other styles.
        StatusBarUtil.setStatusBarColor(activity, Color.parseColor("#ffffff"))
    }

    /**
     * 分发键盘事件给子 Fragment 处理
     */
    fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Child fragments are asked in manager order, and the first one that returns true stops
        // the search. Children that are not UVBaseFragment are skipped. Nested children are
        // reached through each child's own onKeyDown, and false means no child handled the key.
        val fragmentList = this.childFragmentManager.fragments
        if (fragmentList.isNotEmpty()) {
            for (fragment in fragmentList) {
                if (fragment is UVBaseFragment<*, *>) {
                    if (fragment.onKeyDown(keyCode, event)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    protected fun setRootLayout(layoutId: Int): View {
        // With a null parent, the layout params of the root XML element are not applied until the
        // view is added to a container.
        return mInflater.inflate(layoutId, null)
    }

    protected abstract fun createPresenter(): P

    private fun initMvpPresenter() {
        presenter = createPresenter()
        // Unchecked cast: a subclass must itself implement V, or a ClassCastException is thrown
        // when the presenter uses the view.
        presenter?.attachView(this as V)
    }

    override fun reLogin() {
        reLogin(provideId(), UVBaseActivity.RE_LOGIN_CODE)
    }

    override fun provideCache(): Map<String, Any> {
        return super.provideCache()
    }

    override fun provideContext(): Context {
        return mContext
    }

    override fun provideIdentifier(): Int {
        // The identifier comes from the instance hash, so it is tied to this fragment object.
        return hashCode()
    }

    protected fun runOnUiThread(action: Runnable) {
        val activity = activity
        activity?.runOnUiThread(action)
    }

    fun runOnUiThreadDelay(action: Runnable, delay: Long) {
        val activity = activity
        // Nothing is posted when the fragment has no activity or window; delay is in milliseconds.
        if (activity != null) {
            val window = activity.window
            if (window != null) {
                val decorView = window.decorView
                decorView?.postDelayed(action, delay)
            }
        }
    }

    /**
     * Returns null before onCreateView or after the view is destroyed.
     */
    fun findViewById(id: Int): View? {
        return view?.findViewById(id)
    }

}
