/*
 * Stand-in for the WeBank ID-card OCR SDK (a camera and cloud service, not rebuilt): one scan's
 * result.
 */
package com.webank.mbank.ocr.net;

import java.io.Serializable;

public class EXIDCardResult implements Serializable {
    public String name;
    public String cardNum;
    public String address;
    public String nation;
    public String office;
    /** yyyyMMdd-yyyyMMdd */
    public String validDate;
    public String frontFullImageSrc;
    public String backFullImageSrc;
}
