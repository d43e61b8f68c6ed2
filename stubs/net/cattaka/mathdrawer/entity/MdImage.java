// Stand-in for the host program's base image: only the members that the shader calls.
package net.cattaka.mathdrawer.entity;

import java.awt.image.BufferedImage;

public class MdImage {
    private final BufferedImage image;

    public MdImage(BufferedImage image) {
        this.image = image;
    }

    /** Fills dest with the pixel's colour and alpha, each 0..1. */
    public void getColor4d(Color4d dest, int x, int y) {
        int argb = image.getRGB(x, y);
        dest.a = ((argb >>> 24) & 0xff) / 255.0;
        dest.r = ((argb >> 16) & 0xff) / 255.0;
        dest.g = ((argb >> 8) & 0xff) / 255.0;
        dest.b = (argb & 0xff) / 255.0;
    }
}
