/*
 * Receives a picked contact's name, number and relation key in one call.
 */
package com.syrinor.starcard.callback;

/**
 * 选中的联系人：姓名、号码与关系
 */
public interface StringTripleListener {

    void onResult(String name, String mobile, String relationKey);
}
