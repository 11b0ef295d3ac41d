/*
 * Every body is empty, and all arguments, including the ad IDs, are ignored.
 */
package gsfa.mediation.lib;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad mediation library, which is not built here: it loads and shows no ad, and
 * leaves the banner container empty.
 */
public class Mediation {

    public Mediation(Activity activity, String packageName, String developer, String account,
            String interstitialId, String interstitialBackupId, String bannerId,
            String bannerBackupId, String splashId) {
    }

    public void Splash_Screen(Activity activity, boolean show, int delayMillis) {
    }

    public void Banner(RelativeLayout container, int network) {
    }

    public void Pre_Interstial_Show(Activity activity) {
    }
}
