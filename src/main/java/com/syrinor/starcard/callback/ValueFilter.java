package com.syrinor.starcard.callback;

/**
 * 一个带类型的结果
 */
public interface ValueFilter {

    /**
     * @param type   结果的类型或状态码
     * @param result 结果，可为 null
     * @return 是否已处理完
     */
    boolean accept(String type, Object result);
}
