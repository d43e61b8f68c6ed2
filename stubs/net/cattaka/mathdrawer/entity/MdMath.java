// Stand-in for the host program's class: only the members that the shader calls.
package net.cattaka.mathdrawer.entity;

public class MdMath {
    /**
     * Where pt's projection falls on the segment from -> to: negative before from, 0 on the
     * segment, positive beyond to.
     */
    public static int checkOnBlock(Vector2d from, Vector2d to, Vector2d pt) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        double t = ((pt.x - from.x) * dx + (pt.y - from.y) * dy) / (dx * dx + dy * dy);
        if (t < 0) {
            return -1;
        } else if (t > 1) {
            return 1;
        }
        return 0;
    }

    /**
     * pt's signed distance from the line through from and to, positive on the side that
     * (-(to.y - from.y), to.x - from.x) points to.
     */
    public static double calcFromLine(Vector2d pt, Vector2d from, Vector2d to) {
        double dx = to.x - from.x;
        double dy = to.y - from.y;
        return (-dy * (pt.x - from.x) + dx * (pt.y - from.y)) / Math.hypot(dx, dy);
    }
}
