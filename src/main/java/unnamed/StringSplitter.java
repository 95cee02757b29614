/*
 * A text box that scrolls one line per paint while a scroll input is held. Presses set direction
 * to -1 or 1, and releases clear it. Each paint adds direction to scroll and then clamps it.
 * Callers call reset when the text changes so a new text starts at its top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * A text box: paint breaks the text into lines at the line-break char and shows each span between
 * the open and close chars highlighted. While an up or down key or area is held the text scrolls.
 */
public final class StringSplitter {
   public char lineBreak;
   public char open;
   public char close;
   public int scroll;
   public int direction;

   public StringSplitter(char lineBreak, char open, char close) {
      this.lineBreak = lineBreak;
      this.open = open;
      this.close = close;
   }

   public final void reset() {
      this.scroll = 0;
      this.direction = 0;
   }

   /**
    * Draws the box with the title above the text, from the line scrolled to.
    */
   public final void paint(Graphics g, String title, String text) {
      int left = 23 + Config.offsetX;
      int top = 64 + Config.offsetY;
      int lineHeight = Config.font.getHeight() + 4;
      // The text area is 196 pixels high, so a 16-pixel font (20-pixel lines) shows 9 lines.
      int visible = 196 / lineHeight;
      DrawUtil.drawFrame(g, left, top, 194, 230, true);
      GfxUtil.drawString(g, title, Config.screenWidth >> 1, top + 6, 17, 0xffff00, 0);
      int lines = 1;
      for(int i = 0; i < text.length(); ++i) {
         if(text.charAt(i) == this.lineBreak) {
            ++lines;
         }
      }

      // With 12 lines and 9 visible, scroll stays in 0 to 3. With fewer lines than fit, the max
      // with 0 keeps it at 0.
      this.scroll = Math.max(0, Math.min(this.scroll + this.direction, lines - visible));
      int line = 0;
      int x = left + 8;
      boolean highlighted = false;
      // The clip starts one line below the title row, so lines scrolled above the area are cut off
      // and never overdraw the title.
      g.setClip(left, top + 6 + lineHeight, 194, visible * lineHeight);
      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if(c == this.lineBreak) {
            ++line;
            x = left + 8;
         } else if(c == this.open) {
            highlighted = true;
         } else if(c == this.close) {
            highlighted = false;
         } else {
            // line + 1 leaves the first row under the top for the title.
            int y = top + 6 + (line + 1 - this.scroll) * lineHeight;
            g.setColor(highlighted ? 0xff0000 : 0xffffff);
            g.drawChar(c, x, y, 20);
            x += Config.font.charWidth(c);
         }
      }

      // The clip is restored to the whole screen so the closing frame and later drawing are not
      // cut.
      g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
      DrawUtil.drawFrame(g, left, top, 194, 230, false);
   }

   public final void keyPressed(int keyCode) {
      if(keyCode == Config.KEY_UP || keyCode == Config.KEY_NUM2) {
         this.direction = -1;
      } else if(keyCode == Config.KEY_DOWN || keyCode == Config.KEY_NUM8) {
         this.direction = 1;
      }
   }

   public final void keyReleased(int keyCode) {
      // Any key release stops scrolling, not only up or down.
      this.direction = 0;
   }

   public final void pointerPressed(int x, int y) {
      if(GfxUtil.hitTest(x, y, Config.AREA_UP, true)) {
         this.direction = -1;
      } else if(GfxUtil.hitTest(x, y, Config.AREA_DOWN, true)) {
         this.direction = 1;
      }
   }

   public final void pointerReleased(int x) {
      this.direction = 0;
   }
}
