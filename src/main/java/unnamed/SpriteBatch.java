/*
 * Draws a fixed set of cells from one image: each index i has source data in sourceX and sourceY
 * and a screen position in positions[i], and paint hands each index to a TileRenderer. The arrays
 * are stored as given, not copied, and positions needs at least as many rows as sourceX has
 * entries. After releaseResources, paint must not be called.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SpriteBatch {
   private Image image;
   public TileRenderer renderer;
   private int[] sourceX;

   private int[] sourceY;

   private int[][] positions;

   private int cellWidth;

   private int cellHeight;

   private int cellCount;

   public SpriteBatch(Image image, int[] sourceX, int[] sourceY, int[][] positions, int cellWidth, int cellHeight, int cellCount) {
      this.image = image;
      this.sourceX = sourceX;
      this.sourceY = sourceY;
      this.positions = positions;
      this.cellWidth = cellWidth;
      this.cellHeight = cellHeight;
      this.cellCount = cellCount;
      this.renderer = new TileRenderer();
   }

   public final void paint(Graphics graphics) {
      // The loop length comes from sourceX, and drawTile receives both whole source arrays, with
      // sourceY passed before sourceX.
      for(int i = 0; i < this.sourceX.length; ++i) {
         this.renderer.drawTile(this.image, i, this.positions[i][0], this.positions[i][1], this.cellWidth, this.cellHeight, graphics, this.cellCount, this.sourceY, this.sourceX);
      }

   }

   public final void releaseResources() {
      if(this.image != null) {
         this.image = null;
      }

      if(this.sourceX != null) {
         this.sourceX = null;
      }

      if(this.sourceY != null) {
         this.sourceY = null;
      }

      int i;
      if(this.positions != null) {
         for(i = 0; i < this.positions.length; ++i) {
            this.positions[i] = null;
         }

         this.positions = null;
      }

      if(this.renderer != null) {
         this.renderer = null;
      }

   }
}
