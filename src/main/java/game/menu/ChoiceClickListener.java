/*
 * Handles a choice picked in a list dialog: stores the picked position on the GameView item with
 * this index and saves it under a key ending in that index.
 */
package game.menu;

import android.content.DialogInterface;

final class ChoiceClickListener implements DialogInterface.OnClickListener 
{
    final int index;

    ChoiceClickListener(int index) 
    {
        this.index = index;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int selected) 
    {
        GameView.items[index].selected = selected;
        LevelView.scoreEditor.putInt(("SETTING_CHECK_BTN_VALUE" + index), selected);
        LevelView.scoreEditor.commit();
    }
}
