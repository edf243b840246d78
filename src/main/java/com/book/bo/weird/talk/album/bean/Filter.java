package com.book.bo.weird.talk.album.bean;

/**
 * Returns the verdict for one value; callers decide what true means.
 */
public interface Filter<T> {
    /**
     * @param attributes 要过滤的值
     */
    boolean filter(T attributes);
}
