package com.ixvetec.SunsetPhotoEditor.Gloaming_ADMODULE_Controller;

/**
 * One entry of the "our apps" list that the splash reads from the CustomApps array; the custom
 * interstitial and native ads show it, and their buttons open its link.
 */
public class CustomAppItem {
    private final String logoUrl;
    private final String link;
    private final String title;
    private final String description;
    private final String bannerUrl;

    public CustomAppItem(String logoUrl, String name, String link, String title, String description, String bannerUrl) {
        this.logoUrl = logoUrl;
        this.link = link;
        this.title = title;
        this.description = description;
        this.bannerUrl = bannerUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the link field, the address the ad buttons open.
     */
    public String getAppUrl() {
        return link;
    }
}
