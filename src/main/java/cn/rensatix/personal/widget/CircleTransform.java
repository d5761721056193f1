/*
 * Adds nothing of its own: it passes radius and margin straight through. It therefore equals,
 * hashes and caches exactly like a RoundedCorners with the same values.
 */
package cn.rensatix.personal.widget;

import cn.rensatix.cart.transform.RoundedCorners;

/**
 * Rounds the corners of the image with the given radius (a radius of half the size or more gives a
 * circle), leaving margin pixels free around it: the cart's rounded-corner transformation.
 */
public class CircleTransform extends RoundedCorners {

    public CircleTransform(int radius, int margin) {
        super(radius, margin);
    }
}
