/*
 * Click handler that plays sound 2, starts the GameView collapse and moves the menu's shared
 * scrolling and fading flags through a cycle.
 */
package game.menu;

class MorePanelListener implements MenuButton.ClickListener
{
   final MainMenuScreen owner;

   MorePanelListener( MainMenuScreen view )
   {
      owner = view;
   }
   @Override
   public void onClick( MenuButton sender )
   {
      SoundManager.play( 2 );
      GameView.expanding = false;
      GameView.collapsing = true;
      // Fading switches to auto-scrolling, scrolling alone switches to fading, and neither flag
      // set starts auto-scrolling.
      if( MainMenuScreen.scrolling || MainMenuScreen.fading )
      {
         if( MainMenuScreen.fading )
         {
            MainMenuScreen.scrolling = true;
            MainMenuScreen.fading = false;
            MainMenuScreen.autoScrolling = true;
         }
         else if( MainMenuScreen.fading == false )
         {
            MainMenuScreen.fading = true;
            MainMenuScreen.scrolling = false;
         }
      }
      else
      {
         MainMenuScreen.scrolling = true;
         MainMenuScreen.autoScrolling = true;
      }
   }
}
