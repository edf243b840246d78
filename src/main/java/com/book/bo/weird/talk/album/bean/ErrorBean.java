/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.book.bo.weird.talk.album.bean;

public class ErrorBean {
}
