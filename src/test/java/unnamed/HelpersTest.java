/*
 * Checks the helpers one at a time, reading pixels back from the shared screen where they draw:
 * random ranges, hit tests with the screen offset, text splitting and scrolling, message box
 * answers, sprite steps and tile batches.
 */
package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;

public class HelpersTest extends EmulatorTest {
   @Test
   public void randomStaysInItsRange() {
      boolean low = false, high = false;
      // All 2000 draws must lie in 3..6 and both ends must turn up, so the upper bound of random
      // is exclusive.
      for(int i = 0; i < 2000; ++i) {
         int n = GfxUtil.random(3, 7);
         assertTrue(n >= 3 && n < 7);
         low |= n == 3;
         high |= n == 6;
      }
      assertTrue(low && high);
   }

   @Test
   public void hitTestMovesTheAreaByTheOffset() {
      int[] area = {10, 20, 30, 40};
      Config.offsetX = 100;
      Config.offsetY = 50;
      try {
         // Offset (100, 50) moves the area {10, 20, 30, 40} to x 110..139 and y 70..109; with
         // false the area stays where it is.
         assertTrue(GfxUtil.hitTest(110, 70, area, true));
         assertTrue(GfxUtil.hitTest(139, 109, area, true));
         assertFalse(GfxUtil.hitTest(140, 70, area, true));
         assertFalse(GfxUtil.hitTest(15, 25, area, true));
         assertTrue(GfxUtil.hitTest(15, 25, area, false));
      } finally {
         Config.offsetX = 0;
         Config.offsetY = 0;
      }
   }

   @Test
   public void stringSplitterBreaksLinesAndHighlightsSpans() {
      // '/' breaks the line and the span from '+' to '#' is drawn red, so row one holds only white
      // "ab" and row two only red "cd".
      new StringSplitter('/', '+', '#').paint(g, "t", "ab/+cd#");
      int line = Config.font.getHeight() + 4;
      int first = 70 + line;
      assertTrue(count(0xffffff, 31, first, 40, line) > 0);
      assertEquals(0, count(0xff0000, 31, first, 40, line));
      assertTrue(count(0xff0000, 31, first + line, 40, line) > 0);
      assertEquals(0, count(0xffffff, 31, first + line, 40, line));
   }

   @Test
   public void stringSplitterScrollsWhileHeldWithinItsLines() {
      StringSplitter box = new StringSplitter('/', '+', '#');
      String text = "1/2/3/4/5/6/7/8/9/10/11/12/13/14/15";
      box.keyPressed(Config.KEY_DOWN);
      for(int i = 0; i < 30; ++i) box.paint(g, "t", text);
      int bottom = box.scroll;
      // For example, with a 16-pixel font a line is 20, 196 / 20 = 9 rows fit, and holding down
      // stops the scroll at 15 - 9 = 6.
      assertEquals(15 - 196 / (Config.font.getHeight() + 4), bottom);
      box.keyReleased(Config.KEY_DOWN);
      box.paint(g, "t", text);
      assertEquals(bottom, box.scroll);
      box.pointerPressed(100, 10);
      for(int i = 0; i < 30; ++i) box.paint(g, "t", text);
      assertEquals(0, box.scroll);
   }

   @Test
   public void messageBoxAnswersOnceClosed() {
      MessageBox box = new MessageBox();
      assertFalse(box.show("m", g));
      box.keyPressed(Config.KEY_FIRE);
      assertTrue(box.show("m", g));
      box.close();
      assertFalse(box.show("m", g));
      box.pointerPressed(0, 0);
      assertTrue(box.show("m", g));
   }

   @Test
   public void spriteLoopsOrStopsAtTheEndOfItsAnimation() {
      AnimSprite sprite = new AnimSprite("/test.sprite", "/ui/dd.png");
      for(int i = 0; i < 4; ++i) sprite.update();
      // Not looping, four updates stop on the last step, 2; once looping, the next update wraps to
      // 0.
      assertEquals(2, sprite.step);
      sprite.looping = true;
      sprite.update();
      assertEquals(0, sprite.step);
      AnimSprite copy = new AnimSprite(sprite);
      // The copy's step is its own.
      copy.setAnimation(0);
      copy.update();
      assertEquals(1, copy.step);
      assertEquals(0, sprite.step);
   }

   @Test
   public void spriteBatchPaintsEachTileFromItsSourceCell() {
      int[] cells = new int[8 * 4];
      for(int y = 0; y < 4; ++y) {
         for(int x = 0; x < 8; ++x) {
            cells[y * 8 + x] = 0xff000000 | (x < 4 ? 0xff0000 : 0x00ff00) | (y < 2 ? 0 : 0x0000ff);
         }
      }
      javax.microedition.lcdui.Image image = javax.microedition.lcdui.Image.createRGBImage(cells, 8, 4, true);
      // Tile one takes cell (1, 0), the green top right; tile two takes cell (0, 1), where red and
      // blue make magenta; each covers 4 by 2 = 8 pixels.
      new SpriteBatch(image, new int[]{1, 0}, new int[]{0, 1}, new int[][]{{10, 10}, {50, 10}}, 4, 2, 2).paint(g);
      assertEquals(8, count(0x00ff00, 10, 10, 4, 2));
      assertEquals(8, count(0xff00ff, 50, 10, 4, 2));
   }
}
