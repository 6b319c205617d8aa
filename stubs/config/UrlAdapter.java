// Stand-in for the app SDK's URL adapter interface, which can't be had here.
package config;

public interface UrlAdapter {

    String getSecureUrl(String url);

    String getOriginalUrl(String url);
}
