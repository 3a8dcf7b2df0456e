package de.bralevik.ed.d.b.points;

import com.badlogic.gdx.utils.Array;

import de.bralevik.ed.d.b.points.PointGrid.Point2;

import java.util.Random;

/**
 * Cellular automaton based cave generator. In the generated grids, {@code true} marks a wall.
 */
public final class CaveGenerator {
	/**
	 * Random generator for map creation.
	 */
	private final static Random rng = new Random();

    /**
     * Region placed in the added area by the last {@link #generateConnected(boolean[][], int)} call.
     */
    private static PointGrid firstBorder = null;
    /**
     * Cells carved by the last {@link #generateConnected(boolean[][], int)} call to connect the new region.
     */
    private static PointGrid secondBorder = null;

    /**
     * Creates a map.
     * @param width width of the map.
     * @param height height of the map.
     * @param seed seed for the generator's RNG.
     * @return map data.
     */
	public static boolean[][] generate(int width, int height,long seed){
        // All state is static and shared. Reseeding here makes the result depend only on seed,
        // width and height.
        firstBorder = null;
        secondBorder = null;
		rng.setSeed(seed);

        boolean[][] grid = new boolean[width][height];

        Array<PointGrid> regions = new Array<>();
		boolean seekRegions=true;
		// The outer loop repeats the whole build until the merged region reaches a fifth of the
		// map. The inner loop retries until some open region exceeds 30 cells.
		while(seekRegions){
			while(seekRegions) {
                //find accessible parts of the grid.
                CaveGenerator.randomizeFill(grid);
                smooth(grid, 2);
                regions = findRegions(grid);
                seekRegions=regions.size==0;
			}

			for(PointGrid region: regions){
				region.findBorder(grid);
			}
			//connect the closest regions by bulldozing a direct path.
			while(regions.size >1) {
				int[] closest=CaveGenerator.findClosestPair(regions);
                PointGrid first=regions.get(closest[1]);
                PointGrid.Point2 from=first.border.get(closest[2]);
                PointGrid second=regions.get(closest[3]);
                PointGrid.Point2 to=second.border.get(closest[4]);
                PointGrid merged=new PointGrid();
                merged.points.addAll(first.points);
                merged.points.addAll(second.points);
				carveLine(grid,
                        merged,
                        from,
                        to);
                merged.findBorder(grid);
				regions.add(merged);
                regions.removeValue(first,true);
                regions.removeValue(second,true);
			}
            //start over if the remaining region covers less than a fifth of the map
			seekRegions=regions.first().points.size<(int)(width*height*0.2f);
		}
		CaveGenerator.removeThinWalls(grid);
		return grid;
	}

    /**
     * Creates a 50% random grid with walls on its edges.
     * @param grid a grid
     */
	private static void randomizeFill(boolean[][] grid){
		for(int i=0,n=grid.length;i<n;i++){
			for(int j=0,m=grid[0].length;j<m;j++){
				// A non-corner edge cell sees 3 outside cells plus 2 edge walls, which is 5 and
				// above 4. Smoothing therefore keeps the whole edge wall.
				grid[i][j] = i==0||j==0||i==n-1||j==m-1||CaveGenerator.rng.nextFloat()<0.5f;
			}
		}
	}

    /**
     * Smoothens a grid with CA rules, visiting the cells in random order.
     * @param grid a grid
     * @param iterations number of smoothness iterations
     */
	private static void smooth(boolean[][] grid, int iterations){
        // Cells are updated in place in random order, so a change already counts for cells visited
        // later in the same pass. Exactly 4 wall neighbours leaves a cell unchanged.
        Array<int[]> order = new Array<>();
        //x,y
		for(int i=0,n=grid.length;i<n;i++){
			for(int j=0,m=grid[0].length;j<m;j++){
                order.add(new int[]{i,j});
			}
		}

        int randomIndex;
        int[] toProcess;
        int neighbours;
        Array<int[]> normalOrder;
		for(int i=0;i<iterations;i++){
            //copy it here, as the ordered version is needed each time.
            normalOrder = new Array<>(order);
            while(normalOrder.size>0) {
                randomIndex= CaveGenerator.rng.nextInt(normalOrder.size);
                toProcess=normalOrder.removeIndex(randomIndex);
                neighbours=CaveGenerator.countNeighbors(grid,toProcess[0],toProcess[1]);
                if(neighbours>4) {
                    grid[toProcess[0]][toProcess[1]]=true;
                }
                else if(neighbours<4){
                    grid[toProcess[0]][toProcess[1]]=false;
                }
			}
		}
	}

    /**
     * Counts filled cells around a position.
     * @param grid a grid.
     * @param x position x
     * @param y position y
     * @return number of neighbours.
     */
	private static int countNeighbors(boolean[][] grid, int x, int y){
		// Positions outside the grid count as walls, so a corner cell always counts at least 5.
		int count=0;
		for(int i=x-1; i<=x+1; i++) {
			for(int j=y-1; j<=y+1; j++) {
				//me
				if(i==x&&j==y) {
					continue;
				}
				//outside, count as wall
				if(!isInside(grid,i,j)) {
                    count++;
				}
				//wall itself
				else {
					//use as int
					count+=(!grid[i][j])?0:1;
				}
			}
		}
		return count;
	}


    /**
     * Locates regions of unwalled cells. Regions of up to 30 cells are filled with walls instead.
     * @param grid the grid
     * @return a list of regions.
     */
	private static Array<PointGrid> findRegions(boolean[][] grid){
        Array<PointGrid> result = new Array<>();
        //use to avoid erasing real map data
		boolean[][] consumed=new boolean[grid.length][grid[0].length];
        CaveGenerator.copyGrid(grid,consumed);
        //x: i, y: j
		for(int i=0,n=grid.length;i<n;i++){
			for(int j=0,m=grid[0].length;j<m;j++){
				if(!consumed[i][j]){
					PointGrid next = new PointGrid();
                    // check and consumed are the same array, so a cell marked on discovery is not
                    // queued again.
                    boolean[][] check=consumed;
                    int size0=check.length;
                    int size1=check[0].length;
                    Array<Point2> pTemp = new Array<>();
                    Array<Point2> pExisting = new Array<>();
                    pTemp.add(next.createPoint(i,j));
                    Point2 currentCheck;
                    //flood fill, one wave of neighbours per pass
                    while(pTemp.size>0) {
                        pExisting.addAll(pTemp);
                        pTemp.clear();
                        while (pExisting.size>0){
                            currentCheck=pExisting.removeIndex(0);
                            int x=currentCheck.x;
                            int y=currentCheck.y;
                            next.addPoint(x,y);
                            if(x-1>=0&&!check[x-1][y]){
                                pTemp.add(next.createPoint(x-1,y));
                                consumed[x-1][y]=true;
                            }
                            if(x+1<size0&&!check[x+1][y]){
                                pTemp.add(next.createPoint(x+1,y));
                                consumed[x+1][y]=true;
                            }
                            if(y-1>=0&&!check[x][y-1]){
                                pTemp.add(next.createPoint(x,y-1));
                                consumed[x][y-1]=true;
                            }
                            if(y+1<size1&&!check[x][y+1]){
                                pTemp.add(next.createPoint(x,y+1));
                                consumed[x][y+1]=true;
                            }

                        }
                    }
                    // Pockets of 30 cells or fewer are walled in the caller's grid, so this method
                    // changes its input.
                    if(next.points.size<=30){
                        //fill smaller parts.
                        for(int iter=0,maxIter= next.points.size;iter<maxIter;iter++){
                            Point2 p = next.points.get(iter);
                            grid[p.x][p.y]=true;
                        }
                    }
                    else {
						result.add(next);
					}

				}
			}
		}
		return result;
	}

    /**
     * Connects two regions using Bresenham's line algorithm. Carves a 3x3 area around each step of the path.
     * @param grid the grid to manipulate
     * @param line region that receives the carved cells
     * @param start start point of the line
     * @param end end point of the line
     * @return the line positions at which cells were carved.
     */
	private static PointGrid carveLine(boolean[][] grid, PointGrid line, PointGrid.Point2 start, PointGrid.Point2 end){
		// Records the line position once for each cell it opens, so positions can repeat.
		PointGrid entryBorder=new PointGrid();
		//carve connection between regions
		// start of line
		int x0=start.x;
		int y0=start.y;
		// end of line
		int x1=end.x;
		int y1=end.y;
		// Bresenham algorithm-based line drawing
		boolean steep=false;

		int big;
		int small;

		int directionBig;
		int directionSmall;

		int dx=x1-x0;
		int dy=y1-y0;

		if(Math.abs(dx)>Math.abs(dy)){
			big=Math.abs(dx);
			small=Math.abs(dy);
			directionBig=Integer.signum(dx);
			directionSmall=Integer.signum(dy);
		}
		else {
			big=Math.abs(dy);
			small=Math.abs(dx);
			steep=true;
			directionBig=Integer.signum(dy);
			directionSmall=Integer.signum(dx);
		}

        int error = big /2;
        // The start cell is skipped and big steps are taken. From (0,0) to (5,2), with error
        // starting at 2, the steps visit (1,0), (2,1), (3,1), (4,2) and (5,2). Equal endpoints
        // carve nothing.
        for(int i=0;i<big;i++) {
			if(!steep) {
				x0=x0+directionBig;
			}
			else {
				y0=y0+directionBig;
			}
			error=error+small;
			if(error>=big) {
				if(!steep) {
					y0=y0+directionSmall;
				}
				else {
					x0=x0+directionSmall;
				}
				error=error-big;
			}
            //create open areas around the line
			for(int i2=x0-1;i2<=x0+1;i2++) {
				for(int j2=y0-1;j2<=y0+1;j2++) {
					if(isInside(grid,i2,j2)&&grid[i2][j2]){
						grid[i2][j2]=false;
						entryBorder.addPoint(x0,y0);
						line.addPoint(i2,j2);
					}
				}
			}
		}
		return entryBorder;
	}

    /**
     * Checks for removable walls.
     * @param grid a grid.
     */
	private static void removeThinWalls(boolean[][] grid){
		//one tile thick walls -> reachable from 2 sides
		for(int i=0,n=grid.length;i<n;i++){
			for(int j=0,m=grid[0].length;j<m;j++){
				if(grid[i][j]){
                    boolean up=CaveGenerator.isInside(grid,i-1,j)&&!grid[i-1][j];
                    boolean down=CaveGenerator.isInside(grid,i+1,j)&&!grid[i+1][j];
                    // After any removal, i is set to 0 and then incremented by the outer loop, so
                    // the scan resumes at row 1. Walls only decrease, so this ends.
                    if(up&&down) {
                        grid[i][j]=false;
                        i=0;
                        break;
                    }
                    boolean right=CaveGenerator.isInside(grid,i,j+1)&&!grid[i][j+1];
                    boolean left=CaveGenerator.isInside(grid,i,j-1)&&!grid[i][j-1];
                    if(right&&left) {
                        grid[i][j]=false;
                        i=0;
                        break;
                    }

                    boolean insideTopRight=CaveGenerator.isInside(grid,i-1,j+1);
                    boolean insideBottomLeft=CaveGenerator.isInside(grid,i+1,j-1);
                    boolean insideTopLeft=CaveGenerator.isInside(grid,i-1,j-1);
                    boolean insideBottomRight=CaveGenerator.isInside(grid,i+1,j+1);
					if(insideTopRight&&insideBottomLeft&&insideTopLeft&&insideBottomRight){
                        boolean sideDiagonalCase=grid[i-1][j+1]==grid[i+1][j-1];
                        boolean centerDiagonalCase=grid[i-1][j-1]==grid[i+1][j+1];
						//big thin-wall case
                        if(sideDiagonalCase&&centerDiagonalCase&&(grid[i-1][j+1]!=grid[i-1][j-1])){
							grid[i][j]=false;
							i=0;
							break;
						}
						//small thin-wall case
						int neighbors=countNeighbors(grid,i,j);
                        // One diagonal pair is wall and exactly 5 neighbours are walls.
                        if(((sideDiagonalCase&&grid[i-1][j+1])||(centerDiagonalCase&&grid[i-1][j-1]))&&neighbors==5){
                            grid[i][j]=false;
                            i=0;
                            break;
                        }
					}
				}
			}
		}
	}

    /**
     * Extends a generated dungeon map by a 25 cells wide area and connects a new region in it to the map.
     * @param section1 section to connect.
     * @param side which side the new area is added to.
     * @return the extended map.
     */
	public static boolean[][] generateConnected(boolean[][] section1,
                                                int side){
        //odd sides extend along x, even sides along y; sides 1 and 4 put the new area before the old section.
        int newWidth=section1.length+(side%2)*25;
        int newHeight=section1[0].length+(1-side%2)*25;
        //bounds of the new area
        int xMin=side==3?newWidth-25:0;
        int xMax=side==1?xMin+25:newWidth;
        int yMin=side==2?newHeight-25:0;
        int yMax=side==4?yMin+25:newHeight;
        boolean[][] result=new boolean[newWidth][newHeight];
        if(side==1||side==4){
            // Copies from the far corner backwards, so the old section ends flush with the far
            // edges.
            for(int i=1,n=section1.length;i<=n;i++){
                for(int j=1, m=section1[0].length; j<=m;j++){
                    result[newWidth-i][newHeight-j]=section1[n-i][m-j];
                }
            }
        }
        else {
            CaveGenerator.copyGrid(section1,result);
        }
        //fill the new area with walls
        for(int i=xMin;i<xMax;i++){
            for(int j=yMin;j<yMax;j++){
                result[i][j]=true;
            }
        }
        // generate a small level, move it into the new area and keep it as new entrance
        CaveGenerator.firstBorder = null;
        while (CaveGenerator.firstBorder == null) {
            boolean[][] section2;
            section2 = new boolean[15][15];
            CaveGenerator.randomizeFill(section2);
            CaveGenerator.smooth(section2, 1);
            Array<PointGrid> regions = CaveGenerator.findRegions(section2);
            //establish offset for carving
            int offsetX=CaveGenerator.rng.nextInt(newWidth-15);
            int offsetY=CaveGenerator.rng.nextInt(newHeight-15);
            //only use regions that aren't tiny corner stuff
            if (regions.size>0&&regions.first().points.size > 60) {
                PointGrid region=regions.first();
                CaveGenerator.firstBorder =region;
                // One offset is fixed so the 15x15 section lies in the new area. x is 0 for side 1
                // and xMin+10, reaching the last column, for side 3; y works the same way for
                // sides 4 and 2.
                if(side%2==1){
                    //keep random y
					offsetX=(xMin>0?xMin+10:0);
                }
                else {
                    //keep random x
					offsetY=(yMin>0?yMin+10:0);
                }
                for(int iter=0,maxIter= region.points.size;iter<maxIter;iter++){
                    Point2 p = region.points.get(iter);
                    // Shifts the points in place, so firstBorder holds final map coordinates.
                    p.x+=offsetX;
                    p.y+=offsetY;
                }
            }
        }
        // Runs while the new area is still wall, so it finds a region of the old section. It also
        // walls pockets of 30 cells or fewer in result.
        PointGrid grownRegion=CaveGenerator.findRegions(result).first();
        PointGrid newEntry= CaveGenerator.getFirstBorder();
        //carve the new region into the new area.
        for(int i=0,n= newEntry.points.size;i<n;i++){
            Point2 p = newEntry.points.get(i);
            result[p.x][p.y]=false;
        }
        //create path between new and old region
        PointGrid line=new PointGrid();
        // line starts as the new region, and carveLine adds the carved cells to it.
        line.points.addAll(newEntry.points);
        grownRegion.findBorder(result);
        line.findBorder(result);
        Array<PointGrid> pair = new Array<>();
        pair.add(grownRegion);
        pair.add(line);
        // With two regions the pair is always (0, 1), so from lies on the old region and to on the
        // new one. Empty borders would leave the indices at -1.
        int[] closest=CaveGenerator.findClosestPair(pair);
        PointGrid.Point2 from=pair.get(closest[1]).border.get(closest[2]);
        PointGrid.Point2 to=pair.get(closest[3]).border.get(closest[4]);
        PointGrid path=CaveGenerator.carveLine(result,line,from,to);
        // secondBorder gets the line positions where cells were opened.
        boolean[][] toReturn=new boolean[newWidth][newHeight];
        CaveGenerator.copyGrid(result,toReturn);
        CaveGenerator.removeThinWalls(toReturn);
        CaveGenerator.secondBorder=path;
		return toReturn;
	}

	//-----Helpers-----//

    /**
     * Gets the first border data for this generation. <br>
     *
     * Call {@link #generate(int, int, long)} first, then {@link #generateConnected(boolean[][], int)}
     * @return a border.
     */
    public static PointGrid getFirstBorder(){
        return CaveGenerator.firstBorder;
    }

    /**
     * Gets the second border data for this generation. <br>
     *
     * Call {@link #generate(int, int, long)} first, then {@link #generateConnected(boolean[][], int)}
     * @return a border.
     */
    public static PointGrid getSecondBorder(){
        return CaveGenerator.secondBorder;
    }

    /**
     * Finds the closest pair of two border points between two regions.
     * @param regions the regions to pick a pair of.
     * @return a int[5]:
     * <ul>
     *     <li>0: distance</li>
     *     <li>1: first region</li>
     *     <li>2: point on first region border</li>
     *     <li>3: second region</li>
     *     <li>4: point on second region border</li>
     * </ul>
     */
    private static int[] findClosestPair(Array<PointGrid> regions){
    	// Distances are truncated to int and only a strictly smaller one replaces the best, so the
    	// first pair found wins ties. Offsets (3,1) and (3,0), for example, both give 3.
    	int[] bestResult={Integer.MAX_VALUE,-1,-1,-1,-1};
    	for(int i=0, n=regions.size;i<n;i++){
    		PointGrid first=regions.get(i);
    		for(int j=i+1;j<n;j++){
    			PointGrid second=regions.get(j);
    			//findMinimumRegionPoints
                int[] result={Integer.MAX_VALUE,-1,-1};
    			for(int k=0,k2=first.border.size;k<k2;k++){
    				Point2 point0=first.border.get(k);
    				for(int k3=0,k4=second.border.size;k3<k4;k3++){
						Point2 point1=second.border.get(k3);
                        int currentDist=((int)Math.sqrt(Math.pow(point0.x-point1.x,2)+Math.pow(point0.y-point1.y,2)));
    					if(currentDist<result[0]){
    						result[0]=currentDist;
                            result[1]=k;
                            result[2]=k3;
						}
					}
				}
                if(result[0]<bestResult[0]){
                	bestResult[0]=result[0];
                    bestResult[1]=i;
                    bestResult[2]=result[1];
                    bestResult[3]=j;
                    bestResult[4]=result[2];
				}
			}
		}
    	return bestResult;
	}

	private static void copyGrid(boolean[][] source, boolean[][] target){
        for(int i=0, n=source.length;i<n;i++){
            System.arraycopy(source[i],0,target[i],0,source[i].length);
        }
	}

	/**
	 * Small helper to check grid bounds.
	 */
	private static boolean isInside(boolean[][] grid, int x, int y){
		return x>=0&&y>=0&&x<grid.length&&y<grid[0].length;
	}


}
