package com.veltatro.component.paperonboarding.listeners;

public interface PageChangeListener {

    void onPageChanged(int oldElement, int newElement);
}
