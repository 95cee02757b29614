package unnamed;

import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen of the game; for the battle it holds the fighters and the state of the fight: the phase
 * (2 opening, 1 fighting, 0 over), the active hero, the action under way (actor, its target in
 * currentAction, actionPhase counting its frames), the damage on show and the battle messages,
 * shown one at a time while the fight waits.
 */
public class BaseScreen {
   public static int progress;
   public Renderable listener;
   public GameCanvas gameState;
   public BattleTarget[] targets;
   public BattleSlot[] slots;
   public int activeIndex;
   public char phase;
   public byte turn;
   public Object currentAction;
   public int actionPhase;
   public int actorX;
   public int actorY;
   public int actorStartX;
   public int actorStartY;
   public boolean acting = true;
   public AnimSprite actionEffect;
   public boolean shaking;
   public boolean flashing;
   public boolean bossFight;
   public boolean victory;
   public boolean finished;
   public Image background;
   public Image groundTile;
   public Image numberImage;
   /** The sprite every enemy is drawn with. */
   public AnimSprite enemySprite;
   /** The fighter whose action is under way or whose command is awaited. */
   public BattleTarget actor;
   /** Damage on top of the actor's attack (a skill's) for the action under way. */
   public int power;
   /** The fighter last hurt, its damage (-1 a miss) and the frames it still shows. */
   public BattleTarget damaged;
   public int damage;
   public int damageTime;
   /** The battle messages waiting, the first on show, and the frames it has shown. */
   public Vector messages = new Vector();
   public int messageTime;
   public String defeatMessage;
   public String[] rewardMessages;
   public String[] stateMessages;
   public String[] levelUpMessages;

   public BaseScreen() {
   }

   /**
    * A battle (only BattleScreen makes one): loads the background of BattleScreen.getBackgroundId(),
    * the ground tile, the digit strip and the enemy sprite.
    */
   public BaseScreen(GameCanvas gameState) {
      this.gameState = gameState;
      this.background = GfxUtil.loadImage("/fight/bg" + ((BattleScreen)this).getBackgroundId());
      this.groundTile = GfxUtil.loadImage("/fight/ground");
      this.numberImage = GfxUtil.loadImage("/ui/num");
      this.enemySprite = new AnimSprite("/npc/enemy.sprite", "/npc/enemy.png");
   }

   public final void setListener(Renderable listener) {
      this.listener = listener;
   }

   public final void setPhase(char phase, byte turn) {
      this.phase = phase;
      this.turn = turn;
   }

   public final int getMapId() {
      return this.gameState.mapId;
   }

   public final void setBattleStrings(String defeatMessage, String[] escapeMessages, String[] rewardMessages, String[] unusedMessages, String[] manaMessages, String[] stateMessages, String[] levelUpMessages, String comboText) {
      this.defeatMessage = defeatMessage;
      this.rewardMessages = rewardMessages;
      this.stateMessages = stateMessages;
      this.levelUpMessages = levelUpMessages;
   }

   /**
    * The start of the active hero's turn: a poisoned hero loses a tenth of its maximum hp (never
    * its last point) and one turn of the poison.
    */
   public final void startRound() {
      BattleTarget hero = this.targets[this.activeIndex];
      if(hero.statusTurns > 0) {
         --hero.statusTurns;
         this.showDamage(hero, Math.min(UnitStats.maxHp(hero.roleId) / 10, UnitStats.hp[hero.roleId] - 1));
         hero.hurt(this.damage);
      }
   }

   /**
    * The active hero's turn: one of the item is used up and its hp and mp are added, up to the
    * maxima.
    */
   public final void useItem(int itemId) {
      int role = this.targets[this.activeIndex].roleId;
      Inventory.isAvailable(itemId, true);
      UnitStats.hp[role] = Math.min(UnitStats.maxHp(role), UnitStats.hp[role] + ItemTable.parsedValues[itemId][0]);
      UnitStats.mp[role] = Math.min(UnitStats.maxMp(role), UnitStats.mp[role] + ItemTable.parsedValues[itemId][1]);
      this.acting = true;
   }

   /**
    * The active hero's turn: it spends the skill's mp and strikes an enemy with twice that on top
    * of its attack.
    */
   public final void useSkill(int skillId) {
      int role = this.targets[this.activeIndex].roleId;
      int cost = ShopLogic.skillCost(skillId, role, ShopLogic.getItemLevel(role, skillId));
      UnitStats.mp[role] -= cost;
      this.strike(this.pick(this.slots), cost * 2);
   }

   /**
    * Starts the actor's action on the target.
    */
   public final void strike(BattleTarget target, int power) {
      this.currentAction = target;
      this.power = power;
      this.actionPhase = 0;
      this.acting = true;
   }

   /**
    * A living fighter of the side, at random.
    */
   public final BattleTarget pick(BattleTarget[] side) {
      int living = 0;
      for(int i = 0; i < side.length; ++i) {
         if(!side[i].dead) {
            ++living;
         }
      }

      living = GfxUtil.random(0, living);
      for(int i = 0; ; ++i) {
         if(!side[i].dead && living-- == 0) {
            return side[i];
         }
      }
   }

   public final void showDamage(BattleTarget target, int damage) {
      this.damaged = target;
      this.damage = damage;
      this.damageTime = 10;
   }

   /**
    * The living fighters (the actor at actorX/actorY), the damage on show and the message on show
    * in a box, broken into lines that fit.
    */
   public final void paintFighters(Graphics g) {
      this.paintSide(g, this.targets);
      this.paintSide(g, this.slots);
      if(this.damageTime > 0) {
         if(this.damage < 0) {
            GfxUtil.drawString(g, "Miss", this.damaged.x, this.damaged.y - 64, 17, 0xffffff, 0);
         } else {
            GfxUtil.drawNumber(this.numberImage, g, this.damage, this.damaged.x, this.damaged.y - 60, 6, 7, false, false, 0);
         }
      }

      if(this.messages.size() > 0) {
         String text = (String)this.messages.elementAt(0);
         int y = 84;
         DrawUtil.drawFrame(g, 10, 80, 220, 3 * Config.font.getHeight() + 8, true);
         for(int start = 0, end = 1; end <= text.length(); ++end) {
            if(end == text.length() || Config.font.substringWidth(text, start, end + 1 - start) > 204) {
               GfxUtil.drawString(g, text.substring(start, end), 120, y, 17, 0xffffff, 0);
               start = end;
               y += Config.font.getHeight();
            }
         }

         DrawUtil.drawFrame(g, 10, 80, 220, 3 * Config.font.getHeight() + 8, false);
      }
   }

   private void paintSide(Graphics g, BattleTarget[] side) {
      for(int i = 0; i < side.length; ++i) {
         BattleTarget fighter = side[i];
         if(!fighter.dead) {
            // Sprites are 32 wide, centred on the fighter's x, their bottom on its y.
            fighter.sprite.setPosition((fighter == this.actor ? this.actorX : fighter.x) - 16, fighter == this.actor ? this.actorY : fighter.y);
            fighter.sprite.update();
            fighter.sprite.paint(g);
         }
      }
   }

   /**
    * Ends the message on show early; the next one waiting shows.
    */
   public final void skipMessage() {
      if(this.messages.size() > 0) {
         this.messages.removeElementAt(0);
         this.messageTime = 0;
      }
   }
}
