package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game menu the battle returns to.
 */
public final class GameHost {
   public GameCanvas canvas;
   public int nextScreen = 10;
   public String[] titles = new String[4];
   public String[] texts = new String[17];
   public String[] upgradeTexts = new String[10];
   public String[] statNames = new String[4];
   public String lockedMessage;
   public UpgradeTable upgradeTable = new UpgradeTable();

   public GameHost(GameCanvas canvas) {
      this.canvas = canvas;
   }

   public final void paint(Graphics g) {
   }

   public final void keyPressed(int keyCode) {
   }

   public final void keyReleased(int keyCode) {
   }

   public final void pointerPressed(int x, int y) {
   }

   public final void pointerReleased(int x, int y) {
   }
}
