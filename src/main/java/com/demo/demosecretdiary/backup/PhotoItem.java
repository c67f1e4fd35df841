/*
 * Gson model of one photo attached to a DiaryEntry, mapping the JSON keys "id_photo" and "url" to
 * string fields; a key missing from the JSON leaves its field null.
 */
package com.demo.demosecretdiary.backup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoItem {

    @SerializedName("id_photo")
    @Expose
    private String idPhoto;
    @SerializedName("url")
    @Expose
    private String url;

    /**
     * No args constructor for use in serialization
     */
    public PhotoItem() {
    }

    public String getIdPhoto() {
        return idPhoto;
    }

    public void setIdPhoto(String idPhoto) {
        this.idPhoto = idPhoto;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
