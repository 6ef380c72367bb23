package game.menu;

class CellSelectListener implements MenuButton.ClickListener
{
   final MainMenuScreen outer_view;

   CellSelectListener( MainMenuScreen view )
   {
      outer_view = view;
   }
   /**
    * Passes the button index and its context to the menu to change state.
    */
   @Override
   public void onClick( MenuButton sender )
   {
      outer_view.setState( sender.index, sender.context );
   }
}
