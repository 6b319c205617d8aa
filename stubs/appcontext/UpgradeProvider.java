// Stand-in for the app SDK's upgrade provider interface, which can't be had here.
package appcontext;

import android.content.Context;

public interface UpgradeProvider {

    Context getContext();

    String getUpgradeUrl();

    String getCurrentCityCode();

    String getCurrentCity();
}
