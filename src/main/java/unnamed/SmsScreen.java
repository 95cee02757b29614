package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Base of the SMS shop: shows an offer, sends its message through SmsBilling and goes back.
 */
public abstract class SmsScreen {
   public GameCanvas game;
   public int itemIndex;
   public String smsText;
   public String smsNumber;

   public SmsScreen(GameCanvas game, int itemIndex, int x, int y) {
      this.game = game;
      this.itemIndex = itemIndex;
   }

   public abstract void initShop();

   public abstract void useItem();

   public final void loadTexts(String recordName, String[] texts) {
   }

   public final void showOrder(String[] offer, int a, String hint, int smsCount, int b) {
   }

   public final void paint(Graphics g) {
   }

   public final void keyPressed(int keyCode) {
   }

   public final void pointerPressed(int x, int y) {
   }
}
