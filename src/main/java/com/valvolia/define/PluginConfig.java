/*
 * Until load runs, every flag is false and conf is an empty object, so lookups give their
 * defaults. load reads the whole asset, parses it, then sets each flag from its key, with a
 * missing key leaving the flag false.
 */
package com.valvolia.define;

import android.app.Activity;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * Settings of the plug-in, read from the config asset by load.
 */
public class PluginConfig {
    public static boolean HAS_GOOGLE_SERVICE = false;
    public static boolean HAS_PAYMENT = false;
    public static boolean HAS_TORVETEC_INTERSTITIAL_AD = false;
    public static boolean HAS_FREECOIN = false;

    public static JSONObject conf = new JSONObject();
    private static String confData;

    public static void load(Activity activity) {
        try (InputStream in = activity.getAssets().open("plugin_config.json")) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file throws and is reported below.
            confData = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            conf = new JSONObject(confData);
        } catch (Exception e) {
            throw new IllegalStateException("plugin_config.json cannot be read", e);
        }
        HAS_GOOGLE_SERVICE = conf.optBoolean("hasGoogleService");
        HAS_PAYMENT = conf.optBoolean("hasPayment");
        HAS_TORVETEC_INTERSTITIAL_AD = conf.optBoolean("hasTorvetecInterstitialAd");
        HAS_FREECOIN = conf.optBoolean("hasFreecoin");
    }

    /**
     * Null until load has read the file.
     */
    public static String getConfData() {
        return confData;
    }
}
