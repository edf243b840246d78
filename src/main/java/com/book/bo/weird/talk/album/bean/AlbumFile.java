/*
 * A serializable record of one media file, used by the album panel as a grid item and a member of
 * the bean's checked set. Identity rests on the path alone: equals and hashCode both read it.
 * Sorting rests on the add date alone, newest first.
 */
package com.book.bo.weird.talk.album.bean;

import java.io.Serializable;
import java.util.Objects;

/**
 * One image (media type 1) or video (2). Files with the same path are the same file; the natural
 * order is newest first by date added.
 */
public class AlbumFile implements Serializable, Comparable<AlbumFile> {
    /**
     * 1 marks an image and 2 a video; the panel builds a video thumbnail only for 2 and gives
     * camera photos 1.
     */
    private int mediaType;
    private String path;
    private String bucketName;
    private String mimeType;
    /**
     * The camera photo sets this in seconds, from the current milliseconds divided by 1000.
     */
    private long addDate;
    private float latitude;
    private float longitude;
    private long size;
    private long duration;
    /**
     * The panel never checks a disabled file and draws its cell at 0.4 alpha, but a checked
     * disabled file can still be unchecked.
     */
    private boolean disable;
    /**
     * A display flag that the panel rebuilds from the bean's checked set each time a folder is
     * shown.
     */
    private boolean checked;

    @Override
    public int compareTo(AlbumFile other) {
        // The arguments are reversed so newer dates sort first; with a at 100 and b at 200,
        // a.compareTo(b) is compare(200, 100) = 1, so b comes first. Two files with equal dates
        // compare as 0 even when their paths differ.
        return Long.compare(other.addDate, addDate);
    }

    @Override
    public boolean equals(Object other) {
        // Two files with null paths are equal; every other field, the checked flag included, is
        // ignored.
        return other instanceof AlbumFile && Objects.equals(path, ((AlbumFile) other).path);
    }

    @Override
    public int hashCode() {
        // Matches equals; changing the path of a file already held in a hash set leaves it under
        // its old hash.
        return Objects.hashCode(path);
    }

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public long getAddDate() {
        return addDate;
    }

    public void setAddDate(long addDate) {
        this.addDate = addDate;
    }

    public float getLatitude() {
        return latitude;
    }

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public float getLongitude() {
        return longitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public boolean isDisable() {
        return disable;
    }

    public void setDisable(boolean disable) {
        this.disable = disable;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
