package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * A screen of the game; for the battle it holds the fighters and the state of the fight.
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
   public ScrollPanel actionEffect;
   public boolean shaking;
   public boolean flashing;
   public boolean bossFight;
   public boolean victory;
   public boolean finished;
   public Image background;
   public Image groundTile;
   public Image numberImage;

   public BaseScreen() {
   }

   public BaseScreen(GameCanvas gameState) {
      this.gameState = gameState;
   }

   public final void setListener(Renderable listener) {
      this.listener = listener;
   }

   public final void setPhase(char phase, byte turn) {
      this.phase = phase;
      this.turn = turn;
   }

   public final int getSkillId() {
      return this.gameState.mapId;
   }

   public final void setBattleStrings(String defeatMessage, String[] escapeMessages, String[] rewardMessages, String[] unusedMessages, String[] manaMessages, String[] stateMessages, String[] levelUpMessages, String comboText) {
   }

   public final void startRound() {
   }

   public final void useItem(int itemId) {
   }

   public final void useSkill(int skillId) {
   }

   public final void paintFighters(Graphics g) {
   }

   public final void skipMessage() {
   }
}
