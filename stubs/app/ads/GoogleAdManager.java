/*
 * Stand-in for the Google ad manager: ads are not rebuilt here. Banners and interstitials show
 * nothing.
 */
package app.ads;

import android.app.Activity;
import android.widget.LinearLayout;

public final class GoogleAdManager {
    public GoogleAdManager(Activity activity) {
    }

    public final void loadInterstitial() {
    }

    public final void showInterstitial() {
    }

    public static void showBanner(GoogleAdManager manager, LinearLayout container, Object adSize, int mask, Object marker) {
    }
}
