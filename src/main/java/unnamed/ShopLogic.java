package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Skill levels per role, in the order of Catalog.itemIds: 0 is locked, else the level (1 to 10).
 */
public final class ShopLogic {
   public static int[][] levels = {{1, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 0, 0}, {1, 0, 0, 0, 0, 0}};

   /**
    * The row of the skill among the role's six, or -1.
    */
   public static int findItem(int role, int skillId) {
      for(int i = 0; i < 6; ++i) {
         if(Catalog.itemIds[role][i] == skillId) {
            return i;
         }
      }

      return -1;
   }

   public static boolean isUnlocked(int role, int skillId) {
      return getItemLevel(role, skillId) > 0;
   }

   public static int getItemLevel(int role, int skillId) {
      return levels[role][findItem(role, skillId)];
   }

   public static void unlockItem(int role, int skillId) {
      levels[role][findItem(role, skillId)] = 1;
   }

   public static void upgradeItem(int role, int index) {
      ++levels[role][index];
   }

   /**
    * The mp a skill takes: more for later rows and higher levels.
    */
   public static int skillCost(int skillId, int role, int level) {
      return 10 + findItem(role, skillId) * 6 + level * 2;
   }

   /**
    * The role's six skills, one 21-pixel row each: name, and level or locked.
    */
   public static void drawItemList(Graphics g, int role, Image words, Image icons, Image words1, Image digits, int x, int y) {
      for(int i = 0; i < 6; ++i) {
         int skillId = Catalog.itemIds[role][i];
         int color = isUnlocked(role, skillId) ? 0xffffff : 0x808080;
         GfxUtil.drawString(g, Catalog.items[skillId][1], x + 4, y + 21 * i + 3, 20, color, 0);
         GfxUtil.drawString(g, levels[role][i] > 0 ? "Lv" + levels[role][i] : "--", x + 113, y + 21 * i + 3, 24, color, 0);
      }
   }

   /**
    * The skill in the row: its description and mp cost.
    */
   public static void drawItemInfo(Graphics g, Image words1, Image digits, int role, int row, int x, int y, int gap) {
      int skillId = Catalog.itemIds[role][row];
      GfxUtil.drawString(g, Catalog.items[skillId][1] + ": " + Catalog.items[skillId][2], x, y, 20, 0xffff00, 0);
      GfxUtil.drawString(g, "内力消耗 " + skillCost(skillId, role, Math.max(1, levels[role][row])), x, y + Config.font.getHeight() + gap, 20, 0xffffff, 0);
   }
}
