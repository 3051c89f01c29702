/*
 * Empty model class with no fields, constructors or methods.
 */
package com.lorvaria.cleaner.appmanager.model;

public class AppInfoBase {

}
