package com.zentemex.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zentemex.R;

/**
 * The first banner of the home screen's pager; Page2 and Page3 show the others.
 */
public class Page1 extends Fragment {
    int banner = R.drawable.women;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(getActivity());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(banner);
        return imageView;
    }
}
