package pageconfig;

import android.content.Context;

/**
 * Navigation of one stepper page. Primary is the stepper's own back button (off where the screen
 * handles back itself, in onBackPressed); secondary is its next/complete button (off on pages that
 * move on when an item is picked).
 */
public class PageConfig {
    private final boolean primaryEnabled;
    private final boolean secondaryEnabled;

    private PageConfig(boolean primaryEnabled, boolean secondaryEnabled) {
        this.primaryEnabled = primaryEnabled;
        this.secondaryEnabled = secondaryEnabled;
    }

    public boolean isPrimaryEnabled() {
        return primaryEnabled;
    }

    public boolean isSecondaryEnabled() {
        return secondaryEnabled;
    }

    public static class Builder {
        private boolean primaryEnabled = true;
        private boolean secondaryEnabled = true;

        public Builder(Context context) {
        }

        public Builder setPrimaryEnabled(boolean enabled) {
            primaryEnabled = enabled;
            return this;
        }

        public Builder setSecondaryEnabled(boolean enabled) {
            secondaryEnabled = enabled;
            return this;
        }

        public PageConfig build() {
            return new PageConfig(primaryEnabled, secondaryEnabled);
        }
    }
}
