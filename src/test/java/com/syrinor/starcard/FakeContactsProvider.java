/*
 * Answers contact queries from the fixed CONTACTS table. A URI under the phone-number content URI
 * gets number rows; any other URI is treated as a lookup of one contact by the id in its last path
 * segment. Insert, update, delete and getType do nothing.
 */
package com.syrinor.starcard;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

/**
 * The device's address book for the contact tests: contact 7 has a mobile number, 8 a landline.
 */
public class FakeContactsProvider extends ContentProvider {

    /**
     * Each entry is id, display name, number; both query branches match on the id.
     */
    static final String[][] CONTACTS = {{"7", "张三", "+86 139-1234-5678"}, {"8", "李四", "010-12345678"}};

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // The columns come from the caller's projection, so every row must be added in the same
        // width and order.
        MatrixCursor cursor = new MatrixCursor(projection);
        boolean phones = uri.toString().startsWith(ContactsContract.CommonDataKinds.Phone.CONTENT_URI.toString());
        for (String[] contact : CONTACTS) {
            // selection is ignored, and the first selection argument, when present, is taken as
            // the contact id. A one-column projection returns only the number, otherwise id then
            // number; for example, args {"8"} give one row holding the landline.
            if (phones && (args == null || args[0].equals(contact[0]))) {
                cursor.addRow(projection.length == 1 ? new Object[]{contact[2]} : new Object[]{contact[0], contact[2]});
            } else if (!phones && uri.getLastPathSegment().equals(contact[0])) {
                cursor.addRow(new Object[]{contact[0], contact[1]});
            }
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
