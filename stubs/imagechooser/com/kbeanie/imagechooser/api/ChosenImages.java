/*
 * Stand-in for the image chooser library's several chosen images (com.kbeanie.imagechooser.api),
 * which no registry serves. This stand-in picks one image at a time, so it is never filled.
 */
package com.kbeanie.imagechooser.api;

public class ChosenImages {
}
