package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws one tile of a SpriteBatch: the cell at column sourceX[i] and row sourceY[i] of the image,
 * in cells of width x height, at (x, y).
 */
public final class TileRenderer {
   public final void drawTile(Image image, int i, int x, int y, int width, int height, Graphics g, int cellCount, int[] sourceY, int[] sourceX) {
      g.setClip(x, y, width, height);
      g.drawImage(image, x - sourceX[i] * width, y - sourceY[i] * height, 20);
      g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
   }
}
