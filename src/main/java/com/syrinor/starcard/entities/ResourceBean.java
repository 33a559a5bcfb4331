/*
 * Serializable ad slot entry with an image address and a target link, both read-only once
 * deserialized.
 */
package com.syrinor.starcard.entities;

import java.io.Serializable;

/**
 * 广告位资源
 */
public class ResourceBean implements Serializable {

    private String resourceIcon;//图片地址
    private String resourceUrl;//跳转链接

    public String getResourceIcon() {
        return resourceIcon;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }
}
