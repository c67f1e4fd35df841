/*
 * Gson model of one diary entry in a backup. Each field is tied to its JSON key by @SerializedName
 * and carries @Expose, so even a Gson set to honour only exposed fields reads and writes all
 * seven. Every scalar value, dates and times included, is held as a String. photos holds the
 * entry's PhotoItem records and stays null when the JSON has no "photos" key.
 */
package com.demo.demosecretdiary.backup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiaryEntry {

    @SerializedName("id")
    @Expose
    private String id;
    @SerializedName("date_second")
    @Expose
    private String dateSecond;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("content")
    @Expose
    private String content;
    /**
     * The JSON key is "felling" while the field is feeling; changing the key would stop existing
     * backups that use it from filling this field.
     */
    @SerializedName("felling")
    @Expose
    private String feeling;
    @SerializedName("timesecond")
    @Expose
    private String timeSecond;
    @SerializedName("photos")
    @Expose
    private List<PhotoItem> photos = null;

    /**
     * No args constructor for use in serialization
     */
    public DiaryEntry() {
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDateSecond() {
        return dateSecond;
    }

    public void setDateSecond(String dateSecond) {
        this.dateSecond = dateSecond;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFeeling() {
        return feeling;
    }

    public void setFeeling(String feeling) {
        this.feeling = feeling;
    }

    public String getTimeSecond() {
        return timeSecond;
    }

    public void setTimeSecond(String timeSecond) {
        this.timeSecond = timeSecond;
    }

    public List<PhotoItem> getPhotos() {
        return photos;
    }

    public void setPhotos(List<PhotoItem> photos) {
        this.photos = photos;
    }

}
