/*
 * Shares a web page to WeChat through the WeChat open SDK. shareWebpage fills a webpage message
 * from MessageInfo and fetches the thumbnail with Glide. It scales the thumbnail to 150x150, turns
 * it into PNG bytes with bitmapToBytes, and sends the request. If the thumbnail step throws, the
 * error is printed and the message is still sent without thumbnail bytes.
 */
package com.syrinor.starcard.share;

import android.content.Context;
import android.graphics.Bitmap;


import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.bumptech.glide.Glide;
import com.syrinor.starcard.entities.MessageInfo;

import java.io.ByteArrayOutputStream;

/**
 * 微信分享
 */
public class WeChatShare {
    public static final String appId = "YOUR_WECHAT_APP_ID"; // 您的微信 app id
    /**
     * Thumbnail width and height in pixels, used both for the Glide request and for the scale
     * step.
     */
    private static final int thumbSize = 150;
    public static final String webpageType = "webpage";

    /**
     * 网页分享
     */
    public static boolean shareWebpage(Context context, MessageInfo messageInfo) {
        // The true argument asks the SDK to check the app signature.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, true);

        // 初始化一个 WXWebpageObject 对象，填写 url
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = messageInfo.urlString;

        // 用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
        WXMediaMessage msg = new WXMediaMessage(webpageObject);
        msg.title = messageInfo.title;
        msg.description = messageInfo.content;
        msg.setThumbImage(null);

        try {
            // 分享的缩略图缩放为150x150
            Bitmap bmp = Glide.with(context).load(messageInfo.thumbUrl).asBitmap().centerCrop().into(thumbSize, thumbSize).get();
            // The bitmap is scaled again to guarantee exactly 150x150, and the source is then
            // recycled because only the copy is used.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, thumbSize, thumbSize, true);
            bmp.recycle();

            msg.thumbData = bitmapToBytes(thumbBmp, true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 构造一个Req
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction(webpageType);
        req.message = msg;
        // Platform type "0" sends the message to a chat session, and any other value posts it to
        // the timeline. A null platformType throws here.
        req.scene = messageInfo.platformType.equals("0") ?
                SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

        // 调用api接口，发送数据到微信
        return api.sendReq(req);
    }

    /**
     * 将 bitmap 转为 bytes
     *
     * @param bmp        {@link Bitmap}
     * @param needRecycle true：bmp 回收
     * @return bitmap 的 bytes
     */
    public static byte[] bitmapToBytes(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The bitmap is compressed before recycle runs, so the bytes are already in the stream
        // when the bitmap is freed.
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }

        byte[] bytes = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bytes;
    }

    /**
     * Gives each request a distinct transaction id: the type followed by the current milliseconds,
     * or just the milliseconds when the type is null.
     */
    private static String buildTransaction(String type) {
        return (type == null ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis());
    }
}
