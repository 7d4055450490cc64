/*
 * Stand-in for the Facebook ad manager: ads are not rebuilt here. Banners and interstitials show
 * nothing.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public final class FacebookAdManager {
    public FacebookAdManager(Activity activity) {
    }

    public final void loadInterstitial() {
    }

    public final void showInterstitial() {
    }

    public static void showBanner(FacebookAdManager manager, LinearLayout container, Object adSize, int mask, Object marker) {
    }

    public final void destroy() {
    }
}
