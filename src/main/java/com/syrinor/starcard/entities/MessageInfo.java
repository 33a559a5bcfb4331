/*
 * Mutable bundle of a message's text, title, thumbnail link, target link and platform type.
 */
package com.syrinor.starcard.entities;

public class MessageInfo {
    /**
     * The fields are public, so callers can skip the setters; either way the getters return
     * whatever was stored last.
     */
    public String platformType;
    public String content;
    public String title;
    public String thumbUrl;
    public String urlString;

    public String getContent() {
        return content;
    }

    public String getPlatformType() {
        return platformType;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUrlString() {
        return urlString;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUrlString(String urlString) {
        this.urlString = urlString;
    }
}
