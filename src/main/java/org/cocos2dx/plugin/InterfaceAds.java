/*
 * Methods an ads plugin offers the game: setup from a string table, preloading, showing and hiding
 * ads, points and version queries.
 */
package org.cocos2dx.plugin;

import java.util.Hashtable;

public interface InterfaceAds {
    public void configDeveloperInfo(Hashtable<String, String> devInfo);
    public void showAds(int adsType, int sizeEnum, int pos);
    public void hideAds(int adsType);
    public void preLoadAds();
    public void spendPoints(int points);
    public void setDebugMode(boolean debug);
    public String getSDKVersion();
    public String getPluginVersion();
}
