/*
 * Mutable holder of the requested width and height; the constructor stores them unchecked, so
 * negative values pass through.
 */
package com.ixtavio.mobad.api.template;

/**
 * The size asked for a template ad, in dp; 0 leaves that side to the network (full width, height
 * to fit).
 */
public class TemplateAdSize {
    public int width;
    public int height;

    public TemplateAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
