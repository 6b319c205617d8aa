// Stand-in for the app SDK's H5 ability interface, which can't be had here.
package appcontext;

import java.util.List;

import util.H5Item;

public interface KidH5Ability {

    boolean isTrustedUrl(String url);

    boolean isAvailable();

    void setH5Items(List<H5Item> list);
}
