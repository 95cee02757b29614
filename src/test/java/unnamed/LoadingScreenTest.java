/*
 * Drives the loading screen until it hands over to the first battle, and samples its random tip.
 */
package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;

public class LoadingScreenTest extends EmulatorTest {
   @Test
   public void progressDrivesTheBarAndCarThenTheFirstBattleStarts() {
      frames(10);
      // Progress gains 3 a frame: 10 frames give 30, 33 give 99, and the 34th stops at 100 and
      // starts the battle; the car sits at 64 - 16 = 48.
      assertEquals(30, BaseScreen.progress);
      assertEquals(240 * 27 / 100 - 16, canvas.loading.loadingSprite.x);
      frames(23);
      assertEquals(99, BaseScreen.progress);
      assertEquals(Config.STATE_LOADING, Config.state);
      frames(1);
      assertEquals(100, BaseScreen.progress);
      assertEquals(Config.STATE_GAME, Config.state);
      assertEquals(GameCanvas.SCENE_BATTLE, canvas.scene);
      assertNotNull(canvas.battle);
   }

   @Test
   public void killSkillTipOnlyWhileTheSkillIsEnabled() {
      boolean seen = false;
      try {
         for(int i = 0; i < 300; ++i) {
            Config.killSkillEnabled = i < 150;
            // Of the 12 tips, index 8 may only appear while the kill skill is enabled.
            int tip = new LoadingScreen().tipIndex;
            assertTrue(tip >= 0 && tip < 12);
            seen |= tip == 8;
            assertTrue(Config.killSkillEnabled || tip != 8);
         }
      } finally {
         Config.killSkillEnabled = true;
      }
      assertTrue(seen);
   }
}
