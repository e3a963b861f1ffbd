/*
 * Empty fragment that inherits only BaseFragment's title spacer sizing.
 */
package com.telnerex.b2c.ui.fragment;

public class ImageListFragment extends BaseFragment {

}
