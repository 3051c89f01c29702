package com.lorvaria.cleaner.view;

public interface DialogView {
    void showDialog();

    void hideDialog();
}
