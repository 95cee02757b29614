package unnamed;

import javax.microedition.lcdui.Font;

/**
 * Screen size and layout offsets, the font, key codes, touch areas and game-wide flags. The layout
 * is 240x320 and centred on the real screen by offsetX and offsetY.
 */
public final class Config {
   public static final int STATE_LOADING = 0;
   public static final int STATE_GAME = 1;
   public static final int KEY_UP = -1;
   public static final int KEY_DOWN = -2;
   public static final int KEY_LEFT = -3;
   public static final int KEY_RIGHT = -4;
   public static final int KEY_FIRE = -5;
   public static final int KEY_SOFT_LEFT = -6;
   public static final int KEY_SOFT_RIGHT = -7;
   public static final int KEY_NUM2 = '2';
   public static final int KEY_NUM4 = '4';
   public static final int KEY_NUM5 = '5';
   public static final int KEY_NUM6 = '6';
   public static final int KEY_NUM8 = '8';
   // Touch areas {x, y, width, height} in layout coordinates.
   public static final int[] AREA_UP = {80, 0, 80, 60};
   public static final int[] AREA_DOWN = {80, 230, 80, 60};
   public static final int[] AREA_LEFT = {0, 60, 80, 170};
   public static final int[] AREA_RIGHT = {160, 60, 80, 170};
   public static final int[] AREA_CENTER = {80, 60, 80, 170};
   public static final int[] AREA_SOFT_LEFT = {0, 290, 80, 30};
   public static final int[] AREA_SOFT_RIGHT = {160, 290, 80, 30};
   // ARGB panel colours; index 3 fills the stat panels.
   public static final int[] colors = {0xff000000, 0xffffffff, 0xa0000000, 0x80303060};
   public static int screenWidth = 240;
   public static int screenHeight = 320;
   public static int offsetX;
   public static int offsetY;
   public static int bottomOffset;
   public static Font font;
   public static boolean wideLayout = true;
   public static boolean killSkillEnabled = true;
   public static boolean soundEnabled = true;
   public static boolean paymentEnabled = true;
   public static int state = STATE_LOADING;
   public static int returnState = STATE_GAME;

   /**
    * Takes the real screen size and centres the 240x320 layout on it.
    */
   public static void init(int width, int height) {
      screenWidth = width;
      screenHeight = height;
      offsetX = (width - 240) / 2;
      offsetY = (height - 320) / 2;
      font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_MEDIUM);
   }
}
