// Stand-in for the app SDK's auth config, which can't be had here: it carries the account.
package appcontext;

public class AuthConfig {

    private final AuthAccount account;

    private AuthConfig(AuthAccount account) {
        this.account = account;
    }

    public AuthAccount getAccount() {
        return account;
    }

    public static class Builder {

        private AuthAccount account;

        public Builder setAccount(AuthAccount account) {
            this.account = account;
            return this;
        }

        public AuthConfig build() {
            return new AuthConfig(account);
        }
    }
}
