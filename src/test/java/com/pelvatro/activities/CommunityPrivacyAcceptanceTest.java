/*
 * Checks the community privacy screen. Its continue button, initialStatus, starts disabled. After
 * the media-caching switch and the privacy checkbox are clicked, pressing it stores both flags in
 * PrefsManager and starts ChristianComMainActivity.
 */
package com.pelvatro.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.felinkotek.superenglishspanishbible.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.listeners.utils.PrefsManager;

@RunWith(RobolectricTestRunner.class)
public class CommunityPrivacyAcceptanceTest {
    @Test
    public void acceptingStoresThePrefsAndOpensTheCommunity() {
        CommunityPrivacyAcceptance activity = Robolectric.buildActivity(CommunityPrivacyAcceptance.class).setup().get();
        // With no choice made yet the button must refuse clicks; the two clicks below come before
        // the button is pressed.
        assertFalse(activity.initialStatus.isEnabled());
        activity.findViewById(R.id.media_caching_switch).performClick();
        activity.findViewById(R.id.privacy_cb).performClick();
        activity.initialStatus.performClick();

        assertTrue(PrefsManager.getInstance().getBoolean("allow_media_caching"));
        assertTrue(PrefsManager.getInstance().getBoolean("com_policy_acceptance"));
        // The started intent is matched by class name string, read from the intent that
        // getNextStartedActivity removes from the recorded queue.
        assertEquals("com.pelvatro.christian_community.activities.ChristianComMainActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
