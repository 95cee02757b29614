/*
 * Opens the SMS shop on each offer in both order modes and checks the order text, number and shown
 * text, then applies offers directly and checks what they change in the game. A send or cancel
 * from the screen must leave money and points as they were.
 */
package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;

public class SmsShopTest extends EmulatorTest {
   /** Opens the shop on an offer in the order mode given ("1" or "2"), the mode restored after. */
   SmsShopScreen open(int offer, String mode) {
      // The mode is set only around changeScene, the old value put back afterwards or cleared when
      // there was none.
      String saved = System.getProperty("sms.mode");
      System.setProperty("sms.mode", mode);
      try {
         canvas.changeScene(offer, GameCanvas.SCENE_MENU, GameCanvas.SCENE_MENU, false);
      } finally {
         if(saved == null) {
            System.clearProperty("sms.mode");
         } else {
            System.setProperty("sms.mode", saved);
         }
      }
      return canvas.sms;
   }

   /** The text on show without its line breaks. */
   String shown(SmsShopScreen shop) {
      // '*' marks the line breaks in the shown text.
      return shop.text.replace("*", "");
   }

   @Test
   public void orderTextOfBothModes() {
      SmsShopScreen shop = open(8, "2");
      // In mode 2 the game builds its own text: twelve space-separated fields, the first being the
      // type-2 order prefix.
      String[] fields = shop.smsText.split(" ");
      assertEquals(12, fields.length);
      assertEquals(SmsBilling.getSmsInfo(2)[0], fields[0]);
      assertEquals("84 013 Z600", fields[1] + " " + fields[2] + " " + fields[3]);
      assertEquals("01 09 Z600", fields[9] + " " + fields[10] + " " + fields[11]);
      assertEquals(SmsBilling.getSmsInfo(2)[1], shop.smsNumber);
      assertTrue(shown(shop).contains("只需信息费4元，需发送2条短信，2元/条"));
      assertTrue(shown(shop).contains("共需发送2条。已成功发送0条，还需发送2条。"));

      shop = open(8, "1");
      // In mode 1 the library's own order is used, for type 4 on channel 84.
      assertArrayEquals(shop.shopMenu.getSmsOrder(4, 84), new String[]{shop.smsText, shop.smsNumber});
      assertTrue(shown(shop).contains("只需信息费4元，需发送1条短信，4元/条"));
      assertTrue(shown(shop).contains("共需发送1条。"));
      shop = open(0, "1");
      assertTrue(shown(shop).contains("一次兑换十万银两"));
      assertTrue(shown(shop).contains("只需信息费2元，需发送1条短信"));
   }

   @Test
   public void levelWarningOnlyOnTheLevelOfferAndAbove60() {
      // The warning depends only on offer 6 and on the third party member being above level 60, in
      // either mode.
      UnitStats.level[canvas.party.thirdId] = 60;
      assertFalse(shown(open(6, "2")).contains("超过60级"));
      UnitStats.level[canvas.party.thirdId] = 61;
      assertTrue(shown(open(6, "2")).contains("您当前有人物超过60级"));
      assertTrue(shown(open(6, "1")).contains("超过60级"));
      assertFalse(shown(open(5, "2")).contains("超过60级"));
   }

   @Test
   public void standInFailsOrCancelChangesNothingAndGoesBack() {
      for(int i = 0; i < 2; ++i) {
         Config.state = Config.STATE_GAME;
         canvas.scene = GameCanvas.SCENE_MENU;
         canvas.changeScene(0, canvas.scene, canvas.scene, false);
         assertEquals(GameCanvas.SCENE_SMS, canvas.scene);
         frames(1);
         if(i == 0) {
            canvas.keyPressed(Config.KEY_SOFT_LEFT);
            frames(2);
            assertTrue(shown(canvas.sms).contains("发送失败"));
         } else {
            // A tap at (200, 300) cancels; the soft-left key in the first pass sends instead, and
            // the send fails.
            canvas.pointerPressed(200 + Config.offsetX, 300 + Config.offsetY);
            frames(1);
            assertTrue(shown(canvas.sms).contains("发送已取消"));
         }
         assertEquals(1000, UnitStats.money);
         assertEquals(0, canvas.purchasePoints);
         assertNull(canvas.chargeDialog);
         canvas.keyPressed(Config.KEY_FIRE);
         assertEquals(GameCanvas.SCENE_MENU, canvas.scene);
         // Reopening starts from zero sent messages, so a failed or cancelled order is not
         // counted.
         assertTrue(shown(open(0, "2")).contains("已成功发送0条"));
      }
   }

   void use(int offer) {
      // Builds a screen on the offer and calls useItem directly, returning to the current scene.
      new SmsShopScreen(canvas, offer, canvas.scene, canvas.scene).useItem();
   }

   @Test
   public void offersTakeEffect() {
      toBattle();
      use(0);
      assertEquals(101000, UnitStats.money);
      assertEquals(2, canvas.purchasePoints);
      assertNotNull(canvas.chargeDialog);
      canvas.keyPressed(Config.KEY_FIRE);
      assertNull(canvas.chargeDialog);
      use(1);
      String pill = String.valueOf(ItemTable.names.length - 1);
      // Items are parallel vectors of ids and counts: offer 1 gives a count of 3 for the last item
      // id.
      assertEquals("3", Inventory.items[1].elementAt(Inventory.items[0].indexOf(pill)));
      use(2);
      assertTrue(canvas.flyUnlocked);
      use(3);
      assertTrue(canvas.chestSkill && canvas.doubleExp);
      canvas.chestSkill = canvas.doubleExp = false;
      use(5);
      assertTrue(canvas.chestSkill && canvas.doubleExp);
      UnitStats.level[canvas.party.firstId] = 62;
      use(6);
      // Offer 6 lifts the first member from 62 to the maximum level and the other two to 6, and
      // the points reach 12.
      assertEquals(UnitStats.maxLevel, UnitStats.level[canvas.party.firstId]);
      assertEquals(6, UnitStats.level[canvas.party.secondId]);
      assertEquals(6, UnitStats.level[canvas.party.thirdId]);
      assertEquals(12, canvas.purchasePoints);
      assertNotNull(canvas.chargeDialog);

      canvas.chargeDialog = null;
      assertFalse(canvas.escapeAllowed);
      use(8);
      assertTrue(canvas.escapeAllowed);
      canvas.chargeDialog = null;
      // Waits up to 300 frames until the battle stops acting and moving, so the keys reach the
      // command menu.
      for(int i = 0; i < 300 && (canvas.battle.acting || canvas.battle.x_Move != 0); ++i) {
         frames(1);
      }
      // From 普通攻击 two to the right is 灭魂九天.
      canvas.keyPressed(Config.KEY_RIGHT);
      canvas.keyPressed(Config.KEY_RIGHT);
      canvas.keyPressed(Config.KEY_FIRE);
      frames(1);
      assertEquals(GameCanvas.SCENE_SMS, canvas.scene);
      // Choosing that skill in battle opens offer 7, set to return to the battle.
      assertEquals(7, canvas.sms.itemIndex);
      assertEquals(GameCanvas.SCENE_BATTLE, canvas.sms.returnScene);
   }

   @Test
   public void reviveAndKillOffersWinTheBattle() {
      // Offers 4 and 7, each on a fresh first battle; either must win it, ending in the menu with
      // progress 1.
      for(int offer = 4; offer <= 7; offer += 3) {
         BaseScreen.progress = GameProgress.progress = 0;
         toBattle();
         use(offer);
         for(int i = 0; i < 500 && canvas.scene != GameCanvas.SCENE_MENU; ++i) {
            frames(1);
         }
         assertEquals(GameCanvas.SCENE_MENU, canvas.scene);
         assertEquals(1, GameProgress.progress);
         canvas = new GameCanvas(midlet);
      }
   }
}
