package unnamed;

import java.io.IOException;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Drawing and input helpers shared by the screens.
 */
public final class GfxUtil {
   private static final Random random = new Random();

   /**
    * Loads the PNG at path, given without its ".png".
    */
   public static Image loadImage(String path) {
      try {
         return Image.createImage(path + ".png");
      } catch (IOException e) {
         throw new RuntimeException("missing image " + path);
      }
   }

   /**
    * A random number in [lo, hi).
    */
   public static int random(int lo, int hi) {
      return lo + random.nextInt(hi - lo);
   }

   /**
    * Whether (x, y) lies in the area {x, y, width, height}; with offset the area is moved by the
    * layout offsets first.
    */
   public static boolean hitTest(int x, int y, int[] area, boolean offset) {
      int left = area[0] + (offset ? Config.offsetX : 0);
      int top = area[1] + (offset ? Config.offsetY : 0);
      return x >= left && x < left + area[2] && y >= top && y < top + area[3];
   }

   /**
    * Draws text in colour over a one-pixel outline in the outline colour.
    */
   public static void drawString(Graphics g, String text, int x, int y, int anchor, int colour, int outline) {
      g.setFont(Config.font);
      g.setColor(outline);
      g.drawString(text, x - 1, y, anchor);
      g.drawString(text, x + 1, y, anchor);
      g.drawString(text, x, y - 1, anchor);
      g.drawString(text, x, y + 1, anchor);
      g.setColor(colour);
      g.drawString(text, x, y, anchor);
   }

   /**
    * Draws value from a strip of width x height digit cells (0 to 9, then '%'). With leftAligned
    * the number starts at x, else it ends at x; percent adds the '%' cell; gap is the space
    * between cells.
    */
   public static void drawNumber(Image digits, Graphics g, int value, int x, int y, int width, int height, boolean leftAligned, boolean percent, int gap) {
      String text = String.valueOf(value);
      int cells = text.length() + (percent ? 1 : 0);
      int left = leftAligned ? x : x - cells * (width + gap);
      for(int i = 0; i < cells; ++i) {
         int cell = i < text.length() ? text.charAt(i) - '0' : 10;
         if(cell >= 0) {
            int cellX = left + i * (width + gap);
            g.setClip(cellX, y, width, height);
            g.drawImage(digits, cellX - cell * width, y, 20);
         }
      }

      g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
   }

   /**
    * Fills a rectangle with a translucent ARGB colour.
    */
   public static void fillAlphaRect(Graphics g, int x, int y, int width, int height, int argb) {
      int[] row = new int[width];
      for(int i = 0; i < width; ++i) {
         row[i] = argb;
      }

      for(int j = 0; j < height; ++j) {
         g.drawRGB(row, 0, width, x, y + j, width, 1, true);
      }
   }
}
