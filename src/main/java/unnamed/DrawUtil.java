package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Frames, bars, soft keys and word cells for the menu screens.
 */
public final class DrawUtil {
   private static final String[] softkeys = {"返回", "确定", "修炼", "", "", "", "", "", "使用", "升级"};

   public static void drawBackground(Graphics g) {
      g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
      g.setColor(0x181020);
      g.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
   }

   /**
    * With body the frame's inside is filled, before the contents; without it the border is drawn
    * over them.
    */
   public static void drawFrame(Graphics g, int x, int y, int width, int height, boolean body) {
      if(body) {
         GfxUtil.fillAlphaRect(g, x, y, width, height, Config.colors[2]);
      } else {
         g.setColor(0xc0a060);
         g.drawRect(x, y, width - 1, height - 1);
         g.drawRect(x + 1, y + 1, width - 3, height - 3);
      }
   }

   /**
    * A separator line, horizontal or vertical.
    */
   public static void drawBar(Graphics g, int x, int y, int length, boolean horizontal) {
      g.setColor(0xc0a060);
      g.fillRect(x, y, horizontal ? length : 1, horizontal ? 1 : length);
   }

   public static void drawLeftSoftkey(Graphics g, int label) {
      GfxUtil.drawString(g, softkeys[label], 4, Config.screenHeight - 2, 36, 0xffffff, 0);
   }

   public static void drawRightSoftkey(Graphics g, int label) {
      GfxUtil.drawString(g, softkeys[label], Config.screenWidth - 4, Config.screenHeight - 2, 40, 0xffffff, 0);
   }

   /**
    * Draws one 25x13 cell of a word strip: row and column pick the cell.
    */
   public static void drawWord(Graphics g, Image strip, int x, int y, int row, int column) {
      g.setClip(x, y, 25, 13);
      g.drawImage(strip, x - column * 25, y - row * 13, 20);
      g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
   }
}
