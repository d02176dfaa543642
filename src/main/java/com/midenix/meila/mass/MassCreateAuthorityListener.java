/*
 * Keeps MassCreateActivity.massAuthority in step with the authority radio group. It also swaps the
 * checked and unchecked drawables on the two buttons passed to the constructor.
 */
package com.midenix.meila.mass;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.midenix.meila.R;

class MassCreateAuthorityListener implements RadioGroup.OnCheckedChangeListener {
    final MassCreateActivity activity;
    final RadioButton publicButton;
    final RadioButton applyButton;

    MassCreateAuthorityListener(MassCreateActivity activity, RadioButton publicButton, RadioButton applyButton) {
        this.activity = activity;
        this.publicButton = publicButton;
        this.applyButton = applyButton;
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {

            // Only the public button's id yields "public". Any other checked id falls to the
            // default and sets "apply", including -1, which RadioGroup reports when the check is
            // cleared.
            case R.id.rbtn_set_authority_public:
                activity.massAuthority = "public";
                publicButton.setButtonDrawable(R.drawable.radio_checked);
                applyButton.setButtonDrawable(R.drawable.radio_uncheck);
                break;
            default:
                activity.massAuthority = "apply";
                publicButton.setButtonDrawable(R.drawable.radio_uncheck);
                applyButton.setButtonDrawable(R.drawable.radio_checked);
                break;
        }
    }
}
