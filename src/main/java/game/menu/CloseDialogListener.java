/*
 * Button handler that dismisses the shared Screen dialog, ignoring any exception, including a null
 * dialog before initDialog has run.
 */
package game.menu;

class CloseDialogListener implements MenuButton.ClickListener 
{
	final LevelSelectView owner;

	CloseDialogListener(LevelSelectView owner) 
	{
		this.owner = owner;
	}
	
	@Override
	public void onClick(MenuButton relatedButton)
	{
		try
		{
			Screen.getDialog().dismiss();
		}
		catch(Exception e)
		{
			
		}
	}
}
