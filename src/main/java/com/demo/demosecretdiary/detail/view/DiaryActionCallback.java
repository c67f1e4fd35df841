package com.demo.demosecretdiary.detail.view;

/**
 * What DiaryPresenter reports back to the editor.
 */
public interface DiaryActionCallback {
    void showErrorMessage(String message);

    void showInfoMessage(String message);

    void onWriteSuccess();

    void onWriteFailure();

    void onEditSuccess();

    void onEditFailure();
}
