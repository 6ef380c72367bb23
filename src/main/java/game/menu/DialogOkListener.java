package game.menu;

import android.content.DialogInterface;

final class DialogOkListener implements DialogInterface.OnClickListener 
{
    final int index;

    DialogOkListener(int index) 
    {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selected) 
    {
        // Loads pack info only when pack sets are enabled and this is the packSetItemIndex button.
        if (LevelPack.isPackSetsEnabled() && this.index == LevelPack.packSetItemIndex)
        {
            LevelView.loadPackInfo();
        }
    }
    	
}
