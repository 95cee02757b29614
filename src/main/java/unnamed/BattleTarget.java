package unnamed;

/**
 * A hero in battle, by role id: its stats are the role's in UnitStats. statusTurns counts the turns
 * of its status left (statusType 0: poison).
 */
public class BattleTarget {
   public BaseScreen battle;
   public int roleId;
   public int x;
   public int y;
   public boolean dead;
   public int statusType;
   public int statusTurns;
   /** A copy of the party member's sprite (the shared enemy sprite for an enemy). */
   public AnimSprite sprite;

   public BattleTarget(BaseScreen battle, int roleId, int x, int y) {
      this.battle = battle;
      this.roleId = roleId;
      this.x = x;
      this.y = y;
      Party party = battle.gameState.party;
      this.sprite = new AnimSprite(this instanceof BattleSlot ? battle.enemySprite : roleId == party.firstId ? party.first : roleId == party.secondId ? party.second : party.third);
   }

   public int speed() {
      return UnitStats.speed[this.roleId];
   }

   public int attack() {
      return UnitStats.attack(this.roleId);
   }

   public int defense() {
      return UnitStats.defense(this.roleId);
   }

   public int critRate() {
      return UnitStats.critRate(this.roleId);
   }

   public int evadeRate() {
      return UnitStats.evadeRate(this.roleId);
   }

   /**
    * Takes the damage; at 0 hp the fighter is dead.
    */
   public void hurt(int damage) {
      UnitStats.hp[this.roleId] = Math.max(0, UnitStats.hp[this.roleId] - damage);
      this.dead = UnitStats.hp[this.roleId] == 0;
   }

   /**
    * Back on its feet with full hp and mp and no status.
    */
   public void revive() {
      this.dead = false;
      this.statusTurns = 0;
      UnitStats.hp[this.roleId] = UnitStats.maxHp(this.roleId);
      UnitStats.mp[this.roleId] = UnitStats.maxMp(this.roleId);
   }
}
