package com.syrinor.starcard.callback;

import com.webank.mbank.ocr.net.EXIDCardResult;

/**
 * 身份证识别或刷脸通过并已上传
 */
public interface OcrResultCallback {

    /**
     * @param result 身份证识别结果；刷脸时为 null
     */
    void onOcrResult(EXIDCardResult result);
}
