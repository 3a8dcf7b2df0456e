package de.bralevik.ed.listener;

/**
 * Marker interface.
 */
public interface Markable {
}
