/*
 * Loads the diaries stored for a given date from the database and hands them to the view,
 * switching the empty-state message first.
 */
package com.demo.demosecretdiary.home.presenter;

import android.content.Context;

import com.demo.demosecretdiary.db.helper.DiaryDatabaseHelper;
import com.demo.demosecretdiary.db.model.Diary;
import com.demo.demosecretdiary.home.view.DiaryListView;

import java.util.ArrayList;

public class DiaryListPresenter {

    private DiaryListView view;
    private Context context;

    public DiaryListPresenter(Context context, DiaryListView view) {
        this.context = context;
        this.view = view;
    }

    public void loadDiaries(long timestamp) {

        ArrayList<Diary> diaries = DiaryDatabaseHelper.getInstance(context).getDiariesByDate(timestamp);
        // An empty result still reaches showDiaries, so the list is cleared while the empty
        // message is shown.
        if (diaries.size() > 0) {
            view.hideEmptyView();
        } else {
            view.showEmptyView();
        }

        if (view != null) {
            view.showDiaries(diaries);
        }
    }
}
