/*
 * Sets up app utilities after base creation; only the main process then registers the
 * AppInitWrapper singleton and dispatches its onCreate.
 */
package com.daldenia.app;

import com.daldenia.component.app.UVBaseApplication;

import util.AppUtils;

public class AppContext extends UVBaseApplication {

    @Override
    protected void _onCreate(boolean mainProcess) {
        super._onCreate(mainProcess);
        AppUtils.init(this, true);
        if (mainProcess) {
            registerApplicationWrapper(AppInitWrapper.getInstance());
            dispatchApplicationOnCreate();
        }
    }
}
