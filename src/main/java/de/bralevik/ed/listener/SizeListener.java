package de.bralevik.ed.listener;

/**
 * Interface to listen for width and height changes
 */
public interface SizeListener {
    /**
     * Both values arrive together; an implementer is never told about one dimension alone.
     */
    void onResize(int screenWidth, int screenHeight);
}
