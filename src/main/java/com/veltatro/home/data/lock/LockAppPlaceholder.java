/*
 * Declares an empty class with no fields or methods.
 */
package com.veltatro.home.data.lock;

public class LockAppPlaceholder {

}
