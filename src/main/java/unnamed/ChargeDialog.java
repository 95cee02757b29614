package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Shows the charge so far after an SMS purchase, until closed.
 */
public final class ChargeDialog {
   public GameCanvas game;
   public MessageBox box = new MessageBox();

   public ChargeDialog(GameCanvas game) {
      this.game = game;
   }

   public final void show() {
      this.game.chargeDialog = this;
   }

   public final void paint(Graphics g) {
      this.box.show("已消费" + this.game.purchasePoints + "元", g);
   }
}
