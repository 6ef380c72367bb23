package game.menu;

/**
 * Per-pack record: level count, difficulty, icon, score, rating, rank thresholds, lock state and
 * the records of its levels.
 */
public class LevelData {

   int levelCount;
   public int difficulty;
   public boolean cleared;
   int iconImage;
   public int score;
   public String subtitle;
   public String description;
   boolean locked;

   public float rating;
   public int[] thresholds;
   public ItemState[] tiles;
   boolean lockedByDefault;
   String lockMessage;
   public String title;
   Bounds iconBounds = new Bounds();
}
