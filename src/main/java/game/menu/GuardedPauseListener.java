/*
 * Pauses the current dialog if there is one; with no dialog the click does nothing.
 */
package game.menu;

class GuardedPauseListener implements MenuButton.ClickListener
{
   final ScoreView owner;

   GuardedPauseListener( ScoreView view )
   {
      owner = view;
   }
   @Override
   public void onClick( MenuButton sender )
   {
      if( Screen.getDialog() != null )
      {
         Screen.getDialog().pause();
      }
   }
}
