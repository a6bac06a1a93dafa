package com.zentemex.fragments;

import com.zentemex.R;

/**
 * Banner 3 of the home screen's pager.
 */
public class Page3 extends Page1 {

    public Page3() {
        banner = R.drawable.men;
    }
}
