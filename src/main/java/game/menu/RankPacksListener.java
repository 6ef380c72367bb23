/*
 * Returns to screen 1 and rebuilds star statistics: counts are cleared, buckets recounted, then
 * the owner recomputes its stats.
 */
package game.menu;

class RankPacksListener implements MenuButton.ClickListener
{
   final ScoreView owner;

   RankPacksListener( ScoreView view )
   {
      owner = view;
   }
   @Override
   public void onClick( MenuButton sender )
   {
      Screen.setScreenId( 1 );
      ScoreView.clearStarCounts();
      ScoreView.countStarBuckets();
      owner.computeStats();
   }
}
