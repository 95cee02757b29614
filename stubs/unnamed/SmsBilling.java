package unnamed;

import javax.microedition.midlet.MIDlet;

/**
 * STAND-IN for the phone's SMS billing library, which cannot be had. It never sends a message and
 * answers every send as failed (unpaid). The order mode comes from the system property "sms.mode"
 * ("1" for the library's own order text, anything else or unset for the text the game builds);
 * ids, number and version come from the MIDlet's properties where it has them, else plain values.
 */
public final class SmsBilling {
   public MIDlet midlet;

   public SmsBilling(MIDlet midlet) {
      this.midlet = midlet;
   }

   public static int getMode() {
      return "1".equals(System.getProperty("sms.mode")) ? 1 : 2;
   }

   /**
    * The order text and the number to send it to for an order type on a channel.
    */
   public final String[] getSmsOrder(int type, int channel) {
      return new String[]{getSmsInfo(type)[0] + " " + channel + " " + this.property("Sms-Game-Id", getGameId()) + " " + this.property("MIDlet-Version", getVersion()), this.property("Sms-Number", getSmsInfo(type)[1])};
   }

   /**
    * The order prefix and the number for an order type.
    */
   public static String[] getSmsInfo(int type) {
      return new String[]{"ORDER" + type, "10000000"};
   }

   public static String getGameId() {
      return "0";
   }

   public static String getUserId() {
      return "0";
   }

   public static String getImsi() {
      return "000000000000000";
   }

   public static String getImei() {
      return "000000000000000";
   }

   public static String getVersion() {
      return "1.0";
   }

   /**
    * Would send text to number; the stand-in sends nothing and answers false (failed, unpaid).
    */
   public static boolean sendSms(String number, String text) {
      return false;
   }

   private String property(String key, String plain) {
      String value = this.midlet != null ? this.midlet.getAppProperty(key) : null;
      return value != null ? value : plain;
   }
}
