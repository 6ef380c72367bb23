package game.menu;

/**
 * The tooltip appears when the tile is locked; otherwise the level opens on screen 65
 * at the sender's level.
 */
class RankLevelListener implements MenuButton.ClickListener
{
   final ScoreView owner;

   RankLevelListener( ScoreView view )
   {
      owner = view;
   }
   @Override
   public void onClick( MenuButton sender )
   {
      // The tile index is also the level index within the current pack.
      if( LevelView.packs[ MainScreen.getPack() ].tiles[ sender.index ].locked )
      {
         BitmapCache.showTooltip( "Complete Previous Levels to Unlock this Level" );
      }
      else
      {
         // Set before the level opens and never cleared here.
         ScoreView.setFromRanks( true );
         Screen.setScreenId( 65 );
         MainScreen.setLevel( sender.index );
         Renderer.GAME_STATE.value = 302;
      }
   }
}
