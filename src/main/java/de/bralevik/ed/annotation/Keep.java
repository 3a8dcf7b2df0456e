/*
 * Declares a member-less marker annotation, kept at the default CLASS retention.
 */
package de.bralevik.ed.annotation;

public @interface Keep {
}
