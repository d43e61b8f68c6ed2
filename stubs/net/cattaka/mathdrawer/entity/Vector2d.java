// Stand-in for the host program's class: only the members that the shader calls.
package net.cattaka.mathdrawer.entity;

public class Vector2d {
    public double x;
    public double y;

    public Vector2d() {
    }

    public Vector2d(double x, double y) {
        this.x = x;
        this.y = y;
    }

    public Vector2d(Vector2d v) {
        this(v.x, v.y);
    }

    /** this -= v */
    public void sub(Vector2d v) {
        x -= v.x;
        y -= v.y;
    }

    /** this += s * v */
    public void scaleAdd(double s, Vector2d v) {
        x += s * v.x;
        y += s * v.y;
    }

    public void normalize() {
        double length = getLength();
        x /= length;
        y /= length;
    }

    public double getLength() {
        return Math.sqrt(x * x + y * y);
    }

    public static double getDistance(Vector2d a, Vector2d b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    public static double getDot(Vector2d a, Vector2d b) {
        return a.x * b.x + a.y * b.y;
    }
}
