/*
 * Application class whose onCreate first runs the Hilt base's onCreate and then calls syncUserId
 * on the authentication use case. Reading the lateinit field before it is assigned throws
 * UninitializedPropertyAccessException.
 */
package me.solririx.tweetfabmedias

import app.domain.usecase.AuthenticationUseCase
import dagger.hilt.android.HiltAndroidApp

/**
 * The manifest's Application. Hilt_AppApplication builds the AppComponent, whose init sets
 * authenticationUseCase before super.onCreate runs.
 */
@HiltAndroidApp
class AppApplication : Hilt_AppApplication() {

    lateinit var authenticationUseCase: AuthenticationUseCase

    override fun onCreate() {
        super.onCreate()
        authenticationUseCase.syncUserId()
    }
}
