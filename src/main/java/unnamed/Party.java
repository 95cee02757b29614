/*
 * Holds up to three members, each a role id with a sprite loaded from its /role/ files; size
 * counts members by which sprite fields are non-null, so a member is dropped by setting its sprite
 * to null.
 */
package unnamed;

/**
 * The party: up to three members, each a role id with its sprite.
 */
public final class Party {
   public AnimSprite first;
   public AnimSprite second;
   public AnimSprite third;
   public int firstId;
   public int secondId;
   public int thirdId;

   public Party(int firstId, int secondId, int thirdId) {
      this.firstId = firstId;
      this.secondId = secondId;
      this.thirdId = thirdId;
      this.first = new AnimSprite("/role/" + firstId + ".sprite", "/role/" + firstId + ".png");
      this.second = new AnimSprite("/role/" + secondId + ".sprite", "/role/" + secondId + ".png");
      this.third = new AnimSprite("/role/" + thirdId + ".sprite", "/role/" + thirdId + ".png");
   }

   public final int size() {
      // Checked from the third down, so a set third counts 3 even when second is null.
      return this.third != null ? 3 : this.second != null ? 2 : 1;
   }
}
