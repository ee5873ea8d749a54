/*
 * Shows the privacy policy string resource; getText keeps any styling the resource holds.
 */
package com.brirorio.maxplayer.helpers;

import com.brirorio.maxplayer.R;

/** The privacy policy. */
public class PP_Activity extends PlainActivity {

    @Override
    protected CharSequence text() {
        return getText(R.string.privacy_policy_text);
    }
}
