/*
 * A Hilt module installed in the singleton component. It provides a Gson built with default
 * settings and builds BiometricDataManager from that Gson. Neither method has a scope annotation,
 * so each injection request gets a new instance.
 */
package com.landebex.rl.di

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.landebex.rl.biometric.BiometricDataManager
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object AppModule {
    @Provides
    fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    @Provides
    fun provideBiometricDataManager(
        gson: Gson
    ): BiometricDataManager {
        return BiometricDataManager(gson)
    }
}
