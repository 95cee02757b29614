package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * The in-game menu the battle returns to. nextScreen 10 is its list, which offers the skill shop
 * (1, ShopPanel) and the 武魂 screen (3, UpgradeScreen); a screen sets nextScreen back to 10 to
 * close, and back on the list starts the next battle. It holds the texts and the prices the two
 * screens read.
 */
public final class GameHost {
   /**
    * The screens the list offers, in its order.
    */
   private static final int[] entries = {1, 3};
   public GameCanvas canvas;
   public int nextScreen = 10;
   /**
    * The entry chosen on the list, an index into entries.
    */
   public int choice;
   public ShopPanel shop;
   public UpgradeScreen upgradeScreen;
   // Only entries 1 and 3 are used here.
   public String[] titles = {"", "技能", "", "武魂"};
   public String[] texts = {
      "需要等级：", "消耗魂力：", "确定修炼吗？", "修炼技能", "当前", "级", "升级后", "消耗魂力", "点", "确定升级吗？", "升级技能",
      "等级不足，无法修炼！", "魂力不足，无法修炼！", "修炼成功！", "魂力不足，无法升级！", "升级成功！", "魂力不足，可服神赋丸！"};
   public String[] upgradeTexts = {"第", "重武魂", "提升", "消耗魂力", "点", "并且免疫异常状态", "确定修炼吗？", "魂力不足！", "修炼成功！", "魂力不足，可服神赋丸！"};
   public String[] statNames = {"攻击", "防御", "暴击", "闪避"};
   public String lockedMessage = "武魂尚未开启！";
   public UpgradeTable upgradeTable = new UpgradeTable();

   public GameHost(GameCanvas canvas) {
      this.canvas = canvas;
   }

   /**
    * Paints the screen showing; once a screen has set nextScreen to 10 it is disposed and the list
    * shows.
    */
   public final void paint(Graphics g) {
      if(this.nextScreen == 1) {
         this.shop.paint(g, Config.offsetX, Config.offsetY);
      } else if(this.nextScreen == 3) {
         this.upgradeScreen.paint(g, Config.offsetX, Config.offsetY);
      } else {
         this.close();
         this.paintList(g);
      }
   }

   private void paintList(Graphics g) {
      int x = Config.offsetX;
      int y = Config.offsetY;
      DrawUtil.drawBackground(g);
      DrawUtil.drawFrame(g, 70 + x, 110 + y, 100, 90, true);
      for(int i = 0; i < entries.length; ++i) {
         GfxUtil.drawString(g, this.titles[entries[i]], 120 + x, 125 + y + 35 * i, 17, i == this.choice ? 0xffff00 : 0xffffff, 0);
      }

      DrawUtil.drawFrame(g, 70 + x, 110 + y, 100, 90, false);
      DrawUtil.drawLeftSoftkey(g, 1);
      DrawUtil.drawRightSoftkey(g, 0);
   }

   private void open() {
      this.close();
      this.nextScreen = entries[this.choice];
      if(this.nextScreen == 1) {
         this.shop = new ShopPanel(this);
      } else {
         this.upgradeScreen = new UpgradeScreen(this);
      }
   }

   private void close() {
      if(this.shop != null) {
         this.shop.dispose();
         this.shop = null;
      }

      if(this.upgradeScreen != null) {
         this.upgradeScreen.dispose();
         this.upgradeScreen = null;
      }
   }

   public final void keyPressed(int keyCode) {
      if(this.nextScreen == 1) {
         this.shop.keyPressed(keyCode);
      } else if(this.nextScreen == 3) {
         this.upgradeScreen.keyPressed(keyCode);
      } else if(keyCode == Config.KEY_UP || keyCode == Config.KEY_NUM2 || keyCode == Config.KEY_DOWN || keyCode == Config.KEY_NUM8) {
         this.choice = 1 - this.choice;
      } else if(keyCode == Config.KEY_FIRE || keyCode == Config.KEY_NUM5 || keyCode == Config.KEY_SOFT_LEFT) {
         this.open();
      } else if(keyCode == Config.KEY_SOFT_RIGHT) {
         this.canvas.startBattle();
      }
   }

   public final void keyReleased(int keyCode) {
      if(this.nextScreen == 1) {
         this.shop.keyReleased(keyCode);
      } else if(this.nextScreen == 3) {
         this.upgradeScreen.keyReleased(keyCode);
      }
   }

   public final void pointerPressed(int x, int y) {
      if(this.nextScreen == 1) {
         this.shop.pointerPressed(x, y);
      } else if(this.nextScreen == 3) {
         this.upgradeScreen.pointerPressed(x, y);
      } else if(GfxUtil.hitTest(x, y, Config.AREA_UP, true) || GfxUtil.hitTest(x, y, Config.AREA_DOWN, true)) {
         this.choice = 1 - this.choice;
      } else if(GfxUtil.hitTest(x, y, Config.AREA_SOFT_LEFT, true) || GfxUtil.hitTest(x, y, Config.AREA_CENTER, true)) {
         this.open();
      } else if(GfxUtil.hitTest(x, y, Config.AREA_SOFT_RIGHT, true)) {
         this.canvas.startBattle();
      }
   }

   public final void pointerReleased(int x, int y) {
      if(this.nextScreen == 1) {
         this.shop.pointerReleased(x, y);
      } else if(this.nextScreen == 3) {
         this.upgradeScreen.pointerReleased(x, y);
      }
   }
}
