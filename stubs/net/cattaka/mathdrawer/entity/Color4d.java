// Stand-in for the host program's class: only the members that the shader calls.
package net.cattaka.mathdrawer.entity;

/** A colour with alpha, each part 0..1. */
public class Color4d {
    public double r;
    public double g;
    public double b;
    public double a;
}
