package game.menu;

/**
 * Turns the carousel to high scores, clears the pack scroller drag flag and switches to screen 1.
 */
class StartLevelListener implements MenuButton.ClickListener
{
   final ScoreView outer_view;

   StartLevelListener( ScoreView view )
   {
      outer_view = view;
   }
   @Override
   public void onClick( MenuButton sender )
   {
      ScoreView.showHighScores = true;
      PackScroller.dragged = false;
      Screen.setScreenId( 1 );
   }
}
