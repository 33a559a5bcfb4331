/*
 * Stand-in replacement for the Android-PickerView library (not served by any registry): the text
 * a picker item shows.
 */
package b.c.b;

public interface a_2 {

    String getPickerViewText();
}
