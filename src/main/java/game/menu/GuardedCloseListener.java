/*
 * Closes the current dialog if there is one; with no dialog the click does nothing.
 */
package game.menu;

class GuardedCloseListener implements MenuButton.ClickListener
{
   final ScoreView owner;

   GuardedCloseListener( ScoreView view )
   {
      owner = view;
   }
   @Override
   public void onClick( MenuButton sender )
   {
      if( Screen.getDialog() != null )
      {
         Screen.getDialog().close();
      }
   }
}
