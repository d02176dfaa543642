/*
 * A Runnable that jumps the fragment's listView back to its first row. Any exception thrown by
 * setSelection is caught and dropped, so it does not propagate to the caller.
 */
package com.midenix.meila.mass.wearmass;

class WearMassSetSelectionTask implements Runnable
{
    final WearMassFragment fragment;

    WearMassSetSelectionTask(WearMassFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void run()
    {
        try
        {
            fragment.listView.setSelection(0);
        }
        catch (Exception e)
        {
        }
    }
}
