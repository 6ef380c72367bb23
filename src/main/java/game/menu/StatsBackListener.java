package game.menu;

/**
 * Turns the carousel to high scores, clears the pack scroller drag flag and switches to screen 1.
 */
class StatsBackListener implements MenuButton.ClickListener
{
   final ScoreView owner;

   StatsBackListener( ScoreView view )
   {
      owner = view;
   }
   @Override
   public void onClick( MenuButton sender )
   {
      // Returns to the carousel in high-scores mode, the mode RanksListener opens.
      ScoreView.showHighScores = true;
      PackScroller.dragged = false;
      Screen.setScreenId( 1 );
   }
}
