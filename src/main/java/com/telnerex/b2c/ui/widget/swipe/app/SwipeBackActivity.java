package com.telnerex.b2c.ui.widget.swipe.app;

import com.telnerex.b2c.ui.activity.BaseActivity;

/**
 * Base of the pushed screens (product detail, lists, add friend/label). No subclass uses any
 * swipe-to-close API, so it adds nothing to BaseActivity: the back key and left_button close them.
 */
public class SwipeBackActivity extends BaseActivity {
}
