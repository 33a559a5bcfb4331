/*
 * Simulates a failed top-level page load by calling the web view's own client with a fixed error
 * and a request marked as main frame. Code that reacts only to main-frame errors therefore takes
 * its failure path.
 */
package com.syrinor.starcard;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;

import org.robolectric.util.ReflectionHelpers;

/**
 * A main-frame load failure handed to a web view's client.
 */
final class HttpFailure {

    private HttpFailure() {
    }

    static void failMainFrame(WebView web) {
        WebResourceError error = ReflectionHelpers.callConstructor(WebResourceErrorImpl.class);
        // This goes through the client the web view holds, so no page is loaded and the client's
        // error handling runs directly.
        shadowOf(web).getWebViewClient().onReceivedError(web, new MainFrameRequest(), error);
    }

    static class WebResourceErrorImpl extends WebResourceError {
        @Override
        public int getErrorCode() {
            return -2;
        }

        @Override
        public CharSequence getDescription() {
            return "net::ERR_CONNECTION_REFUSED";
        }
    }

    static class MainFrameRequest implements WebResourceRequest {
        @Override
        public Uri getUrl() {
            return Uri.parse("https://h5.service.example/");
        }

        @Override
        public boolean isForMainFrame() {
            // True makes handlers treat this as the page itself failing rather than one of its
            // resources.
            return true;
        }

        @Override
        public boolean isRedirect() {
            return false;
        }

        @Override
        public boolean hasGesture() {
            return false;
        }

        @Override
        public String getMethod() {
            return "GET";
        }

        @Override
        public Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }
}
