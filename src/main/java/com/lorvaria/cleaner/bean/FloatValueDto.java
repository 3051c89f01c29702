/*
 * Mutable wrapper around one float, set in the constructor and changeable later through setValue.
 */
package com.lorvaria.cleaner.bean;

public class FloatValueDto {

    private float value;

    public FloatValueDto(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }
}
