/*
 * Keeps the app's ad and remote configuration values in one app-private SharedPreferences file
 * named "SharedPref", opened through the application instance returned by
 * Gloaming_MyAppControl.getInstance(). init() must run once before anything else, because every
 * other method goes through the static prefs and editor fields it fills. Writers use putInt or
 * putString with a raw key, and each getter reads one fixed key and falls back to a built-in
 * default when that key was never written. A key has to be written with the same type its getter
 * reads, because SharedPreferences throws ClassCastException when getInt meets a stored string.
 */
package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvetec.SunsetPhotoEditor.Gloaming_MyAppControl;

public class AdSettings
{
    /**
     * Shared by every getter; stays null until init() runs.
     */
    public static SharedPreferences prefs;
    /**
     * One editor reused by both put methods.
     */
    public static SharedPreferences.Editor editor;

    public static void init()
    {
        // Must run before any getter or put below, because prefs and editor stay null until this
        // assigns them.
        prefs = Gloaming_MyAppControl.getInstance().getSharedPreferences("SharedPref", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public static void putInt(String key, int value)
    {
        // Each put applies on its own: apply() updates memory at once, so the next getter sees the
        // value, and the disk write happens in the background.
        editor.putInt(key, value);
        editor.apply();
    }

    public static void putString(String key, String value)
    {
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Keys do not always match the method names ("IsAdShow" here), so writers must use the exact
     * key strings below; an unwritten key returns 1.
     */
    public static int getAdShow() {
        return prefs.getInt("IsAdShow", 1);
    }

    public static String getAdmobId() {
        return prefs.getString("IsAdmobID", "0");
    }

    /**
     * Both counters return 3 until a value is stored.
     */
    public static int getAdCount() {
        return prefs.getInt("AdCount", 3);
    }

    public static int getAdCountBack() {
        return prefs.getInt("AdCountBack", 3);
    }

    public static int getAdOnBack() {
        return prefs.getInt("IsAdOnBack", 1);
    }

    public static String getAdmobInterstitial1() {
        return prefs.getString("AdmobInterstitial1", "");
    }

    public static String getAdmobInterstitial2() {
        return prefs.getString("AdmobInterstitial2", "");
    }

    public static String getAdmobInterstitial3() {
        return prefs.getString("AdmobInterstitial3", "");
    }

    public static String getAdmobNative1() {
        return prefs.getString("AdmobNative1", "");
    }

    public static String getAdmobNative2() {
        return prefs.getString("AdmobNative2", "");
    }

    public static String getAdmobNative3() {
        return prefs.getString("AdmobNative3", "");
    }

    public static String getAdmobBanner1() {
        return prefs.getString("AdmobBanner1", "");
    }

    public static String getAdmobBanner2() {
        return prefs.getString("AdmobBanner2", "");
    }

    public static String getAdmobBanner3() {
        return prefs.getString("AdmobBanner3", "");
    }

    public static String getAdmobRewardedVideo() {
        return prefs.getString("AdmobRewardedVideo", "");
    }

    public static String getAdmobAppOpen1() {
        return prefs.getString("AdmobAppOpen1", "");
    }

    public static String getAdmobAppOpen2() {
        return prefs.getString("AdmobAppOpen2", "");
    }

    public static String getAdmobAppOpen3() {
        return prefs.getString("AdmobAppOpen3", "");
    }

    public static int getAppOpenCount() {
        return prefs.getInt("AppOpenCount", 3);
    }

    public static int getAppOpenShow() {
        return prefs.getInt("IsAppopenShow", 1);
    }

    public static String getOnesignalId() {
        return prefs.getString("Onesignal_ID", "");
    }

    public static int getInterstitialSecond() {
        return prefs.getInt("InterstitialSecond", 1);
    }

    /**
     * Unlike most flags here, IsIntroShow and Updatedialog default to 0 when absent.
     */
    public static int getIntroShow() {
        return prefs.getInt("IsIntroShow", 0);
    }

    public static int getUpdateDialog() {
        return prefs.getInt("Updatedialog", 0);
    }

    public static int getInterstitialLoader() {
        return prefs.getInt("InterstitialLoader", 1);
    }

    /**
     * Colour defaults are returned as hex strings.
     */
    public static String getNativeButtonColor() {
        return prefs.getString("NativeButtonColor", "#0C65FF");
    }

    public static String getNativeAdBgColor() {
        return prefs.getString("NativeadbgColor", "#ffffff");
    }

    public static String getPrivacy() {
        return prefs.getString("privacy", "");
    }

    public static String getPublication() {
        return prefs.getString("publication", "");
    }

    public static int getFirstInterstitialAd() {
        return prefs.getInt("FirstInterstitialad", 1);
    }

    public static int getCustomAdShow() {
        return prefs.getInt("IsCustomAdShow", 1);
    }

    public static String getCustomLink() {
        return prefs.getString("Customlink", "https://adserver.example/AA_Custom/");
    }

    public static String getCustomPhpFile() {
        return prefs.getString("Customphpfile", "custom_ad_list.php");
    }
}
