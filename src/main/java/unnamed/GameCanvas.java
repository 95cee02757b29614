/*
 * Runs the whole game from one canvas, whose thread repaints roughly every 60 ms and whose paint
 * call also advances the game. The constructor centres the layout, fills the item table and
 * starting bag, and builds the party and menu host, then paints the loading screen. When
 * BaseScreen.progress reaches 100, paint frees the loader and startBattle switches Config.state to
 * the game. From then on, scene decides which of battle, menu host or SMS shop gets painted and
 * gets input. An open charge dialog overlays every scene and takes the next key or touch.
 */
package unnamed;

import java.io.InputStream;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;
import javax.microedition.midlet.MIDlet;

/**
 * The game: the canvas with its loop. Config.state is loading or game; in the game, scene is the
 * screen that shows and gets the keys: the battle, the menu or the SMS shop.
 */
public final class GameCanvas extends Canvas implements Runnable {
   public static final int SCENE_BATTLE = 0;
   public static final int SCENE_MENU = 1;
   public static final int SCENE_SMS = 2;
   public MIDlet midlet;
   public boolean running;
   public int scene = SCENE_BATTLE;
   public int returnScene = SCENE_MENU;
   public int mapId = BattleTextData.getMapEnemyTable()[0][0];
   public int battleType;
   public Party party;
   public LoadingScreen loading;
   public BattleScreen battle;
   public GameHost host;
   public SmsShopScreen sms;
   public ChargeDialog chargeDialog;
   public boolean escapeAllowed;
   public boolean flyUnlocked;
   public boolean chestSkill;
   public boolean doubleExp;
   public boolean paymentReady = true;
   public boolean soundOn = true;
   public int volume = 60;
   public int purchasePoints;

   public GameCanvas(MIDlet midlet) {
      this.midlet = midlet;
      this.setFullScreenMode(true);
      // Read after full-screen mode is set, so the size is the full screen's and the 240x320
      // layout is centred on it.
      Config.init(this.getWidth(), this.getHeight());
      // Item rows {icon, name, effect}: the numbers of the effect are hp then mp; the last row is
      // the soul pill.
      ItemTable.load(new String[][]{{"0", "金创药", "体力+120 内力+10"}, {"1", "回气丹", "体力+10 内力+60"}, {"2", "大还丹", "体力+400 内力+150"}, {"3", "神赋丸", "魂力+50000"}}, new int[][]{{50}, {60}, {300}, {0}});
      // The starting bag: two of item 0 and one each of items 1 and 2.
      Inventory.addItem("0");
      Inventory.addItem("0");
      Inventory.addItem("1");
      Inventory.addItem("2");
      this.party = new Party(0, 1, 2);
      this.host = new GameHost(this);
      Config.state = Config.STATE_LOADING;
      this.loading = new LoadingScreen();
   }

   public final void start() {
      this.running = true;
      new Thread(this).start();
   }

   public final void run() {
      while(this.running) {
         // serviceRepaints waits for paint to finish, so each pass of the loop gives one paint and
         // one battle update.
         this.repaint();
         this.serviceRepaints();
         try {
            Thread.sleep(60);
         } catch (InterruptedException e) {
            // An interrupt ends the loop and with it the game's frames.
            this.running = false;
         }
      }
   }

   /**
    * Sets up a battle: a stage battle when progress is a stage, else a random encounter on the
    * map; it goes back to the menu when it ends.
    */
   public final void startBattle() {
      // Each battle is a fresh BattleScreen, and the previous one is dropped.
      this.battle = new BattleScreen(this);
      this.battle.initTables();
      this.battle.textData.showBattleText();
      this.battle.createTargets();
      this.battle.bossFight = this.battle.isStageBattle();
      this.battle.loadSlots();
      this.battle.reset();
      this.battle.start();
      Config.state = Config.STATE_GAME;
      Config.returnState = Config.STATE_GAME;
      this.returnScene = SCENE_MENU;
      this.scene = SCENE_BATTLE;
      // When the battle is left for the menu, the host shows its list.
      this.host.nextScreen = 10;
   }

   /**
    * Opens the SMS shop on an offer; it goes back to scene x when it closes.
    */
   public final void changeScene(int offer, int x, int y, boolean flag) {
      this.sms = new SmsShopScreen(this, offer, x, y);
      this.sms.initShop();
      this.scene = SCENE_SMS;
   }

   /**
    * Plays /sound/id.wav once (or looping) at the volume.
    */
   public final void playSound(int id, int volume, int volume2, boolean loop) {
      try {
         InputStream in = this.getClass().getResourceAsStream("/sound/" + id + ".wav");
         // Any failure here, including a missing file or no audio support, lands in the empty
         // catch below.
         Player player = Manager.createPlayer(in, "audio/x-wav");
         player.realize();
         VolumeControl control = (VolumeControl)player.getControl("VolumeControl");
         // A player without volume control plays at its default level.
         if(control != null) {
            control.setLevel(volume);
         }

         // A loop count of -1 repeats the sound until the player is stopped.
         player.setLoopCount(loop ? -1 : 1);
         player.start();
      } catch (Exception e) {
         // A phone without sound plays nothing.
      }
   }

   protected final void paint(Graphics g) {
      g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
      if(Config.state == Config.STATE_LOADING) {
         this.loading.listener.paintLoadingScreen(g);
         // startBattle switches Config.state away from loading, so this branch runs only once and
         // the nulled loader is never painted again.
         if(BaseScreen.progress >= 100) {
            this.loading.releaseResources();
            this.loading = null;
            this.startBattle();
         }
      } else if(this.scene == SCENE_BATTLE) {
         // The battle advances one step for each frame painted.
         this.battle.update();
         this.battle.drawScene(g);
         this.battle.paintFighters(g);
         if(!this.battle.acting) {
            // Commands show only while no action or message is running.
            this.battle.drawUi(g);
         }
      } else if(this.scene == SCENE_MENU) {
         this.host.paint(g);
      } else {
         this.sms.paint(g);
      }

      // Painted last so that it sits over whichever scene is showing.
      if(this.chargeDialog != null) {
         this.chargeDialog.paint(g);
      }
   }

   protected final void keyPressed(int keyCode) {
      if(this.chargeDialog != null) {
         // The press only closes the dialog and reaches no scene.
         this.chargeDialog = null;
      } else if(Config.state == Config.STATE_GAME && this.scene == SCENE_BATTLE) {
         if(this.battle.acting) {
            // While an action runs, any key just ends the message on show.
            this.battle.skipMessage();
         } else {
            this.battle.onKeyPressed(keyCode);
         }
      } else if(Config.state == Config.STATE_GAME && this.scene == SCENE_MENU) {
         this.host.keyPressed(keyCode);
      } else if(Config.state == Config.STATE_GAME) {
         this.sms.keyPressed(keyCode);
      }
   }

   protected final void keyReleased(int keyCode) {
      // The battle takes no release events.
      if(Config.state == Config.STATE_GAME && this.scene == SCENE_MENU) {
         this.host.keyReleased(keyCode);
      } else if(Config.state == Config.STATE_GAME && this.scene == SCENE_SMS) {
         this.sms.keyReleased(keyCode);
      }
   }

   protected final void pointerPressed(int x, int y) {
      if(this.chargeDialog != null) {
         this.chargeDialog = null;
      } else if(Config.state == Config.STATE_GAME && this.scene == SCENE_BATTLE) {
         if(this.battle.acting) {
            this.battle.skipMessage();
         } else {
            this.battle.onPointerPressed(x, y);
         }
      } else if(Config.state == Config.STATE_GAME && this.scene == SCENE_MENU) {
         this.host.pointerPressed(x, y);
      } else if(Config.state == Config.STATE_GAME) {
         this.sms.pointerPressed(x, y);
      }
   }

   protected final void pointerReleased(int x, int y) {
      if(Config.state == Config.STATE_GAME && this.scene == SCENE_MENU) {
         this.host.pointerReleased(x, y);
      } else if(Config.state == Config.STATE_GAME && this.scene == SCENE_SMS) {
         this.sms.pointerReleased(x, y);
      }
   }

   protected final void sizeChanged(int width, int height) {
      // Re-centres the layout for the new size and fetches the font again.
      Config.init(width, height);
   }
}
