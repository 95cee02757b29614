package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Base of the SMS shop: shows an offer with its price and how many messages it needs and has had,
 * sends its message through SmsBilling on confirm, shows success, failure or cancel and goes back
 * to the scene it was opened from. The record store named by loadTexts keeps one record per offer:
 * the messages sent for it so far.
 */
public abstract class SmsScreen {
   public static final int STATE_ORDER = 0;
   public static final int STATE_SENDING = 1;
   public static final int STATE_SEND = 2;
   public static final int STATE_RESULT = 3;
   public static final int STATE_NEXT = 4;
   public GameCanvas game;
   public int itemIndex;
   public int returnScene;
   public String smsText;
   public String smsNumber;
   public String[] texts;
   public String recordName;
   public String[] offer;
   public String hint;
   public int smsCount;
   public int sent;
   public int sentLabel;
   public int reminder;
   public String text;
   public int state;
   public StringSplitter splitter = new StringSplitter('*', '+', '#');
   public MessageBox messageBox = new MessageBox();

   /**
    * Opens the shop on an offer; x is the scene to go back to (callers pass it as y too).
    */
   public SmsScreen(GameCanvas game, int itemIndex, int x, int y) {
      this.game = game;
      this.itemIndex = itemIndex;
      this.returnScene = x;
   }

   public abstract void initShop();

   public abstract void useItem();

   public abstract void releaseShop();

   public final void loadTexts(String recordName, String[] texts) {
      this.recordName = recordName;
      this.texts = texts;
   }

   /**
    * Readies the order screen: offer is {type, description, success text, order code}, sentLabel
    * and reminder index the texts for "sent" and the save reminder.
    */
   public final void showOrder(String[] offer, int sentLabel, String hint, int smsCount, int reminder) {
      this.offer = offer;
      this.sentLabel = sentLabel;
      this.hint = hint;
      this.smsCount = smsCount;
      this.reminder = reminder;
      this.sent = this.readSent();
      this.showText(offer[1] + "*" + hint + "*" + this.status(), STATE_ORDER);
   }

   public final void paint(Graphics g) {
      DrawUtil.drawBackground(g);
      this.splitter.paint(g, this.texts[0], this.text);
      if(this.state == STATE_ORDER) {
         DrawUtil.drawLeftSoftkey(g, 1);
         DrawUtil.drawRightSoftkey(g, 0);
      } else if(this.state == STATE_SENDING) {
         // One frame shows the sending message before the send holds the loop.
         this.messageBox.show(this.texts[10], g);
         this.state = STATE_SEND;
      } else if(this.state == STATE_SEND) {
         this.messageBox.show(this.texts[10], g);
         this.send();
      }
   }

   public final void keyPressed(int keyCode) {
      if(this.state == STATE_ORDER) {
         if(keyCode == Config.KEY_SOFT_LEFT || keyCode == Config.KEY_FIRE) {
            this.state = STATE_SENDING;
         } else if(keyCode == Config.KEY_SOFT_RIGHT) {
            this.showText(this.texts[8], STATE_RESULT);
         } else {
            this.splitter.keyPressed(keyCode);
         }
      } else {
         this.close();
      }
   }

   public final void keyReleased(int keyCode) {
      this.splitter.keyReleased(keyCode);
   }

   public final void pointerReleased(int x, int y) {
      this.splitter.pointerReleased(x);
   }

   public final void pointerPressed(int x, int y) {
      if(this.state == STATE_ORDER) {
         if(GfxUtil.hitTest(x, y, Config.AREA_SOFT_LEFT, true) || GfxUtil.hitTest(x, y, Config.AREA_CENTER, true)) {
            this.state = STATE_SENDING;
         } else if(GfxUtil.hitTest(x, y, Config.AREA_SOFT_RIGHT, true)) {
            this.showText(this.texts[8], STATE_RESULT);
         } else {
            this.splitter.pointerPressed(x, y);
         }
      } else {
         this.close();
      }
   }

   /**
    * Sends one message; once all the offer needs are sent the count starts again and the offer
    * takes effect.
    */
   private void send() {
      if(SmsBilling.sendSms(this.smsNumber, this.smsText)) {
         ++this.sent;
         if(this.sent < this.smsCount) {
            this.writeSent();
            this.showText(this.texts[6] + this.status(), STATE_NEXT);
         } else {
            this.sent = 0;
            this.writeSent();
            this.showText(this.texts[6] + this.offer[2] + "*" + this.texts[this.reminder], STATE_RESULT);
            this.useItem();
         }
      } else {
         this.showText(this.texts[7], STATE_RESULT);
      }
   }

   /**
    * After a result: back to the order while messages are still needed, else back to the scene
    * the shop was opened from.
    */
   private void close() {
      if(this.state == STATE_NEXT) {
         this.showText(this.offer[1] + "*" + this.hint + "*" + this.status(), STATE_ORDER);
      } else if(this.state == STATE_RESULT) {
         this.releaseShop();
         this.game.scene = this.returnScene;
      }
   }

   private String status() {
      return "+" + this.texts[1] + "#*" + this.texts[2] + this.smsCount + this.texts[5] + "*" + this.texts[this.sentLabel] + this.sent + this.texts[4] + (this.smsCount - this.sent) + this.texts[5];
   }

   /**
    * Shows the text in the box from its top, broken into lines that fit the box.
    */
   private void showText(String text, int state) {
      StringBuffer lines = new StringBuffer();
      int width = 0;
      for(int i = 0; i < text.length(); ++i) {
         char c = text.charAt(i);
         if(c == '*') {
            width = 0;
         } else if(c != '+' && c != '#') {
            width += Config.font.charWidth(c);
            if(width > 178) {
               lines.append('*');
               width = Config.font.charWidth(c);
            }
         }

         lines.append(c);
      }

      this.text = lines.toString();
      this.state = state;
      this.splitter.reset();
   }

   private int readSent() {
      try {
         RecordStore store = RecordStore.openRecordStore(this.recordName, true);
         while(store.getNumRecords() <= this.itemIndex) {
            store.addRecord(new byte[1], 0, 1);
         }

         int count = store.getRecord(this.itemIndex + 1)[0];
         store.closeRecordStore();
         return count;
      } catch (RecordStoreException e) {
         // A phone without a record store counts from none sent.
         return 0;
      }
   }

   private void writeSent() {
      try {
         RecordStore store = RecordStore.openRecordStore(this.recordName, true);
         store.setRecord(this.itemIndex + 1, new byte[]{(byte)this.sent}, 0, 1);
         store.closeRecordStore();
      } catch (RecordStoreException e) {
         // The count is lost; the next order counts from what was stored.
      }
   }
}
