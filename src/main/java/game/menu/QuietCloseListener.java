/*
 * Closes the current dialog and swallows any exception, including the NullPointerException thrown
 * when no dialog exists.
 */
package game.menu;

class QuietCloseListener implements MenuButton.ClickListener
{
   final ScoreView owner;

   QuietCloseListener( ScoreView view )
   {
      owner = view;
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
