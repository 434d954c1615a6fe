package com.zenbefen.android.factory.views.comp.slider;

/**
 * Fills a slide of a SliderImageViewBase when the slide is made: its picture, title and click.
 */
public interface LoadImageCallback {
    /**
     * pos is the slide's index, the same as its head item's index.
     */
    void loadImage(int pos, SliderImageViewItem item);
}
