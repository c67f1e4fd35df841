package com.demo.demosecretdiary.crosswall.photo.pick.model;

import java.util.ArrayList;

/**
 * A folder name and the file paths of its photos.
 */
public class PhotoFolder {

    private String name;
    private ArrayList<String> photos = new ArrayList<>();

    public PhotoFolder(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getPhotos() {
        return photos;
    }
}
