/*
 * Holds app-wide strings as mutable public statics: service URLs, ad identifiers, subscription
 * product ids and an album name.
 */
package com.privonex.tidy.config;

public class AppConstants {

    public static String apiBaseUrl = "http://api.photocleaner.example/";
    public static String termsOfUseUrl = "http://photocleaner.example/terms-of-use/";
    public static String websiteUrl = "http://app.photocleaner.example";

    public static String facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
    /**
     * NativeAdLoader reads this each time it builds an AdLoader.
     */
    public static String adMobUnitId = "YOUR_ADMOB_AD_UNIT_ID";

    public static String oneMonthSubscriptionId = "tidy.1month.sub.new";
    public static String threeMonthSubscriptionId = "tidy.3month.sub.new";
    public static String sixMonthSubscriptionId = "tidy.6month.sub.new";


    public static String favoriteAlbumName = "Tidy Favorite";


}
