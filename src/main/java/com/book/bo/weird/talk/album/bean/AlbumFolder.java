package com.book.bo.weird.talk.album.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of files; the checked folder is the one shown.
 */
public class AlbumFolder {
    private String name;
    private boolean checked;
    private final List<AlbumFile> mAlbumFiles = new ArrayList<>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * The live list.
     */
    public List<AlbumFile> getAlbumFiles() {
        return mAlbumFiles;
    }

    public void addAlbumFile(AlbumFile albumFile) {
        mAlbumFiles.add(albumFile);
    }
}
