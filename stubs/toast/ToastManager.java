// Stand-in for the app SDK's toast manager, which can't be had here: it hands back the provider.
package toast;

public class ToastManager {

    public static class Builder {

        private ToastProvider toastProvider;

        public Builder setToastProvider(ToastProvider toastProvider) {
            this.toastProvider = toastProvider;
            return this;
        }

        public ToastProvider build() {
            return toastProvider;
        }
    }
}
