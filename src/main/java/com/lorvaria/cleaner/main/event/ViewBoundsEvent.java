/*
 * Mutable holder for a rectangle's x, y, width and height plus an int type, set and read through
 * plain accessors. Every field starts at 0, and nothing checks the values, so a negative width or
 * a type that was never set passes through unchanged.
 */
package com.lorvaria.cleaner.main.event;

public class ViewBoundsEvent {
    private int x;
    private int y;
    private int width;
    private int height;
    private int type;

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
