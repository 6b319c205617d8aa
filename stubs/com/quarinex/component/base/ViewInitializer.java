// Stand-in for the quarinex component SDK, which can't be had here: the view set-up hooks.
package com.quarinex.component.base;

import android.os.Bundle;
import android.view.View;

public interface ViewInitializer {

    int getLayoutId();

    void initData(Bundle savedInstanceState);

    void initView(View view);

    void bindData(Bundle savedInstanceState);
}
