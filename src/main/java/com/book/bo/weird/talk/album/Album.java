/*
 * Entry point for building image or video pickers: a single shared instance hands out a new picker
 * object on each call. The no-argument image and video methods pass a fixed false or true to the
 * picker constructor, while the overloads pass the caller's flag.
 */
package com.book.bo.weird.talk.album;

import com.book.bo.weird.talk.album.bean.AlbumFile;
import com.book.bo.weird.talk.album.impl.MultipleImageAlbum;
import com.book.bo.weird.talk.album.impl.SingleImageAlbum;
import com.book.bo.weird.talk.album.impl.VideoAlbum;

import java.util.List;

public class Album {
    /**
     * The nested holder class is loaded only on the first getInstance call, so the instance is
     * created lazily and the JVM's class initialization makes that creation happen once.
     */
    private static final class AlbumHolder {private static final Album INSTANCE = new Album();}
    private Album() {}
    public static Album getInstance() {return AlbumHolder.INSTANCE;}
    public SingleImageAlbum singleImage() {return new SingleImageAlbum(false);}
    /**
     * MultipleImageAlbum is returned through the SingleImageAlbum type, so callers get only the
     * base picker's methods unless they cast.
     */
    public SingleImageAlbum multipleImageAlbum() {return new MultipleImageAlbum(true);}
    public VideoAlbum singleVideo() {return new VideoAlbum(false);}
    public VideoAlbum multipleVideo() {return new VideoAlbum(true);}
    public SingleImageAlbum singleImage(boolean openAlbum) {return new SingleImageAlbum(openAlbum);}
    public SingleImageAlbum multipleImageAlbum(boolean openAlbum) {return new MultipleImageAlbum(openAlbum);}
    public VideoAlbum onPlayVideo(List<AlbumFile> albumFiles) {return new VideoAlbum(albumFiles);}
}
