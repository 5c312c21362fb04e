// Stand-in for MultiStatePage (com.github.Zhao-Yan-Yan:MultiStatePage, JitPack only): the global
// look of the state views, set once through MultiStatePage.config(...). Besides the library's own
// error/loading fields, the app's build of the library also takes a loading colour and the retry
// button's text colour and background (resource ids).
package com.zy.multistatepage;

public final class MultiStateConfig {
    private final String errorMsg;
    private final int errorIcon;
    private final String loadingMsg;
    private final int loadingColor;
    private final int retryTextColor;
    private final int retryBackground;

    public MultiStateConfig() {
        this(new Builder());
    }

    private MultiStateConfig(Builder builder) {
        errorMsg = builder.errorMsg;
        errorIcon = builder.errorIcon;
        loadingMsg = builder.loadingMsg;
        loadingColor = builder.loadingColor;
        retryTextColor = builder.retryTextColor;
        retryBackground = builder.retryBackground;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public int getErrorIcon() {
        return errorIcon;
    }

    public String getLoadingMsg() {
        return loadingMsg;
    }

    public int getLoadingColor() {
        return loadingColor;
    }

    public int getRetryTextColor() {
        return retryTextColor;
    }

    public int getRetryBackground() {
        return retryBackground;
    }

    /** Resource ids left at 0 mean "not set". */
    public static final class Builder {
        private String errorMsg = "加载失败，点击重试";
        private int errorIcon;
        private String loadingMsg = "loading...";
        private int loadingColor;
        private int retryTextColor;
        private int retryBackground;

        public Builder errorMsg(String msg) {
            errorMsg = msg;
            return this;
        }

        public Builder errorIcon(int icon) {
            errorIcon = icon;
            return this;
        }

        public Builder loadingMsg(String msg) {
            loadingMsg = msg;
            return this;
        }

        public Builder loadingColor(int color) {
            loadingColor = color;
            return this;
        }

        public Builder retryTextColor(int color) {
            retryTextColor = color;
            return this;
        }

        public Builder retryBackground(int background) {
            retryBackground = background;
            return this;
        }

        public MultiStateConfig build() {
            return new MultiStateConfig(this);
        }
    }
}
