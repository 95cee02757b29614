/*
 * Draws a loading screen: a black background, two thin rules near the bottom, a bar between them
 * whose width follows progress, an animated sprite riding the bar's leading edge, a randomly
 * chosen tip centered near the top, and a percentage label at the bottom right. The constructor
 * picks a random sprite variant and tip, and each paintLoadingScreen call both draws and advances
 * progress, so the bar moves at the paint rate. After releaseResources, paint must not be called,
 * because it dereferences tips and loadingSprite.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LoadingScreen extends BaseScreen implements Renderable {
   public String hint = " ";
   /**
    * Each entry holds one or two lines of tip text; paint always draws the first line and draws
    * the second only when it exists.
    */
   public String[][] tips = new String[][]{{"按7键打开地图."}, {"按9键使用", "龙舞九天."}, {"关闭音乐能够", "提高游戏运行速度."}, {"武魂第10级", "免疫一切异常状态."}, {"技能等级越高越给力."}, {"武魂修炼,天下无双!"}, {"身法影响战斗", "时的出手顺序."}, {"注意及时更换装备."}, {"灭魂九天", "秒杀一切敌人."}, {"魂力用来修炼", "武魂和技能."}, {"经常存档,避免悲剧."}, {"触发剧情会自动加满", "人物的体力与内力."}};
   public AnimSprite loadingSprite;
   public int tipIndex;

   public LoadingScreen() {
      // The screen registers itself as its own listener, and releaseResources clears that link.
      this.setListener(this);
      int variant = GfxUtil.random(0, 3);
      this.loadingSprite = new AnimSprite("/other/che" + variant + ".sprite", "/other/che" + variant + ".png");
      this.loadingSprite.setAnimation(3);
      this.tipIndex = GfxUtil.random(0, this.tips.length);
      // The kill-all tip is only shown when that skill is available.
      if(!Config.killSkillEnabled && this.tipIndex == 8) {
         this.tipIndex = 5;
      }

   }

   /**
    * Each reference is nulled behind a null check, so a second call does nothing.
    */
   public final void releaseResources() {
      if(super.listener != null) {
         super.listener = null;
      }

      if(this.tips != null) {
         for(int i = 0; i < this.tips.length; ++i) {
            this.tips[i] = null;
         }

         this.tips = null;
      }

      if(this.hint != null) {
         this.hint = null;
      }

      if(this.loadingSprite != null) {
         this.loadingSprite.image = null;
         this.loadingSprite = null;
      }

   }

   public final void paintLoadingScreen(Graphics graphics) {
      graphics.setColor(0);
      graphics.fillRect(0, 0, Config.screenWidth, Config.screenHeight);
      graphics.setColor(3355443);
      // Rows are measured up from the bottom: an 8-pixel margin, one font height and 5 more pixels
      // give a base row y0. The rules sit at y0 and y0-3, and the bar fills the two rows between
      // them.
      graphics.fillRect(0, Config.screenHeight - 8 - Config.font.getHeight() - 5, Config.screenWidth, 1);
      graphics.fillRect(0, Config.screenHeight - 8 - Config.font.getHeight() - 5 - 3, Config.screenWidth, 1);
      // Progress is treated as a percentage of the screen width, so 100% fills the screen.
      int barWidth = Config.screenWidth * progress / 100;
      graphics.setColor(10066329);
      graphics.fillRect(0, Config.screenHeight - 8 - Config.font.getHeight() - 5 - 1, barWidth, 1);
      graphics.setColor(13421772);
      graphics.fillRect(0, Config.screenHeight - 8 - Config.font.getHeight() - 5 - 2, barWidth, 1);
      // The sprite sits 16 pixels left of the bar's end and 2 pixels above its upper row; for
      // example, a 240-pixel screen at 50% gives a barWidth of 120, which puts the sprite at x
      // 104.
      this.loadingSprite.setPosition(barWidth - 16, Config.screenHeight - 8 - Config.font.getHeight() - 5 - 2 - 2);
      this.loadingSprite.update();
      this.loadingSprite.paint(graphics);
      graphics.setColor(16777215);
      // Anchor 17 is HCENTER|TOP, so each line is centered on x; the second line goes one font
      // height plus 5 pixels lower.
      graphics.drawString(this.tips[this.tipIndex][0], Config.screenWidth >> 1, 50, 17);
      if(this.tips[this.tipIndex].length > 1) {
         graphics.drawString(this.tips[this.tipIndex][1], Config.screenWidth >> 1, 50 + Config.font.getHeight() + 5, 17);
      }

      // Progress advances after the bar is drawn, so the label shows the new value. Starting from
      // 0, 33 paints reach 99 and the 34th clamps 102 to 100.
      progress += 3;
      if(progress > 100) {
         progress = 100;
      }

      graphics.drawString("加载中..." + progress + "%", Config.screenWidth - 8, Config.screenHeight - 8, 40);
   }
}
