/*
 * Drives the menu list, shop and tier screens by key presses and taps, one frame after each input.
 * Static game state is set directly before the menu is shown to reach each price, refusal and
 * limit case, and screen states are compared as plain numbers.
 */
package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;

public class MenuTest extends EmulatorTest {
   static final int F = Config.KEY_FIRE, B = Config.KEY_SOFT_RIGHT, D = Config.KEY_DOWN, R = Config.KEY_RIGHT;

   /** Shows the menu's list, as a battle's end does. */
   void menu() {
      Config.state = Config.STATE_GAME;
      canvas.scene = GameCanvas.SCENE_MENU;
      frames(1);
   }

   /** Presses and releases each key, one frame after each. */
   void press(int... keys) {
      for(int k : keys) {
         canvas.keyPressed(k);
         canvas.keyReleased(k);
         frames(1);
      }
   }

   void tap(int x, int y) {
      // Taps are given in screen coordinates, so the static screen offset is added first.
      canvas.pointerPressed(Config.offsetX + x, Config.offsetY + y);
      canvas.pointerReleased(Config.offsetX + x, Config.offsetY + y);
      frames(1);
   }

   int shopState() {
      return canvas.host.shop.state;
   }

   int tierState() {
      return canvas.host.upgradeScreen.state;
   }

   @Test
   public void listOpensEachScreenAndBackDisposesIt() {
      GameHost host = canvas.host;
      menu();
      press(F);
      ShopPanel shop = host.shop;
      // nextScreen 1 is the shop, 3 the tier screen and 10 the list; leaving a screen clears both
      // the host's field and the screen's link back to the host.
      assertEquals(1, host.nextScreen);
      press(B);
      assertEquals(10, host.nextScreen);
      assertNull(host.shop);
      assertNull(shop.host);
      tap(100, 250);
      tap(100, 100);
      UpgradeScreen tiers = host.upgradeScreen;
      assertEquals(3, host.nextScreen);
      tap(170, 300);
      assertEquals(10, host.nextScreen);
      assertNull(host.upgradeScreen);
      assertNull(tiers.host);
   }

   @Test
   public void backOnListStartsBattle() {
      menu();
      canvas.keyPressed(B);
      // Back on the list starts the battle at once from keyPressed, before any frame is painted.
      assertEquals(GameCanvas.SCENE_BATTLE, canvas.scene);
      assertNotNull(canvas.battle);
   }

   @Test
   public void unlockTakesPriceAndUnlocks() {
      UnitStats.level[0] = 3;
      menu();
      // Down selects item 1; with level 3, confirming the unlock reaches state 6, leaves 300 gold
      // and sets the unlock flag.
      press(F, D, F);
      assertEquals(2, shopState());
      press(F);
      assertEquals(6, shopState());
      assertEquals(300, UnitStats.gold[0]);
      assertTrue(ShopLogic.isUnlocked(0, 1));
      press(F);
      assertEquals(0, shopState());
   }

   @Test
   public void upgradeTakesFactorTimesLevel() {
      ShopLogic.levels[0][0] = 3;
      menu();
      // Item 0 at level 3 opens on upgrade state 7; confirming leaves 200 gold and raises the item
      // to level 4.
      press(F, F);
      assertEquals(7, shopState());
      press(F);
      assertEquals(10, shopState());
      assertEquals(200, UnitStats.gold[0]);
      assertEquals(4, ShopLogic.getItemLevel(0, 0));
   }

   @Test
   public void unlockRefusesLevelThenSoulWithPillThenSmsWhenPaymentOn() {
      menu();
      // Refusals come in order: too low a level gives 4; with level, 199 gold and a pill, 11;
      // after isAvailable(3, true) with payment off nothing opens; payment on but not ready gives
      // 5; ready opens offer 1, charging nothing.
      press(F, D, F, F);
      assertEquals(4, shopState());
      press(F);
      assertEquals(2, shopState());
      UnitStats.level[0] = 3;
      UnitStats.gold[0] = 199;
      Inventory.addItem("3");
      press(F);
      assertEquals(11, shopState());
      press(F);
      assertEquals(2, shopState());
      Inventory.isAvailable(3, true);
      Config.paymentEnabled = false;
      press(F, F);
      Config.paymentEnabled = true;
      assertEquals(2, shopState());
      assertEquals(GameCanvas.SCENE_MENU, canvas.scene);
      canvas.paymentReady = false;
      press(F);
      assertEquals(5, shopState());
      press(F);
      assertEquals(GameCanvas.SCENE_MENU, canvas.scene);
      canvas.paymentReady = true;
      press(F, F);
      assertEquals(GameCanvas.SCENE_SMS, canvas.scene);
      assertEquals(1, canvas.sms.itemIndex);
      assertEquals(199, UnitStats.gold[0]);
      assertFalse(ShopLogic.isUnlocked(0, 1));
   }

   @Test
   public void upgradeStopsAtTenAndRefusesShortSoul() {
      // At level 10 fire stays in state 0; at level 2 with 199 gold a pill gives 12, and after
      // isAvailable(3, true) 9 and then offer 1, with gold and level unchanged.
      ShopLogic.levels[0][0] = 10;
      menu();
      press(F, F);
      assertEquals(0, shopState());
      ShopLogic.levels[0][0] = 2;
      UnitStats.gold[0] = 199;
      Inventory.addItem("3");
      press(F, F);
      assertEquals(12, shopState());
      press(F);
      assertEquals(7, shopState());
      Inventory.isAvailable(3, true);
      press(F);
      assertEquals(9, shopState());
      press(F);
      assertEquals(7, shopState());
      assertEquals(GameCanvas.SCENE_SMS, canvas.scene);
      assertEquals(1, canvas.sms.itemIndex);
      assertEquals(199, UnitStats.gold[0]);
      assertEquals(2, ShopLogic.levels[0][0]);
   }

   @Test
   public void lockedTierScreenOnlyGoesBack() {
      menu();
      // With progress 0 no tier is open: fire, fire and right leave the screen in state 0 with the
      // first tier still selected.
      press(D, F, F, R);
      assertEquals(0, tierState());
      assertEquals(0, canvas.host.upgradeScreen.selectedIndex);
      press(B);
      assertEquals(10, canvas.host.nextScreen);
   }

   @Test
   public void buyingTierTakesSoulAndAddsBonuses() {
      // Progress 33 makes the first tier purchasable (state 1); buying sets its flag, leaves 200
      // gold and adds 5 attack and 1 crit rate.
      GameProgress.progress = 33;
      int attack = UnitStats.attack(0), crit = UnitStats.critRate(0);
      menu();
      press(D, F, F);
      assertEquals(1, tierState());
      press(F);
      assertEquals(4, tierState());
      assertTrue(Purchases.unlocked[0][0]);
      assertEquals(200, UnitStats.gold[0]);
      assertEquals(attack + 5, UnitStats.attack(0));
      assertEquals(crit + 1, UnitStats.critRate(0));
      press(F);
      assertEquals(0, tierState());
   }

   @Test
   public void tierRefusalsGapsAndTenthTier() {
      GameProgress.progress = 33;
      // 299 gold is too little: refused with 3, with a pill 5, and nothing is charged.
      UnitStats.gold[0] = 299;
      menu();
      press(D, F, F, F);
      assertEquals(3, tierState());
      press(F);
      assertEquals(1, tierState());
      Inventory.addItem("3");
      press(F);
      assertEquals(5, tierState());
      press(F, B);
      assertEquals(299, UnitStats.gold[0]);
      // Two flags with a gap: the next tier is the third, wherever its flag lies.
      Purchases.unlocked[0][1] = Purchases.unlocked[0][5] = true;
      UnitStats.gold[0] = 5000;
      press(F, F);
      assertEquals(4, tierState());
      assertTrue(Purchases.unlocked[0][2]);
      // The third tier costs 900 here and the tenth 3000, and only the tenth sets maxedOut.
      assertEquals(4100, UnitStats.gold[0]);
      assertFalse(UnitStats.maxedOut[0]);
      for(int i = 0; i < 9; ++i) {
         Purchases.unlocked[0][i] = true;
      }
      press(F, F, F);
      assertEquals(4, tierState());
      assertTrue(Purchases.unlocked[0][9]);
      assertTrue(UnitStats.maxedOut[0]);
      assertEquals(1100, UnitStats.gold[0]);
      press(F, F);
      assertEquals(0, tierState());
   }

   @Test
   public void maximaAtLeast63AndLevelUpStopsAtMax() {
      for(int level = 1; level <= UnitStats.maxLevel; ++level) {
         UnitStats.level[1] = level;
         // Every maximum must be at least 63, the width in pixels of the tier screen's bars.
         assertTrue(UnitStats.maxHp(1) >= 63 && UnitStats.maxMp(1) >= 63 && UnitStats.maxExp(1) >= 63);
      }

      UnitStats.level[1] = 64;
      int speed = UnitStats.speed[1];
      // From 64 the first levelUp reaches 65 and adds 1 speed; the second changes nothing, 65
      // being the cap.
      UnitStats.levelUp(1);
      UnitStats.levelUp(1);
      assertEquals(65, UnitStats.level[1]);
      assertEquals(speed + 1, UnitStats.speed[1]);
   }

   @Test
   public void tierScreenBarsShowHpMpAndExpAsTheirShareOf63Pixels() {
      GameProgress.progress = 33;
      menu();
      press(D, F);
      // The ticks image is replaced by a solid 63-pixel strip so the widths of the drawn bars can
      // be counted.
      canvas.host.upgradeScreen.ticks = solid(0x00ff00, 63, 8);
      UnitStats.hp[0] = 65;
      UnitStats.mp[0] = 36;
      UnitStats.exp[0] = 41;
      frames(1);
      // 65 of 130, 36 of 73 and 41 of 83 are 31 pixels each, two rows high
      assertEquals(3 * 2 * 31, count(0x00ff00, 0, 0, 240, 320));
   }
}
