/*
 * Callbacks a diary list screen implements to show results or an empty state.
 */
package com.demo.demosecretdiary.home.view;

import com.demo.demosecretdiary.db.model.Diary;

import java.util.ArrayList;

public interface DiaryListView {
    public void showDiaries(ArrayList<Diary> diaries);

    public void showEmptyView();

    public void hideEmptyView();
}
