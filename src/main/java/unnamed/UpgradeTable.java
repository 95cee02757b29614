package unnamed;

/**
 * Prices of the skill shop and the 武魂 tiers with their bonuses.
 */
public final class UpgradeTable {
   /**
    * Per skill row: {required level, price in soul power}.
    */
   public int[][] unlockCosts = {{1, 0}, {3, 200}, {6, 400}, {10, 700}, {15, 1000}, {20, 1500}};
   public int upgradeCostFactor = 100;
   public int costPerLevel = 300;
   /**
    * Per tier: {attack, defense, crit %, evade %}.
    */
   public int[][] bonuses = new int[10][4];

   /**
    * Tier n (1 to 10) adds 5n attack, 3n defense and 1% crit and evade.
    */
   public UpgradeTable() {
      for(int i = 0; i < 10; ++i) {
         this.bonuses[i] = new int[]{5 * (i + 1), 3 * (i + 1), 1, 1};
      }
   }
}
