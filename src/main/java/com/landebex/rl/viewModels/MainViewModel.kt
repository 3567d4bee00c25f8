package com.landebex.rl.viewModels

import android.app.Application
import com.google.gson.Gson
import com.landebex.rl.biometric.BiometricDataManager
import javax.inject.Inject

/**
 * Concrete injectable class that passes every dependency unchanged to BaseMainViewModel.
 */
class MainViewModel @Inject constructor(
    biometricDataManager: BiometricDataManager,
    gson: Gson,
    application: Application
) : BaseMainViewModel(biometricDataManager, gson, application)
