package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The party's items: items[0] holds item ids and items[1] their counts, both as strings, in the
 * same order.
 */
public final class Inventory {
   public static Vector[] items = new Vector[]{new Vector(), new Vector()};

   /**
    * Adds one of the item, as a new entry or onto the count of the entry it has.
    */
   public static void addItem(String itemId) {
      int index = items[0].indexOf(itemId);
      if(index < 0) {
         items[0].addElement(itemId);
         items[1].addElement("1");
      } else {
         items[1].setElementAt(String.valueOf(Integer.parseInt((String)items[1].elementAt(index)) + 1), index);
      }
   }

   /**
    * Whether the party holds the item; with use set one of it is taken, and the entry goes when
    * none is left.
    */
   public static boolean isAvailable(int itemId, boolean use) {
      int index = items[0].indexOf(String.valueOf(itemId));
      if(index < 0) {
         return false;
      }

      if(use) {
         int count = Integer.parseInt((String)items[1].elementAt(index)) - 1;
         if(count == 0) {
            items[0].removeElementAt(index);
            items[1].removeElementAt(index);
         } else {
            items[1].setElementAt(String.valueOf(count), index);
         }
      }

      return true;
   }

   /**
    * The item's name and effect with the count held.
    */
   public static void drawItemInfo(Graphics g, int x, int y, Image words, Image digits, int itemId, int count) {
      GfxUtil.drawString(g, ItemTable.names[itemId][1] + " x" + count, x, y, 20, 0xffff00, 0);
      GfxUtil.drawString(g, ItemTable.names[itemId][2], x, y + Config.font.getHeight() + 4, 20, 0xffffff, 0);
   }
}
