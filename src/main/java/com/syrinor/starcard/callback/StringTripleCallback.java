/*
 * Receives one province, city and district choice as three strings.
 */
package com.syrinor.starcard.callback;

/**
 * 省、市、区的选择结果
 */
public interface StringTripleCallback {

    void onEvent(String province, String city, String district);
}
