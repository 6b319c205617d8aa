// Stand-in for the quarinex component SDK, which can't be had here: base of the app's fragments.
package com.quarinex.component.base;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.quarinex.component.CacheProvider;
import com.quarinex.router.Router;
import com.daldenia.component.util.ToastHelper;

import java.util.HashMap;
import java.util.Map;

public class KidBaseFragment extends Fragment implements CacheProvider, ISpecialActivity {

    protected Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int provideId() {
        return hashCode();
    }

    @Override
    public Map<String, Object> provideCache() {
        return new HashMap<>();
    }

    public Context getHostContext() {
        return getActivity();
    }

    public View findView(int id) {
        return getView() == null ? null : getView().findViewById(id);
    }

    public void showToast(String message) {
        ToastHelper.show(context, message);
    }

    public void finishActivity() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }

    public void reLogin() {
    }

    /** 打开登录页, 带上发起页的 eventid 和 code */
    public void reLogin(int eventid, int code) {
        Router.getInstance().build("login")
                .withString("eventid", String.valueOf(eventid))
                .withString("code", String.valueOf(code))
                .navigation(getActivity());
    }
}
