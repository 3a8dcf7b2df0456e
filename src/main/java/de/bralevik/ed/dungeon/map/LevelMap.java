package de.bralevik.ed.dungeon.map;

import de.bralevik.ed.d.b.points.CaveGenerator;

import java.util.Random;

/**
 * Data container for dungeon maps.
 */
public final class LevelMap {
    /**
     * Random generator for map generation.
     */
    public Random random;

    /**
     * Map cells, {@code true} marks a wall.
     */
    public boolean[][] cells;
    public float[][] weights;

    public int width;
    public int height;

    /**
     * Creates a map holder.
     * @param seed the random seed.
     */
    public LevelMap(long seed) {
        this.random=new Random(seed);
    }

    /**
     * Generates the cells on first access.
     * @return the map cells.
     */
    public final boolean[][] getCells(){
        // Built once on the first call, so setSize must come first and later size changes have no
        // effect. The same seed repeats the cells only if random has no other draws before this.
        if(this.cells==null){
            this.cells= CaveGenerator.generate(width, height, random.nextLong());
        }
        return cells;
    }

    public final void setSize(int width, int height){
        this.width=width;
        this.height=height;
    }
}
