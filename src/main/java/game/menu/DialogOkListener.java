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
        // Loads pack info only when the unlock flag is set and this is the ALIGN_LEFT_TEXT button.
        if (LevelPack.isUnlockedFlag() && this.index == LevelPack.ALIGN_LEFT_TEXT)
        {
            LevelView.loadPackInfo();
        }
    }
    	
}
