/*
 * Gson root of a backup: the top-level JSON key "dairy" holds the list of DiaryEntry records,
 * reached through getEntries and setEntries, and the list stays null when that key is absent.
 */
package com.demo.demosecretdiary.backup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DiaryList {

    @SerializedName("dairy")
    @Expose
    private List<DiaryEntry> diaries = null;

    /**
     * No args constructor for use in serialization
     */
    public DiaryList() {
    }


    public List<DiaryEntry> getEntries() {
        return diaries;
    }

    public void setEntries(List<DiaryEntry> diaries) {
        this.diaries = diaries;
    }

}
