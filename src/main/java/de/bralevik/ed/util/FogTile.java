/*
 * A scene2d Image for one fog cell at (gridX, gridY) that starts as the shadow texture and
 * reshapes itself as nearby cells are revealed. Each onResize call passes one revealed cell. If
 * that cell touches this one orthogonally, the tile only records it and drops alpha to 0.
 * Otherwise the cells of the surrounding 3x3 square that touch the revealed cell are marked, and
 * the count and positions of the marks select a fog atlas frame and a quarter-turn rotation.
 * setRotation then sizes and offsets the image from the base recorded by the first setPosition, so
 * setPosition has to run before any rotation is applied.
 */
package de.bralevik.ed.util;

import de.bralevik.ed.assets.AtlasRegionAsset;
import de.bralevik.ed.listener.SizeListener;

import java.util.ArrayList;

/**
 * 
 * Image wrapper that updates it's texture to fit neighboring image
 * 
 */
public final class FogTile extends com.badlogic.gdx.scenes.scene2d.ui.Image implements SizeListener{

	// this is a 3x3 square with value 0 meaning
	// empty, 1 meaning this neighbor is revealed
	
	private com.badlogic.gdx.graphics.g2d.TextureRegion region;//the resources image

	/**
	 * Indexed [x][y], where index 0..2 stands for the offset -1..+1 from (gridX, gridY). onResize
	 * only ever sets entries to 1 and nothing resets them after construction, so marks from
	 * successive reveals add up into one pattern.
	 */
	private int[][] neighbors;

	/* 3 until a direct neighbor is revealed, then 1 */
	private int revealState = 3;

	/**
	 * Cell coordinates of this tile; onResize compares them, and the 3x3 square around them,
	 * against the revealed cell.
	 */
	public int gridX, gridY;

	/**
	 * -1 means "not recorded yet". The first setPosition(x, y) with a value other than -1 fixes the base
	 * that setRotation() resets to, and later calls leave it unchanged.
	 */
	private float baseX	= -1;
	private float baseY = -1;

	/**
	 * Side length of the full square; setRotation sizes the image from it, keeping the full side
	 * along one axis and 70% of it along the other.
	 */
	private float tileSize;
	
	/**
	 * Listeners related to this tile; not used within this class.
	 */
	public ArrayList<SizeListener> tiles = new ArrayList<SizeListener>();

	/**
	 * This class only writes it: it is set to 0 when an orthogonal neighbour is revealed or when
	 * the mark count reaches 9.
	 */
	public float alpha = 1;

	/**
	 * No position is set here, so baseX and baseY stay -1 until the first setPosition; a rotation
	 * applied before that would position the image from those -1 values.
	 */
	public FogTile(int gridX, int gridY, float tileSize) {
		super();
		setDebug(false);

		this.gridX = gridX; this.gridY = gridY;
		this.tileSize = tileSize;
		
		// start with the shadow image
		region = new com.badlogic.gdx.graphics.g2d.TextureRegion(AtlasRegionAsset.DUNGEON_SHADOW.getRegion());

		addImage();
		
		neighbors = new int[3][3];
		clearNeighbors();
	}

	@Override
	public final void setPosition(float x, float y) {
		super.setPosition(x, y);
		// Keeping only the first value matters because setRotation() calls setPosition(...) itself with offsets, and
		// those calls must not shift the base they are computed from.
		if(this.baseX == -1) this.baseX = x;
		if(this.baseY == -1) this.baseY = y;
	}

	private void clearNeighbors(){
		for(int x = 0; x < neighbors.length; x++){
			for(int y = 0; y < neighbors[0].length; y++){
				neighbors[x][y] = 0;
			}
		}
	}

	@Override
	public final void setSize(float w, float h) {
		super.setSize(w, h);
	}

	// wrap image into this widget and add it
	private void addImage(){
		// Builds a fresh drawable from the current region, so region must be assigned before this
		// runs; every branch in onResize assigns it first.
		this.setDrawable(new com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable(region));
	}
	
	/*
	 * Updates the fog image from the revealed grid position (newX, newY).
	 * */

	@Override
	public final void onResize(int newX, int newY) {
		// check neighbors
		if(revealState > 1){
			// Only orthogonal contact counts here; a diagonal reveal falls through to the 3x3
			// marking. Once revealState is 1, both blocks are skipped for this and every later
			// call, so region, rotation and marks stay as they were.
			if( (this.gridX == newX-1 && this.gridY == newY) ||
					(this.gridX == newX && this.gridY == newY-1) ||
					(this.gridX == newX+1 && this.gridY == newY) ||
					(this.gridX == newX && this.gridY == newY+1) ){

				// a direct neighbor was revealed
				this.revealState = 1;
				this.alpha = 0;
			}
		}
		if(revealState > 1){
			for(int x = 0; x < 3; x++){
				for(int y = 0; y < 3; y++){
					int worldX = (int) (this.gridX-1+x);
					int worldY = (int) (this.gridY-1+y);
					// A mark applies when this cell of the 3x3 square touches the revealed cell
					// orthogonally; for example, a reveal at (gridX+1, gridY+1) touches (x=2, y=1)
					// and (x=1, y=2).
					if( (worldX == newX-1 && worldY == newY) ||
							(worldX == newX && worldY == newY-1) ||
							(worldX == newX+1 && worldY == newY) ||
							(worldX == newX && worldY == newY+1) ){

						// A touching corner cell marks only itself, while a touching edge cell
						// marks its whole side, including both corners. The centre (1, 1) has no
						// rule because a reveal next to it was already handled by the
						// direct-neighbour test. Example: a reveal at (gridX+1, gridY+1) marks
						// column 2 and row 2, which share [2][2], giving 5 marks.
						if(x == 0 && y == 0) this.neighbors[0][0] = 1;
						if(x == 0 && y == 1) {
							this.neighbors[0][0] = 1;
							this.neighbors[0][1] = 1;
							this.neighbors[0][2] = 1;
						}
						if(x == 0 && y == 2) this.neighbors[0][2] = 1;
						if(x == 1 && y == 0) {
							this.neighbors[0][0] = 1;
							this.neighbors[1][0] = 1;
							this.neighbors[2][0] = 1;
						}
						if(x == 1 && y == 2) {
							this.neighbors[0][2] = 1;
							this.neighbors[1][2] = 1;
							this.neighbors[2][2] = 1;
						}
						if(x == 2 && y == 0) this.neighbors[2][0] = 1;
						if(x == 2 && y == 1) {
							this.neighbors[2][0] = 1;
							this.neighbors[2][1] = 1;
							this.neighbors[2][2] = 1;
						}
						if(x == 2 && y == 2) this.neighbors[2][2] = 1;
					}
				}	
			}
			
			// The count picks the case and the positions of the marks pick the frame. Several
			// patterns share a count, so each case tests them in order and the first match wins;
			// if no branch matches, the previous region and rotation stay.
			int neighborCount = 0;
			for(int x = 0; x < this.neighbors.length; x++)
				for(int y = 0; y < this.neighbors[0].length; y++){
					if(this.neighbors[x][y] == 1) neighborCount++;
				}
			/*
			 * Now find which fog-image we need...
			 */

			switch(neighborCount){
			// A single mark can only be a corner, since an edge marks three cells. Example: a
			// reveal at (gridX-1, gridY-2) touches only corner (0, 0), so frame 0 is turned 90
			// degrees.
			case 1: 
				if(this.neighbors[0][2] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(0);
					this.setRotation(0);
					addImage();
				} else if( this.neighbors[0][0] == 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(0);
					this.setRotation(90);
					addImage();
				} else if( this.neighbors[2][0] == 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(0);
					this.setRotation(180);
					addImage();
				} else if( this.neighbors[2][2] == 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(0);
					this.setRotation(270);
					addImage();
				}
				break;
			// Two corners on one side give frame 1; two opposite corners give frame 2.
			case 2:
				if(this.neighbors[0][2] == 1 && this.neighbors[2][2] == 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(1);
					this.setRotation(0);
					addImage();
				} else if(this.neighbors[0][0] == 1 && this.neighbors[0][2] == 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(1);
					this.setRotation(90);
					addImage();
				} else if(this.neighbors[0][0] == 1 && this.neighbors[2][0] == 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(1);
					this.setRotation(180);
					addImage();
				} else if(this.neighbors[2][0] == 1 && this.neighbors[2][2] == 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(1);
					this.setRotation(270);
					addImage();
				} else if(this.neighbors[0][2] == 1 && this.neighbors[2][0] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(2);
					this.setRotation(0);
					addImage();
				} else if(this.neighbors[0][0] == 1 && this.neighbors[2][2] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(2);
					this.setRotation(90);
					addImage();
				}
				break;
			// Three corners give frame 3; one full side gives frame 4. Example: a reveal at
			// (gridX-2, gridY) touches edge (0, 1), marks all of column 0, fails the first five
			// tests and lands on frame 4 at 90 degrees.
			case 3:
				if(this.neighbors[0][2] == 1 && this.neighbors[2][2] == 1 && this.neighbors[2][0] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(3);
					this.setRotation(0);
					addImage();
				} else if(this.neighbors[0][2] == 1 && this.neighbors[2][2] == 1 && this.neighbors[0][0] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(3);
					this.setRotation(90);
					addImage();
				} else if(this.neighbors[0][2] == 1 && this.neighbors[0][0] == 1 && this.neighbors[2][0] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(3);
					this.setRotation(180);
					addImage();
				} else if(this.neighbors[0][0] == 1 && this.neighbors[2][2] == 1 && this.neighbors[2][0] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(3);
					this.setRotation(270);
					addImage();
				} else if(this.neighbors[0][2] == 1 && this.neighbors[1][2] == 1 && this.neighbors[2][2] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(4);
					this.setRotation(0);
					addImage();
				} else if(this.neighbors[0][0] == 1 && this.neighbors[0][1] == 1 && this.neighbors[0][2] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(4);
					this.setRotation(90);
					addImage();
				} else if(this.neighbors[0][0] == 1 && this.neighbors[1][0] == 1 && this.neighbors[2][0] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(4);
					this.setRotation(180);
					addImage();
				} else if(this.neighbors[2][0] == 1 && this.neighbors[2][1] == 1 && this.neighbors[2][2] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(4);
					this.setRotation(270);
					addImage();
				} 
				break;
			// All four corners give frame 5. A full side plus one corner of the opposite side
			// gives frame 6 or frame 7, depending on which of the two corners it is.
			case 4:
				if(this.neighbors[0][2] == 1 && this.neighbors[2][2] == 1 && this.neighbors[2][0] == 1 && this.neighbors[0][0] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(5);
					this.setRotation(0);
					addImage();
				} else if(this.neighbors[0][2] == 1 && this.neighbors[1][2] == 1 && this.neighbors[2][2] == 1 && this.neighbors[2][0] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(6);
					this.setRotation(0);
					addImage();
				} else if(this.neighbors[0][0] == 1 && this.neighbors[0][1] == 1 && this.neighbors[0][2] == 1 && this.neighbors[2][2] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(6);
					this.setRotation(90);
					addImage();
				} else if(this.neighbors[0][0] == 1 && this.neighbors[1][0] == 1 && this.neighbors[2][0] == 1 && this.neighbors[0][2] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(6);
					this.setRotation(180);
					addImage();
				} else if(this.neighbors[2][0] == 1 && this.neighbors[2][1] == 1 && this.neighbors[2][2] == 1 && this.neighbors[0][0] == 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(6);
					this.setRotation(270);
					addImage();
				} else if(this.neighbors[0][2] == 1 && this.neighbors[1][2] == 1 && this.neighbors[2][2] == 1 && this.neighbors[0][0] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(7);
					this.setRotation(0);
					addImage();
				} else if(this.neighbors[0][0] == 1 && this.neighbors[0][1] == 1 && this.neighbors[0][2] == 1 && this.neighbors[2][0] == 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(7);
					this.setRotation(90);
					addImage();
				} else if(this.neighbors[0][0] == 1 && this.neighbors[1][0] == 1 && this.neighbors[2][0] == 1 && this.neighbors[2][2] == 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(7);
					this.setRotation(180);
					addImage();
				} else if(this.neighbors[2][0] == 1 && this.neighbors[2][1] == 1 && this.neighbors[2][2] == 1 && this.neighbors[0][2] == 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(7);
					this.setRotation(270);
					addImage();
				} 
				break;
			// From here the branches test which cells are unmarked. A free 2x2 block that includes
			// the centre gives frame 8, and a free T of the centre plus three edge cells gives
			// frame 9. The diagonal reveal example above lands on frame 8 at 0 degrees.
			case 5:
				if(this.neighbors[0][0] != 1 && this.neighbors[0][1] != 1 && this.neighbors[1][0] != 1 && this.neighbors[1][1] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(8);
					this.setRotation(0);
					addImage();
				} else if (this.neighbors[1][0] != 1 && this.neighbors[2][0] != 1 && this.neighbors[1][1] != 1 && this.neighbors[2][1] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(8);
					this.setRotation(90);
					addImage();
				} else if (this.neighbors[1][1] != 1 && this.neighbors[2][1] != 1 && this.neighbors[1][2] != 1 && this.neighbors[2][2] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(8);
					this.setRotation(180);
					addImage();
				} else if (this.neighbors[0][1] != 1 && this.neighbors[1][1] != 1 && this.neighbors[0][2] != 1 && this.neighbors[1][2] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(8);
					this.setRotation(270);
					addImage();
				} else if (this.neighbors[0][1] != 1 && this.neighbors[1][1] != 1 && this.neighbors[2][1] != 1 && this.neighbors[1][0] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(9);
					this.setRotation(0);
					addImage();
				} else if (this.neighbors[1][0] != 1 && this.neighbors[1][1] != 1 && this.neighbors[1][2] != 1 && this.neighbors[2][1] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(9);
					this.setRotation(90);
					addImage();
				} else if (this.neighbors[0][1] != 1 && this.neighbors[1][1] != 1 && this.neighbors[2][1] != 1 && this.neighbors[1][2] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(9);
					this.setRotation(180);
					addImage();
				} else if (this.neighbors[1][0] != 1 && this.neighbors[1][1] != 1 && this.neighbors[1][2] != 1 && this.neighbors[0][1] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(9);
					this.setRotation(270);
					addImage();
				} 
				break;
			// Three unmarked cells: the centre with two adjacent edges forming an L gives frame
			// 10, and the centre with two opposite edges in a line gives frame 11.
			case 6:
				if(this.neighbors[0][1] != 1 && this.neighbors[1][1] != 1 && this.neighbors[1][0] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(10);
					this.setRotation(0);
					addImage();
				} else if(this.neighbors[2][1] != 1 && this.neighbors[1][1] != 1 && this.neighbors[1][0] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(10);
					this.setRotation(90);
					addImage();
				} else if(this.neighbors[2][1] != 1 && this.neighbors[1][1] != 1 && this.neighbors[1][2] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(10);
					this.setRotation(180);
					addImage();
				} else if(this.neighbors[0][1] != 1 && this.neighbors[1][1] != 1 && this.neighbors[1][2] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(10);
					this.setRotation(270);
					addImage();
				} else if(this.neighbors[0][1] != 1 && this.neighbors[1][1] != 1 && this.neighbors[2][1] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(11);
					this.setRotation(0);
					addImage();
				} else if(this.neighbors[1][0] != 1 && this.neighbors[1][1] != 1 && this.neighbors[1][2] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(11);
					this.setRotation(90);
					addImage();
				} 
				break;
			// Only the centre and one edge cell are unmarked; which edge it is decides the
			// rotation.
			case 7:
				if(this.neighbors[1][0] != 1 && this.neighbors[1][1] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(12);
					this.setRotation(0);
					addImage();
				} else if(this.neighbors[2][1] != 1 && this.neighbors[1][1] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(12);
					this.setRotation(90);
					addImage();
				} else if(this.neighbors[1][2] != 1 && this.neighbors[1][1] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(12);
					this.setRotation(180);
					addImage();
				} else if(this.neighbors[0][1] != 1 && this.neighbors[1][1] != 1){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(12);
					this.setRotation(270);
					addImage();
				} 
				break;
			// Only the centre is unmarked.
			case 8: 
				if(this.neighbors[1][1] != 1 ){
					region = AtlasRegionAsset.DUNGEON_FOG.getRegionAt(13);

					this.setRotation(0);
					addImage();
				} 
				break;
			case 9:
				// hide completely...
				this.alpha = 0;
				break;
			// A count of 0 leaves the image as it is.
			default:
				// do nothing
			}
		}
	}

	/**
	 * Lays out a quarter turn from the recorded base. It resets the position and square size,
	 * fixes the origin and rotates, then shortens one side to 70% and, for 180 and 270, moves the
	 * image down.
	 */
	@Override
	public final void setRotation(float rotation){
		// A rotation equal to getRotation() does nothing, so the current size and offset are kept.
		if(rotation != this.getRotation()){
			// Going back to the base first drops the downward shift of an earlier 180 or 270
			// rotation; the base itself stays unchanged because it is already recorded.
			this.setPosition(baseX,baseY);
			super.setSize(this.tileSize,this.tileSize);
			// 1 is Align.center, computed from the current square size, so the origin stays at
			// tileSize/2 on both axes after the later resize shrinks one side.
			this.setOrigin(1); // origin alignment for the rotation
			super.setRotation(rotation);

			// Example with tileSize 32: 0 and 180 give 32 x 22.4, while 90 and 270 give 22.4 x 32.
			// Any other angle keeps the 32 x 32 square.
			switch((int)rotation){
			case 0:
				super.setSize(this.tileSize, this.tileSize*0.7f);
				break;
			case 90:
				super.setSize(this.tileSize*0.7f, this.tileSize);
				break;
			case 180:
				super.setSize(this.tileSize, this.tileSize*0.7f);
				// Turning the 32 x 22.4 image 180 degrees about (16, 16) moves its footprint to y
				// 9.6..32. Lowering it by 0.3*tileSize = 9.6 brings it back to y 0..22.4, the same
				// bottom strip as at 0 and 90.
				this.setPosition(baseX, baseY-this.tileSize*0.3f);
				break;
			case 270:
				super.setSize(this.tileSize*0.7f, this.tileSize);
				// The 22.4 x 32 image turned 270 degrees about (16, 16) also lands at y 9.6..32,
				// so it needs the same drop of 9.6.
				this.setPosition(baseX, baseY-this.tileSize*0.3f);
				break;
			default:
				break;
			}
		}
	}
}
