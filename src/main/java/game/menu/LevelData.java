package game.menu;

/**
 * Per-level record: grid size, score, stars, lock and completion state, and tile states.
 */
public class LevelData {

   int columns;
   public int rows;
   public boolean visible;
   int stars;
   public int score;
   public String subtitle;
   public String description;
   boolean locked;

   public float scale;
   public int[] layout;
   public ItemState[] tiles;
   boolean completed;
   String name;
   public String title;
   Bounds stats = new Bounds();
}
