/*
 * Turns a contact chosen in the system contact picker into a name and a phone number. init()
 * caches the first phone number of each contact from the phone table. onContactPicked resolves the
 * picked contact URI to its id and name, then takes the number from the cache or queries the phone
 * table for that id. The relation type from the page's JSON is passed through unchanged.
 */
package com.syrinor.starcard.business.loan.identity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.syrinor.starcard.callback.StringTripleListener;
import com.syrinor.starcard.util.JsonUtils;
import com.syrinor.starcard.util.ToastUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 通讯录：选中的联系人的姓名与号码
 */
public class ContactsReader {

    private final ContentResolver resolver;
    /** 联系人id → 第一个号码 */
    private final Map<String, String> numbers = new ConcurrentHashMap<>();

    public ContactsReader(Activity activity) {
        resolver = activity.getContentResolver();
    }

    /**
     * 预先读出每个联系人的第一个号码，选中联系人时直接取用
     */
    public void init() {
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.CONTACT_ID, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null)) {
            while (cursor != null && cursor.moveToNext()) {
                String number = cursor.getString(1);
                // Rows with a null number are skipped, so a contact whose first row has no number
                // still gets a later one.
                if (number != null && !numbers.containsKey(cursor.getString(0))) {
                    numbers.put(cursor.getString(0), number);
                }
            }
        } catch (SecurityException e) {
            // If the contacts permission is missing, a toast is shown and the cache stays empty.
            ToastUtils.showShort("读取通讯录失败");
        }
    }

    /**
     * @param data     选择联系人页面的结果
     * @param lastJson 页面给的JSON，其中 relationType 为与联系人的关系
     */
    public void onContactPicked(Intent data, String lastJson, StringTripleListener listener) {
        String id = null;
        String name = null;
        try (Cursor cursor = resolver.query(data.getData(),
                new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                id = cursor.getString(0);
                name = cursor.getString(1);
            }
        }
        // A contact that is not in the cache, for example one added after init(), is queried
        // directly; if no id was found, there is no number.
        String number = id == null ? null : numbers.containsKey(id) ? numbers.get(id) : queryNumber(id);
        if (number == null) {
            ToastUtils.showShort("该联系人没有手机号码");
            return;
        }
        // A missing relationType reaches the listener as an empty string, never as null.
        listener.onResult(name, number, JsonUtils.getStringValue(lastJson, "relationType"));
    }

    private String queryNumber(String contactId) {
        try (Cursor cursor = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null)) {
            // Returns the first phone row for that contact, or null when the contact has none.
            return cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }
}
