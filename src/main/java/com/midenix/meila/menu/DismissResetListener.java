/*
 * Dismiss callback that clears MeilaDialogManager's showing flag so the next dialog can be shown.
 */
package com.midenix.meila.menu;

final class DismissResetListener implements MeilaDialogManager.DismissListener
{
    @Override
    public void onDismiss()
    {
        MeilaDialogManager.showing = false;
    }
}
