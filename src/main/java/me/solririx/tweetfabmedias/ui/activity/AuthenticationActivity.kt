/*
 * Sign-in screen that binds its layout to an AuthenticationViewModel, shows a paged welcome
 * adapter and reacts to two view-model values. When an OAuth URI arrives it opens an authorize
 * page, and when signed-in is set it moves on. The intent that launches the activity goes to the
 * view model first. If the view model doesn't handle it and a session already exists, signed-in is
 * set directly.
 */
package me.solririx.tweetfabmedias.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import app.ui.binding.AuthenticationBinding
import app.media.adapter.WelcomeAdapter
import app.ui.callbacks.AuthOpenMainHandler
import app.ui.callbacks.AuthorizePageOpener
import app.ui.callbacks.PageChangeListener
import dagger.hilt.android.AndroidEntryPoint
import g.a.a.a.v0.m.k1.observeValue
import me.solririx.tweetfabmedias.R
import me.solririx.tweetfabmedias.ui.viewmodel.activity.AuthenticationViewModel

@AndroidEntryPoint
class AuthenticationActivity : Hilt_AuthenticationActivity() {
  companion object {
    fun createIntent(context: Context): Intent = Intent(
      context,
      AuthenticationActivity::class.java
    )
  }

  private lateinit var binding: AuthenticationBinding
  lateinit var adapter: WelcomeAdapter

  /**
   * Built over the activity's own store and default factory, so it is created on first use and
   * kept across configuration changes.
   */
  private val viewModelLazy = ViewModelLazy(
    AuthenticationViewModel::class,
    { viewModelStore },
    { defaultViewModelProviderFactory }
  )
  val viewModel by viewModelLazy

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = DataBindingUtil.setContentView<AuthenticationBinding>(this, R.layout.activity_authentication)
    // Setting the lifecycle owner lets LiveData bound in the layout update the views.
    binding.lifecycleOwner = this
    binding.viewModel = viewModel

    adapter = WelcomeAdapter()
    binding.viewPager.adapter = adapter
    binding.viewPager.registerOnPageChangeCallback(PageChangeListener(this))
    viewModel.oauthUri.observeValue(this, AuthorizePageOpener(this))
    viewModel.signedIn.observeValue(this, AuthOpenMainHandler(this))
    // Short-circuit: the stored-session check runs only when handleAuthIntent returns false.
    if (!viewModel.handleAuthIntent(intent) && viewModel.authenticationUseCase.isAuthenticated()) {
      viewModel.signedIn.value = true
    }
  }

  override fun onNewIntent(intent: Intent?) {
    super.onNewIntent(intent)
    // Intents sent to the already running activity go to the view model's listener instead of
    // handleAuthIntent.
    viewModel.intentListener.invoke(intent)
  }
}
