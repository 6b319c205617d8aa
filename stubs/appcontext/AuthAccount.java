// Stand-in for the app SDK's signed-in account interface, which can't be had here.
package appcontext;

public interface AuthAccount {

    String getUid();

    String getPhone();

    String getName();

    String getAvatar();

    String getSkey();

    boolean isVerified();

    String getProvince();

    String getCity();

    String getLocation();

    String getEmpId();

    boolean isBlackGoldVip();

    boolean isPregnant();
}
