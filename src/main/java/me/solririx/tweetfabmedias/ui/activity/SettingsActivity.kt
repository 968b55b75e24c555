/*
 * Hosts the preference screen from R.xml.preferences under a toolbar whose Up arrow acts as back.
 * The nested fragment fills in the version summary, opens the open-source license list, and
 * listens for preference changes only while it is resumed. Changes to three list-display keys are
 * logged to Timber and sent to Firebase Analytics as "preference_changed" events.
 */
package me.solririx.tweetfabmedias.ui.activity

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.google.android.gms.oss.licenses.OssLicensesMenuActivity
import com.google.firebase.analytics.FirebaseAnalytics
import dagger.hilt.android.AndroidEntryPoint
import me.solririx.tweetfabmedias.R
import timber.log.Timber

@AndroidEntryPoint
class SettingsActivity : Hilt_SettingsActivity() {

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        // Toolbarの表示
        setSupportActionBar(findViewById(R.id.toolBar))
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        // The preferences live in SettingsFragment, added once into the layout's container.
        if (savedInstanceState == null) {
            // After recreation the fragment manager restores the fragment on its own, so adding it
            // again would stack a second instance.
            supportFragmentManager.beginTransaction()
                .replace(R.id.settingsContainer, SettingsFragment())
                .commit()
        }
    }

    class SettingsFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
        override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
            setPreferencesFromResource(R.xml.preferences, rootKey)
            // バージョンの表示
            val versionPreference = findPreference<Preference>(getString(R.string.key_version))
            versionPreference?.summary = "1.7.0(184)"
        }

        /**
         * Unregistering in onPause and registering in onResume keeps the two calls balanced, so
         * changes are only reported while the screen is in the foreground.
         */
        override fun onPause() {
            super.onPause()
            // リスナーの設定を解除
            preferenceManager.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
        }

        override fun onResume() {
            super.onResume()
            // リスナーの設定
            preferenceManager.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
        }

        override fun onPreferenceTreeClick(preference: Preference): Boolean {
            // A click on the license preference starts the OSS licenses activity.
            if (preference.key == getString(R.string.key_license)) {
                startActivity(Intent(requireContext(), OssLicensesMenuActivity::class.java))
                return false
            }
            return super.onPreferenceTreeClick(preference)
        }

        override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
            sharedPreferences?.let { p ->
                try {
                    // Branch conditions are getString results compared by equality; a null key,
                    // any other key, or a stored null (such as an unset image size) gives null,
                    // and "?: return" then skips logging. For example, turning include_rts off
                    // yields false, which is logged as "false".
                    val value = when (key) {
                        null -> null
                        getString(R.string.key_list_image_include_rts) -> p.getBoolean(key, true)
                        getString(R.string.key_list_image_size) -> p.getString(key,null)
                        getString(R.string.key_list_image_cell_card) -> p.getBoolean(key,false)
                        else -> null
                    } ?: return
                    Timber.d("preference changed key:=$key, value:=$value")
                    // The event bundle carries the key as ITEM_NAME and the value's string form as
                    // VALUE.
                    FirebaseAnalytics.getInstance(requireContext()).apply {
                        val params = Bundle().apply {
                            putString(FirebaseAnalytics.Param.ITEM_NAME, key)
                            putString(FirebaseAnalytics.Param.VALUE, value.toString())
                        }
                        logEvent("preference_changed", params)
                    }
                } catch (e: Exception) {
                    // Read errors, such as ClassCastException when a stored value's type does not
                    // match the getter, are logged instead of thrown.
                    Timber.e(e)
                }
            }
        }
    }
}
