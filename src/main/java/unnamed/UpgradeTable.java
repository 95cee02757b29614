package unnamed;

/**
 * Prices of the skill shop and the 武魂 tiers with their bonuses.
 */
public final class UpgradeTable {
   public int[][] unlockCosts = new int[6][2];
   public int upgradeCostFactor;
   public int costPerLevel;
   public int[][] bonuses = new int[10][4];
}
