/*
 * Makes an injectable Hilt view model whose constructor passes its BiometricDataManager, Gson and
 * Application unchanged to BaseMainViewModel, which holds all the behaviour.
 */
package com.landebex.rl.viewModels

import android.app.Application
import com.google.gson.Gson
import com.landebex.rl.biometric.BiometricDataManager
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MainViewModel @Inject constructor(
    biometricDataManager: BiometricDataManager,
    gson: Gson,
    application: Application
) : BaseMainViewModel(biometricDataManager, gson, application)
