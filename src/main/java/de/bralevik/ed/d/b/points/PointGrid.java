/*
 * Collects integer grid points and, through findBorder, copies into border those that have a set
 * cell nearby in a boolean grid. border holds references to the same Point2 objects kept in
 * points, not copies.
 */
package de.bralevik.ed.d.b.points;

import com.badlogic.gdx.utils.Array;

public final class PointGrid {
    public final class Point2 {
        public Point2(int x, int y) {
            super();
            this.x = x;
            this.y = y;
        }

        public int x;
        public int y;

    }

    public Array<Point2> points;
    public Array<Point2> border;

    public PointGrid() {
        points = new Array<Point2>();
        border = new Array<Point2>();
    }

    public final void addPoint(int x, int y) {
        points.add(new Point2(x, y));
    }

    /**
     * border is cleared first, so each call rebuilds it from scratch. A point is added at most
     * once because both loops stop at the first match. The bounds checks keep the lookups inside
     * grid, even when columns differ in length.
     */
    public final void findBorder(boolean[][] grid) {
        border.clear();
        for (int i = 0, n = points.size; i < n; i++) {
            Point2 p = points.get(i);
            for (int tx = p.x - 1; tx < p.x + 1; tx++) {
                boolean broken = false;
                for (int ty = p.y - 1; ty < p.y + 1; ty++) {
                    if (tx != p.x && ty != p.y
                            && tx >= 0 && ty >= 0 && tx < grid.length && ty < grid[tx].length
                            && grid[tx][ty]) {
                        broken = true;
                        border.add(p);
                        break;
                    }
                }
                if (broken)
                    break;
            }
        }
    }

    /**
     * Point2 is a non-static inner class, so code outside needs a PointGrid instance to build one;
     * this method supplies it.
     */
    public final Point2 createPoint(int x, int y) {
        return new Point2(x, y);
    }

}
