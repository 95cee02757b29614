package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the charge so far after an SMS purchase, until closed.
 */
public final class ChargeDialog {
   public GameCanvas game;

   public ChargeDialog(GameCanvas game) {
      this.game = game;
   }

   public final void show() {
      this.game.chargeDialog = this;
   }

   public final void paint(Graphics g) {
   }
}
