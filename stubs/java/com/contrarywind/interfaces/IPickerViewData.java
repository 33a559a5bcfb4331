/*
 * Stand-in replacement for the Android-PickerView library (not served by any registry): the text
 * a picker item shows.
 */
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
