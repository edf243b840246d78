/*
 * Implemented by list items to report how many grid columns they occupy. GridSpacingItemDecoration
 * removes side spacing when this equals the span count.
 */
package com.book.bo.weird.talk.ground.utils.decoration;

public interface SpanSize {
    int getSpanSize();
}
