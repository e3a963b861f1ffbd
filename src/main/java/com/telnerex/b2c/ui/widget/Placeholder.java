/*
 * Empty class with no members and no behaviour.
 */
package com.telnerex.b2c.ui.widget;

public class Placeholder {}
