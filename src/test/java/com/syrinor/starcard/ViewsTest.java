/*
 * Checks the app's custom views and preferences one by one on a bare Activity. It covers the clear
 * icon of the one-key-clear edit text, the title bar's attributes and its deprecated setTitlebar,
 * and how SharedPrefs treats stored text.
 */
package com.syrinor.starcard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.syrinor.starcard.util.SharedPrefs;
import com.syrinor.starcard.view.OneKeyClearEditText;
import com.syrinor.starcard.view.TitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    @Test
    public void clearIconShowsOnlyWithText() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        OneKeyClearEditText edit = new OneKeyClearEditText(activity, Robolectric.buildAttributeSet().build());
        // Index 2 is the end (right) compound drawable, where the clear icon sits. It is present
        // only while there is text.
        assertNull(edit.getCompoundDrawables()[2]);
        edit.setText("138");
        assertNotNull(edit.getCompoundDrawables()[2]);
        edit.setText("");
        assertNull(edit.getCompoundDrawables()[2]);
    }

    @Test
    public void titleBarAttributesSetTexts() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        TitleBar bar = new TitleBar(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.titleText, "标题").addAttribute(R.attr.withIcons, "0").build());
        assertEquals("标题", bar.getMiddleTitleText());
        assertEquals(View.GONE, bar.findViewById(R.id.iv_title_left).getVisibility());
    }

    @Test
    public void deprecatedSetTitlebarFinishesTheActivityBehindAThemedContext() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // The bar is built on a themed wrapper, so the left click finishes the activity found
        // behind that wrapper, not the wrapper itself.
        TitleBar bar = new TitleBar(new android.view.ContextThemeWrapper(activity, android.R.style.Theme_Material));
        bar.setTitlebar(R.mipmap.back_white, null, "标题", 0, null);
        bar.findViewById(R.id.ll_title_left).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void prefsTreatNullTextAsMissing() {
        SharedPrefs prefs = SharedPrefs.getInstance(Robolectric.setupActivity(Activity.class));
        // The literal text "null" reads back as missing, the same as a removed key, so the default
        // is returned.
        prefs.putString("k", "null");
        assertEquals("d", prefs.getString("k", "d"));
        prefs.remove("k");
        assertEquals("d", prefs.getString("k", "d"));
    }
}
