package com.demo.demosecretdiary.crosswall.photo.pick.util;

import android.net.Uri;

public class FileUriBuilder {

    /**
     * The Uri of a local file path under the given scheme, e.g. "/a/b.jpg" and "file" give
     * file:///a/b.jpg.
     */
    public static Uri build(String path, String scheme) {
        return new Uri.Builder().scheme(scheme).path(path).build();
    }
}
