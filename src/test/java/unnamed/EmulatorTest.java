package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Before;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Starts the game's MIDlet once on MicroEmulator's headless device, stops its loop, and gives each
 * test a new game on that device to drive frame by frame.
 */
public abstract class EmulatorTest {
   static GameMidlet midlet;
   GameCanvas canvas;
   Image screen;
   Graphics g;

   @Before
   public void startGame() throws Exception {
      if(midlet == null) {
         Headless.main(new String[]{"--appclassloader", "system", "unnamed.GameMidlet"});
         midlet = (GameMidlet)MIDletBridge.getCurrentMIDlet();
         midlet.canvas.running = false;
         Thread.sleep(300);
      }

      BaseScreen.progress = 0;
      GameProgress.progress = 0;
      UnitStats.reset();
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
}
