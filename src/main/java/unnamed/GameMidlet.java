/*
 * Starts the game on its first start, making one full-screen GameCanvas and its loop.
 */
package unnamed;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * The game's MIDlet: one GameCanvas, full screen, with its loop running.
 */
public final class GameMidlet extends MIDlet {
   public GameCanvas canvas;

   protected final void startApp() {
      // Guards against a second canvas when the MIDlet is resumed after a pause.
      if(this.canvas == null) {
         this.canvas = new GameCanvas(this);
         Display.getDisplay(this).setCurrent(this.canvas);
         this.canvas.start();
      }
   }

   protected final void pauseApp() {
   }

   protected final void destroyApp(boolean unconditional) {
      // The loop thread ends after its current frame.
      this.canvas.running = false;
   }
}
