/*
 * Scrolls the fragment's list back to the top; any exception is logged under the tag
 * "NailFragment" rather than thrown, so a failed scroll does not crash the thread that runs it.
 */
package com.midenix.meila.mass.nailmass;

import com.midenix.meila.util.LogUtil;

class NailFragmentToTopRunnable implements Runnable {
    final NailFragment fragment;

    NailFragmentToTopRunnable(NailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            this.fragment.dataListView.toTop();
        } catch (Exception toTopErr) {
            LogUtil.e("NailFragment", toTopErr.getMessage());
        }
    }
}
