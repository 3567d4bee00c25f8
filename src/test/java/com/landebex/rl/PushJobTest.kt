/*
 * Checks that Airship takes off in production mode with the keys from SpectateAutoPilot. Once
 * POST_NOTIFICATIONS is granted, both push and user notifications must be on. It then checks that
 * the page's push bridge calls set the named user, add and remove channel tags, and set a tag
 * group.
 */
package com.landebex.rl

import android.Manifest
import com.landebex.rl.airship.SpectateAutoPilot
import com.urbanairship.UAirship
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushJobTest {
    @Test
    fun takeOffConfiguresPushAndPageSetsNamedUserAndTags() {
        // Granted before launch, so the permission is already in place when the app sets up
        // notifications.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val activity = launch().get()
        val airship = UAirship.shared()
        val config = airship.airshipConfigOptions
        assertEquals(SpectateAutoPilot.MOCK_KEY_SECRET_DOESNT_EXIST, config.productionAppKey)
        assertEquals(SpectateAutoPilot.MOCK_KEY_SECRET_DOESNT_EXIST, config.productionAppSecret)
        assertTrue(config.inProduction)
        assertTrue(airship.pushManager.userNotificationsEnabled && airship.pushManager.isPushEnabled)

        activity.page.setPushNotificationAlias("cid-42")
        activity.page.setPushNotificationTag("vip")
        activity.page.setPushNotificationRiskTag("risk_low")
        activity.page.removePushNotificationTag("vip")
        activity.page.setPushNotificationTagGroup("gold", "tier")
        assertEquals("cid-42", airship.namedUser.id)
        // Removing vip leaves only the risk tag.
        assertEquals(setOf("risk_low"), airship.channel.tags)
        // The tag-group call made with gold and tier yields group tier holding tag gold, so its
        // first argument is the tag and its second the group.
        assertEquals(mapOf("tier" to setOf("gold")), airship.channel.tagGroups)
    }
}
