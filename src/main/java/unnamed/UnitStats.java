package unnamed;

/**
 * Per-role stats for the four roles (ids 0 to 3), the party's silver and the level cap. Maxima and
 * combat values are worked out from the level and the 武魂 bonuses; every maximum is at least 63.
 */
public final class UnitStats {
   public static final int maxLevel = 65;
   public static int money;
   public static int[] level;
   public static int[] hp;
   public static int[] mp;
   public static int[] exp;
   public static int[] speed;
   public static int[] gold;
   public static int[] attackBonus;
   public static int[] defenseBonus;
   public static int[] critBonus;
   public static int[] evadeBonus;
   public static boolean[] maxedOut;

   static {
      reset();
   }

   /**
    * The stats of a new game.
    */
   public static void reset() {
      money = 1000;
      level = new int[]{1, 1, 1, 1};
      speed = new int[]{12, 10, 14, 8};
      exp = new int[4];
      gold = new int[]{500, 500, 500, 500};
      attackBonus = new int[4];
      defenseBonus = new int[4];
      critBonus = new int[4];
      evadeBonus = new int[4];
      maxedOut = new boolean[4];
      hp = new int[4];
      mp = new int[4];
      for(int i = 0; i < 4; ++i) {
         hp[i] = maxHp(i);
         mp[i] = maxMp(i);
      }
   }

   public static int getLevel(int role) {
      return level[role];
   }

   public static int maxHp(int role) {
      return 100 + level[role] * 30;
   }

   public static int maxMp(int role) {
      return 63 + level[role] * 10;
   }

   public static int maxExp(int role) {
      return 63 + level[role] * level[role] * 20;
   }

   public static int attack(int role) {
      return 20 + level[role] * 4 + attackBonus[role];
   }

   public static int defense(int role) {
      return 8 + level[role] * 2 + defenseBonus[role];
   }

   public static int critRate(int role) {
      return 5 + critBonus[role];
   }

   public static int evadeRate(int role) {
      return 5 + evadeBonus[role];
   }

   /**
    * Raises the role one level, up to maxLevel, with one more speed and hp and mp refilled.
    */
   public static void levelUp(int role) {
      if(level[role] < maxLevel) {
         ++level[role];
         ++speed[role];
         hp[role] = maxHp(role);
         mp[role] = maxMp(role);
      }
   }
}
