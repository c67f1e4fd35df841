/*
 * Plain data holder for one diary entry; feeling of -1 means none chosen.
 */
package com.demo.demosecretdiary.db.model;

import java.util.ArrayList;

public class Diary {
  public long id;
  public long dateSecond, timeSecond;
  public String title, content;
  public ArrayList<Photo> photos = new ArrayList<>();
  public int feeling = -1;
}
