/*
 * Empty type with no fields or methods.
 */
package com.sollevik.kszdx.bean;

public class Experts {
}
