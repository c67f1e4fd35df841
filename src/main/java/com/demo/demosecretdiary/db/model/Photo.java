package com.demo.demosecretdiary.db.model;

/**
 * One row of tbl_Photo: its own id, the id of the diary it belongs to and the file path.
 */
public class Photo {
  public long id, diaryId;
  public String path;

  public Photo(long id, long diaryId, String path) {
    this.id = id;
    this.diaryId = diaryId;
    this.path = path;
  }
}
