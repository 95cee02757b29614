package unnamed;

/**
 * An enemy in battle, by id.
 */
public final class BattleSlot extends BattleTarget {
   public int state;
   public int deadState;

   public BattleSlot(BaseScreen battle, int id, int x, int y) {
      super(battle, id, x, y);
   }
}
