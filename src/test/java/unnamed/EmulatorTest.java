package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game's MIDlet once on MicroEmulator's headless device and stops its loop; each test
 * gets a new game (static state as at the start) on that device to drive frame by frame.
 */
public abstract class EmulatorTest {
   static GameMidlet midlet;
   GameCanvas canvas;
   Image screen;
   Graphics g;

   @Before
   public void startGame() throws Exception {
      if(midlet == null) {
         Headless.main(new String[]{"--rms", "memory", "--resizableDevice", "240", "320", "--appclassloader", "system", "unnamed.GameMidlet"});
         midlet = (GameMidlet)MIDletBridge.getCurrentMIDlet();
         midlet.canvas.running = false;
         Thread.sleep(300);
      }

      BaseScreen.progress = 0;
      GameProgress.progress = 0;
      UnitStats.reset();
      Inventory.items = new Vector[]{new Vector(), new Vector()};
      ShopLogic.levels = new int[][]{{1, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 0, 0}};
      Purchases.unlocked = new boolean[4][10];
      canvas = new GameCanvas(midlet);
      screen = Image.createImage(240, 320);
      g = screen.getGraphics();
   }

   /** Paints n frames, as the loop does. */
   void frames(int n) {
      for(int i = 0; i < n; ++i) {
         canvas.paint(g);
      }
   }

   /** How many pixels of the colour lie in the rectangle of the screen. */
   int count(int colour, int x, int y, int width, int height) {
      int[] rgb = new int[width * height];
      screen.getRGB(rgb, 0, width, x, y, width, height);
      int n = 0;
      for(int i = 0; i < rgb.length; ++i) {
         if((rgb[i] & 0xffffff) == colour) ++n;
      }
      return n;
   }

   /** An image of one colour, to see where a blank placeholder is drawn. */
   static Image solid(int colour, int width, int height) {
      int[] rgb = new int[width * height];
      for(int i = 0; i < rgb.length; ++i) {
         rgb[i] = 0xff000000 | colour;
      }
      return Image.createRGBImage(rgb, width, height, true);
   }

   /** Loads and starts the first battle. */
   void toBattle() {
      frames(34);
   }
}
