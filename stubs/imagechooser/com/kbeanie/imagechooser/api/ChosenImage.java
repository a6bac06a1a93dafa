/*
 * Stand-in for the image chooser library's chosen image (com.kbeanie.imagechooser.api), which no
 * registry serves: the local file that ImageChooserManager made from the picked picture.
 */
package com.kbeanie.imagechooser.api;

public class ChosenImage {
    private final String filePathOriginal;

    public ChosenImage(String filePathOriginal) {
        this.filePathOriginal = filePathOriginal;
    }

    public String getFilePathOriginal() {
        return filePathOriginal;
    }
}
