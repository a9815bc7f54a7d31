/*
 * Empty type with no fields or methods.
 */
package com.sollevik.kszdx.common;

public class BitmapManager {
}
