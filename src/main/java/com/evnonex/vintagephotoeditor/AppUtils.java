/*
 * Holds the AdMob application ID and two ad unit IDs as shared string constants.
 */
package com.evnonex.vintagephotoeditor;

public class AppUtils {

    public static final String ADMOB_APP_ID = "YOUR_ADMOB_APP_ID";

    public static final String ADMOB_AD_UNIT_ID_DIALOG = "YOUR_ADMOB_DIALOG_AD_UNIT_ID";

    public static final String ADMOB_AD_UNIT_ID = "YOUR_ADMOB_AD_UNIT_ID";

}
