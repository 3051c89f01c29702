/*
 * Two distinct integer codes, one for Fahrenheit and one for Celsius.
 */
package com.lorvaria.cleaner.setting.consts;

public class TemperatureConsts {
    // 华氏温度
    public static final int TEMPERATURE_F = 40001;
    // 摄氏温度
    public static final int TEMPERATURE_C = 40002;
}
