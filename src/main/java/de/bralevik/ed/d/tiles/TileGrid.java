/*
 * Builds a width-by-height grid of FogTile actors, places them in overlapping rows, and links each
 * tile to every other tile within two cells on both axes. draw renders only the tiles inside the
 * minX..maxX, minY..maxY window, which starts as the whole grid. resetTile clears one tile's alpha
 * and passes its grid coordinates to each linked tile's onResize.
 */
package de.bralevik.ed.d.tiles;

import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Touchable;

import de.bralevik.ed.listener.SizeListener;
import de.bralevik.ed.util.FogTile;

public final class TileGrid extends Table {
    private FogTile[][] tiles;

    public final int width;
    public final int height;

    public TileGrid(float tileSize, int width, int height) {
        this.width = width;
        this.height = height;


        setTouchable(Touchable.disabled);
        setDebug(false);

        tiles = new FogTile[width][height];
        for (int x = width - 1; x >= 0; x--) {
            for (int y = height - 1; y >= 0; y--) {
                tiles[x][y] = new FogTile(x, y, tileSize);
                // Tiles are 0.75 tileSize tall but rows sit 0.7 tileSize apart, so neighbouring
                // rows overlap by 0.05 tileSize. The 0.3 tileSize offset lifts row 0. For example,
                // tileSize 100 and y 2 give a y position of 140 + 30 = 170.
                tiles[x][y].setSize(tileSize, tileSize * 0.75f);
                tiles[x][y].setPosition(x * tileSize, y * tileSize * 0.7f + 0.3f * tileSize);
            }
        }
        // Link every tile with its neighbours within a distance of two
        for (int x = 0; x < tiles.length; x++) {
            for (int y = 0; y < tiles[0].length; y++) {
                // An inner tile gets 24 neighbours (a 5x5 block minus itself), and edge tiles get
                // fewer because out-of-range offsets are skipped.
                for (int tx = x - 2; tx <= x + 2; tx++) {
                    for (int ty = y - 2; ty <= y + 2; ty++) {
                        if (!(tx == x && ty == y)) {
                            if (tx >= 0 && ty >= 0
                                    && tx < tiles.length && ty < tiles[0].length) {
                                if (tiles[tx][ty] != null)
                                    tiles[x][y].tiles.add(tiles[tx][ty]);
                            }
                        }
                    }
                }
            }
        }

        // minX and minY default to 0, so drawing starts over the full grid. Callers that narrow
        // the window must keep it within 0..width-1 and 0..height-1, because draw indexes tiles
        // directly.
        maxX = width - 1;
        maxY = height - 1;
    }

    public int minX;
    public int minY;
    public int maxX;
    public int maxY;

    ;

    @Override
    public final void draw(Batch batch, float parentAlpha) {
        // The fog tiles are drawn here by hand after the table's own drawing, so they appear above
        // it.
        super.draw(batch, parentAlpha);

        for (int x = minX; x <= maxX; x++) {
            for (int y = minY; y <= maxY; y++) {
                // Null tiles, fully transparent tiles and tiles with isVisible() false are skipped.
                if (tiles[x][y] != null && tiles[x][y].alpha != 0 && tiles[x][y].isVisible())
                    tiles[x][y].draw(batch, parentAlpha);
            }
        }
    }

    /**
     * Zero alpha makes draw skip this tile from now on.
     */
    public final void resetTile(int x, int y) {
        FogTile tile = tiles[x][y];
        tile.alpha = 0;
        for (SizeListener s : tile.tiles) {
            s.onResize(tile.gridX, tile.gridY);
        }
    }
}
