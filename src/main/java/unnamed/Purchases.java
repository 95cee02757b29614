package unnamed;

/**
 * The 武魂 tiers bought, ten per role.
 */
public final class Purchases {
   public static boolean[][] unlocked = new boolean[4][10];
}
