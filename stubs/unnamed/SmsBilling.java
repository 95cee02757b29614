package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * STAND-IN for the phone's SMS billing library, which cannot be had. It never sends a message and
 * answers every send as failed (unpaid).
 */
public final class SmsBilling {
   public MIDlet midlet;

   public SmsBilling(MIDlet midlet) {
      this.midlet = midlet;
   }

   public static int getMode() {
      return 1;
   }

   public final String[] getSmsOrder(int type, int channel) {
      return new String[]{"", ""};
   }

   public static String[] getSmsInfo(int type) {
      return new String[]{"", ""};
   }

   public static String getGameId() {
      return "";
   }

   public static String getUserId() {
      return "";
   }

   public static String getImsi() {
      return "";
   }

   public static String getImei() {
      return "";
   }

   public static String getVersion() {
      return "";
   }
}
