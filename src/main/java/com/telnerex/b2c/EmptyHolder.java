/*
 * Declares an empty final class with no fields or methods.
 */
package com.telnerex.b2c;

@SuppressWarnings("unused")
public final class EmptyHolder {

}
