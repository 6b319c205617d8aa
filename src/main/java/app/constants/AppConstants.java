/*
 * Shared integer constants and the platform identifier string ANDROID.
 */
package app.constants;

public interface AppConstants {

    int CODE_TEN = 10;
    int CODE_TWENTY = 20;
    int CODE_NINE = 9;
    String PLATFORM = "ANDROID";
}
