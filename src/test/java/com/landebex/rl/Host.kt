package com.landebex.rl

import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import com.urbanairship.AirshipTakeOffProvider
import org.robolectric.Robolectric

/**
 * The host's part of a start: on a device the libraries' manifest providers start Firebase's default app and the push
 * SDK's take-off before the app runs; Robolectric starts no providers, so the start example and the tests do it here.
 */
fun startHost() {
    FirebaseApp.clearInstancesForTest()
    Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.landebex.rl.firebaseinitprovider")
    Robolectric.setupContentProvider(AirshipTakeOffProvider::class.java, "com.landebex.rl.airship.takeoff")
}
