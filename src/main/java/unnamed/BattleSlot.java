package unnamed;

/**
 * An enemy in battle, by id. Its stats come from its level, id % 54 / 5 + 1 (ids from 54 up are
 * the maps' enemies, 1 to 53 the stages' in story order): hp 40 + 20 * level, attack 12 + 4 * level,
 * defence 2 * level, speed 6 + level; it crits at 5% and never evades. Beaten, it gives 15 exp, 20
 * soul power and 10 silver a level. An enemy whose id is a multiple of 3 poisons whom it hits.
 */
public final class BattleSlot extends BattleTarget {
   /** 0 while it fights, deadState once it has fallen. */
   public int state;
   public int deadState = 1;
   public int level;
   public int hp;

   public BattleSlot(BaseScreen battle, int id, int x, int y) {
      super(battle, id, x, y);
      this.level = id % 54 / 5 + 1;
      this.hp = 40 + 20 * this.level;
   }

   public final int speed() {
      return 6 + this.level;
   }

   public final int attack() {
      return 12 + 4 * this.level;
   }

   public final int defense() {
      return 2 * this.level;
   }

   public final int critRate() {
      return 5;
   }

   public final int evadeRate() {
      return 0;
   }

   public final void hurt(int damage) {
      this.hp = Math.max(0, this.hp - damage);
      if(this.hp == 0) {
         this.dead = true;
         this.state = this.deadState;
      }
   }
}
