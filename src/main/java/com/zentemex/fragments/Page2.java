package com.zentemex.fragments;

import com.zentemex.R;

/**
 * Banner 2 of the home screen's pager.
 */
public class Page2 extends Page1 {

    public Page2() {
        banner = R.drawable.kids;
    }
}
