package unnamed;

/**
 * A hero in battle, by role id.
 */
public class BattleTarget {
   public BaseScreen battle;
   public int roleId;
   public int x;
   public int y;
   public boolean dead;
   public int statusType;
   public int statusTurns;

   public BattleTarget(BaseScreen battle, int roleId, int x, int y) {
      this.battle = battle;
      this.roleId = roleId;
      this.x = x;
      this.y = y;
   }

   public void revive() {
   }
}
