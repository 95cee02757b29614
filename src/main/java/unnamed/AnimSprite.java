package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * An animated sprite: a PNG and a .sprite file. The .sprite file is plain text, one entry a line:
 * "f x y w h" adds a frame (a rectangle of the PNG) and "a i j ..." adds an animation (frame
 * numbers in order). The sprite is drawn with its frame's left edge at x and bottom at y.
 */
public final class AnimSprite extends Widget {
   public Image image;
   public boolean looping;
   public int[][] frames;
   public int[][] animations;
   public int animation;
   public int step;
   public int x;
   public int y;

   public AnimSprite(String spritePath, String imagePath) {
      this.image = GfxUtil.loadImage(imagePath.substring(0, imagePath.length() - 4));
      Vector frameList = new Vector();
      Vector animationList = new Vector();
      StringBuffer line = new StringBuffer();
      try {
         InputStream in = this.getClass().getResourceAsStream(spritePath);
         for(int c = in.read(); ; c = in.read()) {
            if(c == '\n' || c == -1) {
               int[] numbers = parseNumbers(line.toString().substring(line.length() > 0 ? 1 : 0));
               if(line.length() > 0 && line.charAt(0) == 'f') {
                  frameList.addElement(numbers);
               } else if(line.length() > 0 && line.charAt(0) == 'a') {
                  animationList.addElement(numbers);
               }

               line.setLength(0);
               if(c == -1) {
                  break;
               }
            } else if(c != '\r') {
               line.append((char)c);
            }
         }

         in.close();
      } catch (IOException e) {
         throw new RuntimeException("bad sprite " + spritePath);
      }

      this.frames = new int[frameList.size()][];
      frameList.copyInto(this.frames);
      this.animations = new int[animationList.size()][];
      animationList.copyInto(this.animations);
   }

   /**
    * A sprite sharing another's image, frames and animations, with its own position and state.
    */
   public AnimSprite(AnimSprite other) {
      this.image = other.image;
      this.frames = other.frames;
      this.animations = other.animations;
   }

   private static int[] parseNumbers(String text) {
      Vector numbers = new Vector();
      int start = -1;
      for(int i = 0; i <= text.length(); ++i) {
         boolean digit = i < text.length() && text.charAt(i) >= '0' && text.charAt(i) <= '9';
         if(digit && start < 0) {
            start = i;
         } else if(!digit && start >= 0) {
            numbers.addElement(text.substring(start, i));
            start = -1;
         }
      }

      int[] result = new int[numbers.size()];
      for(int i = 0; i < result.length; ++i) {
         result[i] = Integer.parseInt((String)numbers.elementAt(i));
      }

      return result;
   }

   public final void setAnimation(int animation) {
      this.animation = animation;
      this.step = 0;
   }

   public final void setPosition(int x, int y) {
      this.x = x;
      this.y = y;
   }

   /**
    * One frame on: at the end of the animation it starts again when looping, else it stays on
    * the last frame.
    */
   public final void update() {
      if(this.step < this.animations[this.animation].length - 1) {
         ++this.step;
      } else if(this.looping) {
         this.step = 0;
      }
   }

   public final void paint(Graphics g) {
      int[] frame = this.frames[this.animations[this.animation][this.step]];
      g.setClip(this.x, this.y - frame[3], frame[2], frame[3]);
      g.drawImage(this.image, this.x - frame[0], this.y - frame[3] - frame[1], 20);
      g.setClip(0, 0, Config.screenWidth, Config.screenHeight);
   }
}
