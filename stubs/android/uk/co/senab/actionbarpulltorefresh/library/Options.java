// Stand-in for uk.co.senab.actionbarpulltorefresh.library.Options (ActionBar-PullToRefresh, which no registry serves).
package uk.co.senab.actionbarpulltorefresh.library;

/** How far a pull must go and when it refreshes. */
public final class Options {

    /** The part of the layout's height a pull must cover to refresh. */
    float refreshScrollDistance = 0.5f;
    /** Milliseconds before the header is minimized while refreshing; 0 leaves it as it is. */
    int minimizeDelay = 0;
    /** Refresh when the full pull is released instead of as soon as it is reached. */
    boolean refreshOnUp = false;

    public static Builder create() {
        return new Builder();
    }

    public static class Builder {
        private final Options options = new Options();

        public Builder scrollDistance(float distance) {
            options.refreshScrollDistance = distance;
            return this;
        }

        public Builder minimize(int delay) {
            options.minimizeDelay = delay;
            return this;
        }

        public Builder refreshOnUp(boolean refreshOnUp) {
            options.refreshOnUp = refreshOnUp;
            return this;
        }

        public Options build() {
            return options;
        }
    }
}
