/*
 * Stand-in replacement for the Android-PickerView library (not served by any registry): the
 * listener of a three-column options pick.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {

    void onOptionsSelect(int options1, int options2, int options3, View v);
}
