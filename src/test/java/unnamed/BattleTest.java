/*
 * Plays battles frame by frame through the canvas. fight swaps in a chosen enemy lineup; ready and
 * play step frames until a hero waits for a command or the battle is left; keys presses one key
 * per frame. Tests set UnitStats, Inventory and GameProgress statics before a battle, then check
 * turn order, damage, mp, items, rewards and the scene gone back to against numbers worked from
 * the UnitStats formulas.
 */
package unnamed;

import static org.junit.Assert.*;
import java.util.Vector;
import org.junit.Test;

public class BattleTest extends EmulatorTest {
   BattleScreen b;

   /** The first battle against the given enemies (each with hp), up to the first hero's command. */
   void fight(int hp, int... ids) {
      toBattle();
      b = canvas.battle;
      b.slots = new BattleSlot[ids.length];
      for(int i = 0; i < ids.length; ++i) {
         // (60, 232) is the single-slot position that getPositionsForCount(1) gives.
         b.slots[i] = new BattleSlot(b, ids[i], 60, 232);
         b.slots[i].hp = hp;
      }
      ready();
   }

   /** Frames until the active hero waits for a command (or the battle is left). */
   void ready() {
      frames(2);
      // The 500-frame cap makes a stuck battle fail its assertions instead of hanging the test.
      for(int i = 0; i < 500 && canvas.scene == GameCanvas.SCENE_BATTLE && (b.acting || b.x_Move != 0); ++i) {
         frames(1);
      }
   }

   void keys(int... codes) {
      for(int code : codes) {
         canvas.keyPressed(code);
         frames(1);
      }
   }

   /** Every hero attacks, keys end the messages, until the battle is left. */
   void play() {
      for(int i = 0; i < 2000 && canvas.scene == GameCanvas.SCENE_BATTLE; ++i) {
         keys(Config.KEY_FIRE);
      }
   }

   void evade(int bonus) {
      for(int i = 0; i < 4; ++i) {
         UnitStats.evadeBonus[i] = bonus;
      }
   }

   int lost() {
      int lost = 0;
      // Only the three heroes in battle count; 0 means none has lost hp.
      for(int i = 0; i < 3; ++i) {
         lost += UnitStats.maxHp(i) - UnitStats.hp[i];
      }
      return lost;
   }

   @Test
   public void attackHurtsAnEnemyThenTurnsGoBySpeedAndEnemiesAct() {
      // evadeRate becomes 5 - 5 = 0, so no attack is evaded and the hp checks are steady.
      evade(-5);
      fight(1000, 54);
      // Hero 2 has speed 14, above 12 and 10, so it gets the first command.
      assertEquals(2, b.activeIndex);
      assertFalse(b.acting);
      keys(Config.KEY_FIRE);
      ready();
      assertTrue(b.slots[0].hp < 1000);
      assertEquals(0, b.activeIndex);
      assertEquals(0, lost());
      keys(Config.KEY_FIRE);
      ready();
      assertEquals(1, b.activeIndex);
      keys(Config.KEY_FIRE);
      ready();
      assertEquals(2, b.activeIndex);
      assertTrue(lost() > 0);
   }

   @Test
   public void fasterFightersActFirst() {
      // Speed 16 outruns the 14 of hero 2, so after the enemy's move hero 1 is first to wait for a
      // command.
      UnitStats.speed[1] = 16;
      evade(100);
      toBattle();
      b = canvas.battle;
      b.slots = new BattleSlot[]{new BattleSlot(b, 53, 60, 232)};
      frames(2);
      assertSame(b.slots[0], b.actor);
      assertTrue(b.acting);
      ready();
      assertEquals(1, b.activeIndex);
   }

   @Test
   public void skillIsRefusedWhenLockedOrShortOfMpElseSpendsMpAndHurts() {
      fight(1000, 54);
      keys(Config.KEY_LEFT, Config.KEY_FIRE);
      // The second row is locked (level 0), so firing on it leaves the menu and mp untouched.
      assertEquals(2, b.curActionVec);
      keys(Config.KEY_DOWN, Config.KEY_FIRE, Config.KEY_UP);
      assertEquals(2, b.curActionVec);
      assertEquals(UnitStats.maxMp(2), UnitStats.mp[2]);
      assertFalse(b.acting);
      // Row 0 at level 1 costs 10 + 0 * 6 + 1 * 2 = 12 mp, so 11 is refused and 50 leaves 38.
      UnitStats.mp[2] = 11;
      keys(Config.KEY_FIRE);
      assertEquals(7, b.curActionVec);
      keys(Config.KEY_FIRE);
      assertEquals(2, b.curActionVec);
      UnitStats.mp[2] = 50;
      keys(Config.KEY_FIRE);
      assertEquals(50 - 12, UnitStats.mp[2]);
      assertTrue(b.acting);
      ready();
      int hurt = 1000 - b.slots[0].hp;
      // 24 is attack(2) at level 1 (20 + 1 * 4); the doubled value allows for a crit.
      assertTrue(hurt == 23 + 24 || hurt == 2 * (23 + 24));
   }

   @Test
   public void itemsNeedOneHeldRefuseTheSoulPillAndApplyTheirEffect() {
      Inventory.items = new Vector[]{new Vector(), new Vector()};
      fight(1000, 54);
      keys(Config.KEY_RIGHT, Config.KEY_FIRE, Config.KEY_FIRE);
      assertEquals(4, b.curActionVec);
      assertFalse(b.acting);
      Inventory.addItem("3");
      keys(Config.KEY_FIRE);
      assertEquals(9, b.curActionVec);
      keys(Config.KEY_FIRE);
      assertEquals(4, b.curActionVec);
      // The soul pill, refused, is still held; isAvailable with use false checks without taking
      // one.
      assertTrue(Inventory.isAvailable(3, false));
      Inventory.items = new Vector[]{new Vector(), new Vector()};
      Inventory.addItem("0");
      Inventory.addItem("0");
      UnitStats.hp[2] = 5;
      keys(Config.KEY_FIRE);
      // 5 + 120 stays under maxHp(2) of 130 at level 1, and two pills held become one.
      assertEquals(125, UnitStats.hp[2]);
      assertEquals("1", Inventory.items[1].elementAt(0));
      assertTrue(b.acting);
      ready();
      assertEquals(0, b.activeIndex);
   }

   @Test
   public void killAllNeedsItsTimeAndNoStageThenOpensTheSmsOfferWhichWins() {
      fight(1000, 54);
      keys(Config.KEY_RIGHT, Config.KEY_RIGHT, Config.KEY_FIRE);
      assertEquals(5, b.curActionVec);
      keys(Config.KEY_FIRE);
      assertEquals(0, b.curActionVec);
      // Without escapeAllowed the command falls back to 0. With it but at story progress 2 it
      // stays on 5 and the battle goes on; only at progress 0 does it open SMS offer 7.
      canvas.escapeAllowed = true;
      GameProgress.progress = 2;
      keys(Config.KEY_FIRE);
      assertEquals(5, b.curActionVec);
      assertEquals(GameCanvas.SCENE_BATTLE, canvas.scene);
      keys(Config.KEY_FIRE);
      GameProgress.progress = 0;
      keys(Config.KEY_FIRE);
      assertEquals(GameCanvas.SCENE_SMS, canvas.scene);
      assertEquals(7, canvas.sms.itemIndex);
      // useItem is called directly, in place of a sent message, to apply the offer.
      canvas.sms.useItem();
      canvas.chargeDialog = null;
      canvas.scene = GameCanvas.SCENE_BATTLE;
      play();
      assertEquals(GameCanvas.SCENE_MENU, canvas.scene);
      assertEquals(1, GameProgress.progress);
      assertEquals(15, UnitStats.exp[0]);
   }

   @Test
   public void shopCommandGoesBackToTheMenu() {
      fight(1000, 54);
      keys(Config.KEY_LEFT, Config.KEY_LEFT, Config.KEY_FIRE);
      assertEquals(GameCanvas.SCENE_MENU, canvas.scene);
      assertEquals(Config.STATE_GAME, Config.state);
   }

   @Test
   public void victoryGivesRewardsMovesTheStoryOnAndGoesBackToTheMenu() {
      canvas.doubleExp = true;
      fight(1, 54, 64);
      for(int i = 0; i < 100 && !b.finished; ++i) {
         keys(Config.KEY_FIRE);
      }
      frames(1);
      assertTrue(b.victory);
      assertEquals("<战斗胜利>", b.messages.elementAt(0));
      assertEquals("获得经验:120", b.messages.elementAt(1));
      assertEquals("获得魂力:80", b.messages.elementAt(2));
      assertEquals("获得银两:40", b.messages.elementAt(3));
      assertEquals("升到2级", b.messages.elementAt(4));
      play();
      assertEquals(GameCanvas.SCENE_MENU, canvas.scene);
      assertEquals(1, GameProgress.progress);
      // 1000 starting money plus 40 silver, and 500 plus 80 soul power for role 1.
      assertEquals(1040, UnitStats.money);
      assertEquals(580, UnitStats.gold[1]);
      assertEquals(2, UnitStats.level[0]);
      // maxExp(0) at level 1 is 63 + 1 * 1 * 20 = 83, which the level-up takes from the 120
      // gained.
      assertEquals(120 - 83, UnitStats.exp[0]);
   }

   @Test
   public void levelUpsTakeTheirExpUpToTheMaximumLevel() {
      UnitStats.exp[2] = 220;
      UnitStats.level[1] = UnitStats.maxLevel;
      UnitStats.exp[1] = 1000000;
      fight(1, 54);
      play();
      assertEquals(3, UnitStats.level[2]);
      // Two levels take maxExp at level 1 (83) and at level 2 (63 + 4 * 20 = 143) from 220 + 15.
      assertEquals(220 + 15 - 83 - 143, UnitStats.exp[2]);
      assertEquals(UnitStats.maxLevel, UnitStats.level[1]);
      // At maxLevel, exp keeps growing with no level taken.
      assertEquals(1000015, UnitStats.exp[1]);
      assertEquals(1, UnitStats.level[0]);
   }

   @Test
   public void stageDefeatShowsItsLineRestoresThePartyAndKeepsTheStory() {
      GameProgress.progress = 98;
      evade(-5);
      // With 1 hp each and no evades, the party loses the stage fight.
      UnitStats.hp = new int[]{1, 1, 1, 1};
      toBattle();
      b = canvas.battle;
      assertTrue(b.bossFight);
      assertEquals(31, b.slots[0].roleId);
      assertEquals(32, b.slots[2].roleId);
      frames(1);
      assertEquals("龙啸杀手: 竟敢擅闯密道，你们今日别想出去了！", b.messages.elementAt(0));
      for(int i = 0; i < 500 && !b.finished; ++i) {
         keys(Config.KEY_FIRE);
      }
      frames(1);
      assertFalse(b.victory);
      assertEquals("<战斗失败>", b.messages.elementAt(0));
      assertEquals("龙啸杀手: 你妹的！就这点能耐也敢放狠话，坑爹啊！", b.messages.elementAt(2));
      play();
      assertEquals(GameCanvas.SCENE_MENU, canvas.scene);
      // After the defeat every hero is back to full hp, and progress stays at 98.
      assertEquals(0, lost());
      assertFalse(b.targets[0].dead);
      assertEquals(98, GameProgress.progress);
   }

   @Test
   public void critDoublesAndEvadeMisses() {
      UnitStats.critBonus[2] = 100;
      evade(100);
      fight(1000, 54);
      keys(Config.KEY_FIRE);
      ready();
      // Crit bonus 100 doubles the hit; the enemies' evade bonus of 100 then makes their attacks
      // miss.
      assertEquals(1000 - 2 * (24 - 1), b.slots[0].hp);
      keys(Config.KEY_FIRE);
      ready();
      keys(Config.KEY_FIRE);
      ready();
      assertEquals(0, lost());
      assertEquals(-1, b.damage);
   }

   @Test
   public void enemyPoisonSparesAMaxedOutHeroAndCostsHpEachTurn() {
      evade(-5);
      // maxedOut on every hero keeps enemy poison from landing during the first three rounds.
      UnitStats.maxedOut = new boolean[]{true, true, true, true};
      fight(100000, 54);
      for(int i = 0; i < 3; ++i) {
         keys(Config.KEY_FIRE);
         ready();
      }
      assertTrue(lost() > 0);
      for(int i = 0; i < 3; ++i) {
         assertEquals(0, b.targets[i].statusTurns);
      }
      UnitStats.maxedOut = new boolean[4];
      b.targets[0].statusTurns = 3;
      UnitStats.hp[0] = 100;
      keys(Config.KEY_FIRE);
      ready();
      assertEquals(0, b.activeIndex);
      // One turn of poison costs hero 0 13 hp and one of its 3 turns.
      assertEquals(87, UnitStats.hp[0]);
      assertEquals(2, b.targets[0].statusTurns);
      keys(Config.KEY_FIRE);
      ready();
      keys(Config.KEY_FIRE);
      ready();
      // With maxedOut cleared, a sum above 2 needs a new poisoning.
      assertTrue(b.targets[0].statusTurns + b.targets[1].statusTurns + b.targets[2].statusTurns > 2);
   }

   @Test
   public void fightersStandWhereThePositionTablesSay() {
      toBattle();
      b = canvas.battle;
      assertEquals(209, b.targets[2].x);
      assertEquals(296, b.targets[2].y);
      int[][] p = BattleTextData.getPositionsForCount(b.slots.length);
      assertEquals(p[0][0], b.slots[0].x);
      assertEquals(p[0][1], b.slots[0].y);
      canvas.party.third = null;
      canvas.battleType = 3;
      // With battleType 3, the hero positions follow how many party sprites remain set.
      assertArrayEquals(new int[][]{{199, 180}, {179, 284}}, b.textData.getPlayerPositions());
      canvas.party.second = null;
      assertArrayEquals(new int[][]{{189, 232}}, b.textData.getPlayerPositions());
      assertArrayEquals(new int[][]{{60, 232}}, BattleTextData.getPositionsForCount(1));
      assertArrayEquals(new int[][]{{50, 180}, {50, 284}}, BattleTextData.getPositionsForCount(2));
      assertArrayEquals(new int[][]{{40, 168}, {65, 232}, {40, 296}}, BattleTextData.getPositionsForCount(3));
   }

   @Test
   public void stageAndMapLineups() {
      GameProgress.progress = 2;
      toBattle();
      b = canvas.battle;
      assertTrue(b.bossFight);
      b.loadSlotsForStage();
      assertEquals(3, b.slots.length);
      assertEquals(2, b.slots[0].roleId);
      assertEquals(1, b.slots[1].roleId);
      GameProgress.progress = 0;
      b.loadSlotsForStage();
      assertTrue(b.slots[0].roleId >= 54 && b.slots[0].roleId <= 56);
      for(int i = 0; i < 20; ++i) {
         b.loadLayout();
         // Map layouts, drawn at random, are repeated to cover 1 to 3 slots of roles 0 to 9.
         assertTrue(b.slots.length >= 1 && b.slots.length <= 3 && b.slots[0].roleId <= 9);
      }
   }

   @Test
   public void statusBarsShowHpAndMpAsTheirShareOf63Pixels() {
      fight(500, 0);
      // A solid 63 by 6 green image is used so the green pixels counted are only the drawn parts
      // of it.
      b.toukuang = solid(0x00ff00, 63, 6);
      for(int i = 0; i < 3; ++i) {
         UnitStats.hp[i] = 65;
         UnitStats.mp[i] = 36;
      }
      frames(1);
      // hp 65 of 130 and mp 36 of 73 are 31 pixels each, two rows high, for each of three heroes
      assertEquals(3 * 2 * (31 + 31), count(0x00ff00, 0, 0, 240, 320));
   }
}
