/*
 * Stand-in for the China Mobile authorization SDK (not served by any registry): the click callback
 * of a custom view on the carrier's authorization page.
 */
package com.cmic.sso.sdk.utils.rglistener;

import android.content.Context;

public interface CustomInterface {

    void onClick(Context context);
}
