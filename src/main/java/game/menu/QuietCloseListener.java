package game.menu;

/**
 * Closes the dialog, silently ignoring any exception, including a missing dialog.
 */
class QuietCloseListener implements MenuButton.ClickListener
{
   final ScoreView outer_view;

   QuietCloseListener( ScoreView view )
   {
      outer_view = view;
   }
   @Override
   public void onClick( MenuButton sender )
   {
      try
      {
         Screen.getDialog().close();
      }
      catch( Exception e )
      {
      }
   }
}
