/*
 * Value object for one selectable feeling; the no-argument form uses index -1, the same value a
 * Diary uses for no feeling.
 */
package com.demo.demosecretdiary.detail.list;

public class Feeling {
  public int index, iconRes;
  public String label;

  public Feeling(int index, int iconRes, String label) {
    this.index = index;
    this.iconRes = iconRes;
    this.label = label;
  }

  public Feeling() {
    this.index = -1;
    this.iconRes = -1;
    this.label = "";
  }
}
