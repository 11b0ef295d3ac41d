/*
 * Shared public static strings: a developer id, banner and interstitial ad unit ids, and an app
 * id.
 */
package dallaza.wallpperclock.digitalclock.lockwatchlight;

public class All {
    public static String developer_id = "ExampleDev";
    public static String banner_ad = "YOUR_BANNER_AD_UNIT_ID";
    public static String interstitial_ad = "YOUR_INTERSTITIAL_AD_UNIT_ID";
    public static String app = "YOUR_APP_ID";
}
