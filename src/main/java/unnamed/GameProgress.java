package unnamed;

/**
 * How far the story has gone; each won battle moves progress on by one.
 */
public final class GameProgress {
   public static int progress;
}
