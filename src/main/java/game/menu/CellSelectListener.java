package game.menu;

class CellSelectListener implements MenuButton.ClickListener
{
   final MainMenuScreen owner;

   CellSelectListener( MainMenuScreen view )
   {
      owner = view;
   }
   /**
    * Passes the button index and its context to the menu to open that page.
    */
   @Override
   public void onClick( MenuButton sender )
   {
      owner.openPage( sender.index, sender.context );
   }
}
