/*
 * Carries one int position in a public mutable field.
 */
package com.lorvaria.cleaner.main.event;

public class PositionEvent {
    public int position;

    public PositionEvent(int position) {
        this.position = position;
    }
}
