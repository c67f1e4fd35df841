/*
 * Validates a diary before writing it through DiaryDatabaseHelper and reports the outcome to a
 * DiaryActionCallback. Checks run in a fixed order, title, then content, then feeling, and only
 * the first failure is reported, with a missing feeling shown as info rather than an error.
 * Nothing is written unless all three pass.
 */
package com.demo.demosecretdiary.detail.presenter;

import android.content.Context;

import com.demo.demosecretdiary.db.helper.DiaryDatabaseHelper;
import com.demo.demosecretdiary.db.model.Diary;
import com.demo.demosecretdiary.detail.view.DiaryActionCallback;
import com.demo.demosecretdiary.util.AppUtils;
import com.personaldiary.secretediarywithpasscode.R;

public class DiaryPresenter {

  private Context context;
  private DiaryActionCallback view;

  public DiaryPresenter(Context context, DiaryActionCallback view) {
    this.context = context;
    this.view = view;
  }

  public void saveDiary(Diary diary) {
    if (AppUtils.isEmpty(diary.title)) {
      view.showErrorMessage(context.getString(R.string.title_title_diary_none));
    } else if (AppUtils.isEmpty(diary.content)) {
      view.showErrorMessage(context.getString(R.string.title_content_diary_none));
    } else if (diary.feeling == -1) {
      view.showInfoMessage(context.getString(R.string.title_feeling_none));
    } else {
      // The insert is keyed by diary.dateSecond, and any result greater than zero counts as
      // success; zero or a negative value reports onWriteFailure.
      if (DiaryDatabaseHelper.getInstance(context)
          .insertDiary(diary.dateSecond, diary) > 0L) {
        if (view != null) {
          view.onWriteSuccess();
        }
      } else {
        if (view != null) {
          view.onWriteFailure();
        }
      }
    }
  }

  /**
   * Same validation as saveDiary. The id argument, not diary.id, is what gets passed to the
   * update.
   */
  public void updateDiary(long id, Diary diary) {
    if (AppUtils.isEmpty(diary.title)) {
      view.showErrorMessage(context.getString(R.string.title_title_diary_none));
    } else if (AppUtils.isEmpty(diary.content)) {
      view.showErrorMessage(context.getString(R.string.title_content_diary_none));
    } else if (diary.feeling == -1) {
      view.showInfoMessage(context.getString(R.string.title_feeling_none));
    } else {
      // A row count above zero means at least one row changed; zero reports onEditFailure.
      if (DiaryDatabaseHelper.getInstance(context).updateDiary(id, diary) > 0) {
        if (view != null) {
          view.onEditSuccess();
        }
      } else {
        if (view != null) {
          view.onEditFailure();
        }
      }
    }
  }

}
