package unnamed;

import static org.junit.Assert.*;
import org.junit.Test;

public class LoadingScreenTest extends EmulatorTest {
   @Test
   public void loadingRisesToHundredThenBattle() {
      frames(1);
      assertEquals(3, BaseScreen.progress);
      frames(40);
      assertEquals(Config.STATE_GAME, Config.state);
      assertNotNull(canvas.battle);
   }
}
