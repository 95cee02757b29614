package unnamed;

/**
 * The party: up to three members, each a role id with its sprite.
 */
public final class Party {
   public ScrollPanel first;
   public ScrollPanel second;
   public ScrollPanel third;
   public int firstId;
   public int secondId;
   public int thirdId;

   public Party(int firstId, int secondId, int thirdId) {
      this.firstId = firstId;
      this.secondId = secondId;
      this.thirdId = thirdId;
      this.first = new ScrollPanel("/role/" + firstId + ".sprite", "/role/" + firstId + ".png");
      this.second = new ScrollPanel("/role/" + secondId + ".sprite", "/role/" + secondId + ".png");
      this.third = new ScrollPanel("/role/" + thirdId + ".sprite", "/role/" + thirdId + ".png");
   }

   public final int size() {
      return this.third != null ? 3 : this.second != null ? 2 : 1;
   }
}
