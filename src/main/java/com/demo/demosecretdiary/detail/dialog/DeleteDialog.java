/*
 * Shows a one-item list dialog for a diary and, when that item is tapped, hands the diary to the
 * OnDeleteListener supplied at construction. The dialog only reports the choice; the deletion
 * itself is left to the listener.
 */
package com.demo.demosecretdiary.detail.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.demo.demosecretdiary.db.model.Diary;
import com.personaldiary.secretediarywithpasscode.R;

public class DeleteDialog {

  private Context context;
  private OnDeleteListener listener;

  public DeleteDialog(Context context, OnDeleteListener listener) {
    this.context = context;
    this.listener = listener;
  }

  public void showDeleteDialog(final Diary diary) {
    final CharSequence[] optionsDelete = {
        context.getResources().getString(R.string.title_delete_diary)
    };

    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setCancelable(true);
    // The single option sits at index 0, which is the only case onClick acts on; cancelling or
    // dismissing the dialog never calls the listener.
    builder.setItems(optionsDelete, new DeleteClickListener(diary));
    AlertDialog dialog = builder.create();
    if (dialog != null && !dialog.isShowing()) dialog.show();
  }

  class DeleteClickListener implements DialogInterface.OnClickListener {

    final Diary diary;

    DeleteClickListener(final Diary diary) {
      this.diary = diary;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
      switch (item) {
        case 0:
          if (null != listener) {
            listener.onDelete(diary);
          }
      }
    }
  }

  public interface OnDeleteListener {
    void onDelete(Diary diary);
  }
}
