/*
 * Empty annotation kept only in source, so reflection at run time never sees it.
 */
package com.book.bo.weird.talk.album.constant;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.SOURCE)
public @interface AlbumMediaMode {

}
