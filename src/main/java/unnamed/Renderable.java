package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * What paints a screen while it loads; BaseScreen.listener holds one.
 */
public interface Renderable {
   void paintLoadingScreen(Graphics graphics);
}
