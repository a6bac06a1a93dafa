/*
 * Stand-in for the image chooser library's listener (com.kbeanie.imagechooser.api), which no
 * registry serves; written from the calls that AddProduct2Activity makes.
 */
package com.kbeanie.imagechooser.api;

public interface ImageChooserListener {
    void onImageChosen(ChosenImage image);

    void onError(String reason);

    void onImagesChosen(ChosenImages images);
}
