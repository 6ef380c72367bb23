package game.menu;

/**
 * Resets all star counts, then recounts buckets and statistics in this order.
 */
class ResetAllListener implements MenuButton.ClickListener
{
   final ScoreView outer_view;

   ResetAllListener( ScoreView view )
   {
      outer_view = view;
   }
   @Override
   public void onClick( MenuButton sender )
   {
      Screen.setScreenId( 1 );
      ScoreView.clearStarCounts();
      ScoreView.countStarBuckets();
      outer_view.computeStats();
   }
}
