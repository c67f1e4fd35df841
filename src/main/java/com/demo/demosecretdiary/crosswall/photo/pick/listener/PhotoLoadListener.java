package com.demo.demosecretdiary.crosswall.photo.pick.listener;

import com.demo.demosecretdiary.crosswall.photo.pick.model.PhotoFolder;

import java.util.List;

/**
 * Receives the result of PhotoLoader.
 */
public interface PhotoLoadListener {

    /** The first folder holds all photos. */
    void onPhotosLoaded(List<PhotoFolder> folders);

    void showMessage(String message);
}
