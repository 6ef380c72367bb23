package game.menu;

/**
 * Marks the score view loaded, clears the pack scroller drag flag and switches to screen 1.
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
      ScoreView.loaded = true;
      PackScroller.dragged = false;
      Screen.setScreenId( 1 );
   }
}
