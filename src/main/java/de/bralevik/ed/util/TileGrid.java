package de.bralevik.ed.util;

import de.bralevik.ed.data.constants.ElementData;
import de.bralevik.ed.dungeon.element.BaseTile;
import de.bralevik.ed.dungeon.element.BlockTile;

/**
 * Read-only view over a grid of dungeon tiles, indexed as [row][col].
 */
public final class TileGrid {
    private BaseTile[][] tiles;
    private int rows, cols;

    /**
     * Needs at least one row. The column count is taken from row 0, so the grid is assumed to be
     * rectangular.
     */
    public TileGrid(BaseTile[][] tiles) {
        this.tiles = tiles;
        this.rows = tiles.length;
        this.cols = tiles[0].length;
    }

    /**
     * Determines the state of the given tile: a wall block (0), another block (1),
     * an enabled non-block element (2) or nothing usable (-1).
     *
     * @param row is the row of the tile
     * @param col is the column of the tile
     * @return 0 if wall, 1 if other block, 2 if non-block element, -1 if out of bounds, empty or disabled
     */
    public int getTileState(int row, int col) {
        // Bounds and null checks come first, so short-circuit evaluation keeps the array access in
        // range. Out-of-range coordinates give -1, not an exception.
        if (row >= 0 && row < rows && col >= 0 && col < cols && tiles[row][col] != null && tiles[row][col].enabled && tiles[row][col] instanceof BlockTile) {
            return tiles[row][col].getType() != ElementData.BlockType.WALL ? 1 : 0;
        }

        // Same guards as above, so 2 is returned only for a present, enabled tile that is not a
        // BlockTile.
        return row >= 0 && row < rows && col >= 0 && col < cols && tiles[row][col] != null && tiles[row][col].enabled && !(tiles[row][col] instanceof BlockTile) ? 2 : -1;
    }
}
