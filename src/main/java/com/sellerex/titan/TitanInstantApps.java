/*
 * Reads and writes the instant-app cookie through the client returned by zzao.zza for the GameApp
 * activity, storing text as UTF-8 bytes. Every exception is swallowed. getCookie returns an empty
 * string on failure or when there is no cookie, and saveCookie passes null instead of bytes for an
 * empty string.
 */
package com.sellerex.titan;

import app.api.NoOptions;
import app.api.Api;

import com.google.android.gms.internal.instantapps.zzao;

import instantapps.InstantAppsApi;

public class TitanInstantApps {

    public static String getCookie() {
        try {
            GameApp instance = GameApp.getInstance();
            Api<NoOptions> api = InstantAppsApi.API;
            zzao instantAppsClient = zzao.zza(instance, true);
            byte[] dataBytes = instantAppsClient.getInstantAppCookie();
            if (dataBytes != null) {
                return new String(dataBytes, "UTF-8");
            }
        } catch (Exception e) {}

        return "";
    }

    public static void saveCookie(String cookie) {
        try {
            GameApp instance = GameApp.getInstance();
            byte[] dataBytes = cookie.isEmpty() ? null : cookie.getBytes("UTF-8");
            Api<NoOptions> api = InstantAppsApi.API;
            zzao instantAppsClient = zzao.zza(instance, true);
            instantAppsClient.setInstantAppCookie(dataBytes);
        } catch (Exception e) {}
    }

    public static void showInstallPrompt() {
        
    }
}
