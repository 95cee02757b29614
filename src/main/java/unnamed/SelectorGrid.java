package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The inventory as a grid of columns x rows cells of 24 pixels: selected is the index of the item
 * under the cursor; the grid scrolls by rows to keep it in view.
 */
public final class SelectorGrid {
   public int x;
   public int y;
   public int columns;
   public int rows;
   public int selected;
   public int firstRow;

   public SelectorGrid(int x, int y, int columns, int rows) {
      this.x = x;
      this.y = y;
      this.columns = columns;
      this.rows = rows;
   }

   public final void reset() {
      this.selected = 0;
      this.firstRow = 0;
   }

   public final void release() {
      this.reset();
   }

   /**
    * Each item as the first character of its name with its count.
    */
   public final void drawItems(Graphics g) {
      for(int i = this.firstRow * this.columns; i < Inventory.items[0].size() && i < (this.firstRow + this.rows) * this.columns; ++i) {
         int cellX = this.x + i % this.columns * 24;
         int cellY = this.y + (i / this.columns - this.firstRow) * 24;
         String name = ItemTable.names[Integer.parseInt((String)Inventory.items[0].elementAt(i))][1];
         GfxUtil.drawString(g, name.substring(0, 1), cellX + 12, cellY + 2, 17, 0xffffff, 0);
      }
   }

   public final void drawCursor(Graphics g) {
      g.setColor(0xff0000);
      g.drawRect(this.x + this.selected % this.columns * 24, this.y + (this.selected / this.columns - this.firstRow) * 24, 23, 23);
   }

   public final void drawScrollBar(Graphics g) {
      int total = Math.max(this.rows, (Inventory.items[0].size() + this.columns - 1) / this.columns);
      g.setColor(0x808080);
      g.fillRect(this.x + this.columns * 24 + 2, this.y + this.firstRow * this.rows * 24 / total, 3, this.rows * this.rows * 24 / total);
   }

   /**
    * Arrows (or 2, 4, 6, 8) move the cursor within the items held.
    */
   public final void keyPressed(int keyCode) {
      if(keyCode == Config.KEY_LEFT || keyCode == Config.KEY_NUM4) {
         this.moveTo(this.selected - 1);
      } else if(keyCode == Config.KEY_RIGHT || keyCode == Config.KEY_NUM6) {
         this.moveTo(this.selected + 1);
      } else if(keyCode == Config.KEY_UP || keyCode == Config.KEY_NUM2) {
         this.moveTo(this.selected - this.columns);
      } else if(keyCode == Config.KEY_DOWN || keyCode == Config.KEY_NUM8) {
         this.moveTo(this.selected + this.columns);
      }
   }

   /**
    * A tap on an item's cell selects it.
    */
   public final void pointerPressed(int px, int py) {
      if(px >= this.x && px < this.x + this.columns * 24 && py >= this.y && py < this.y + this.rows * 24) {
         this.moveTo((py - this.y) / 24 * this.columns + (px - this.x) / 24 + this.firstRow * this.columns);
      }
   }

   private void moveTo(int index) {
      if(index >= 0 && index < Inventory.items[0].size()) {
         this.selected = index;
         if(index / this.columns < this.firstRow) {
            this.firstRow = index / this.columns;
         } else if(index / this.columns >= this.firstRow + this.rows) {
            this.firstRow = index / this.columns - this.rows + 1;
         }
      }
   }
}
