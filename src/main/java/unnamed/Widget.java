/*
 * Base type for anything that is advanced by update and drawn by paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public abstract class Widget {
	
	public abstract void update();
	
	public abstract void paint(Graphics g);
	
}
