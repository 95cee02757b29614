package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A message in a box: show draws it and answers true once a key or tap has closed it; close
 * readies it for the next message.
 */
public final class MessageBox {
   public boolean closed;

   public final boolean show(String text, Graphics g) {
      int height = Config.font.getHeight() * 3;
      int top = (Config.screenHeight - height) >> 1;
      DrawUtil.drawFrame(g, 23 + Config.offsetX, top, 194, height, true);
      GfxUtil.drawString(g, text, Config.screenWidth >> 1, top + Config.font.getHeight(), 17, 0xffff00, 0);
      DrawUtil.drawFrame(g, 23 + Config.offsetX, top, 194, height, false);
      return this.closed;
   }

   public final void close() {
      this.closed = false;
   }

   public final void keyPressed(int keyCode) {
      this.closed = true;
   }

   public final void pointerPressed(int x, int y) {
      this.closed = true;
   }
}
