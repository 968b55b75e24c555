/*
 * Builds MainActivity, SettingsActivity and DebugActivity with Robolectric and checks where their
 * menu items lead and what the settings and debug screens do. settings and preference fetch the
 * settings fragment and a preference by its string-resource key, failing with the key's name when
 * it is absent. One test toggles a switch and reads both the stored value and the analytics log
 * line. Another seeds list-order and showcase values and clicks the debug screen's Remove rows to
 * check they are gone.
 */
package me.solririx.tweetfabmedias.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.ListView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;

import me.solririx.tweetfabmedias.R;
import me.solririx.tweetfabmedias.ui.activity.DebugActivity;
import me.solririx.tweetfabmedias.ui.activity.MainActivity;
import me.solririx.tweetfabmedias.ui.activity.SettingsActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Settings reached from the main drawer, and the debug screen reached from the main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndDebugTest extends ScreenTestSupport {

    private static MainActivity main() {
        // setup() runs through resume, so the options menu and navigation views exist when tests
        // use them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static PreferenceFragmentCompat settings() {
        SettingsActivity activity = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The preferences are the fragment placed in settingsContainer.
        return (PreferenceFragmentCompat) activity.getSupportFragmentManager().findFragmentById(R.id.settingsContainer);
    }

    private static <T extends Preference> T preference(PreferenceFragmentCompat fragment, int key) {
        // findPreference looks up by key text, so the resource id is first turned into its string.
        // T is inferred at the call site, and a preference of another type fails the cast there.
        T preference = fragment.findPreference(context().getString(key));
        assertNotNull(context().getString(key), preference);
        return preference;
    }

    @Test
    public void theDrawersSettingsItemOpensTheSettings() {
        MainActivity main = main();
        main.binding.navigationView.getMenu().performIdentifierAction(R.id.settings, 0);
        // Idling runs work the menu action posted before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theSettingsShowTheirPreferencesAndLogTheListChanges() {
        PreferenceFragmentCompat fragment = settings();
        preference(fragment, R.string.key_list_image_include_rts);
        preference(fragment, R.string.key_version);
        // The explicit type argument is needed because the result is used directly, with no
        // variable to infer T from.
        assertTrue(SettingsAndDebugTest.<ListPreference>preference(fragment, R.string.key_list_image_size).getEntries().length > 0);
        SwitchPreferenceCompat cellCard = preference(fragment, R.string.key_list_image_cell_card);
        // The current value is recorded so the test holds whichever way the switch starts.
        boolean card = cellCard.isChecked();

        // Clearing the log makes get(0) below the entry from this click.
        ShadowLog.clear();
        cellCard.performClick();
        // The stored value must be the inverse of the starting one; the default only matters if
        // the key was never written.
        assertEquals(!card, fragment.getPreferenceManager().getSharedPreferences()
                .getBoolean(context().getString(R.string.key_list_image_cell_card), card));
        // The first FirebaseAnalytics line after the click must name the event, the preference key
        // and the new value.
        String logged = ShadowLog.getLogsForTag("FirebaseAnalytics").get(0).msg;
        assertTrue(logged, logged.startsWith("event preference_changed"));
        assertTrue(logged, logged.contains("item_name=key_list_image_cell_card") && logged.contains("value=" + !card));
    }

    @Test
    public void theLicencePreferenceOpensTheLicences() {
        PreferenceFragmentCompat fragment = settings();
        preference(fragment, R.string.key_license).performClick();
        Intent next = shadowOf(fragment.requireActivity()).getNextStartedActivity();
        assertEquals(OssLicensesMenuActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theDebugScreenOpensFromTheMenuAndClearsTheListsOrderAndShowcaseFlags() {
        MainActivity main = main();
        // The menu item with id 1 is selected and must start DebugActivity, and assertNotNull
        // fails first if the menu lacks it.
        MenuItem debug = shadowOf(main).getOptionsMenu().findItem(1);
        assertNotNull(debug);
        main.onOptionsItemSelected(debug);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DebugActivity.class.getName(), next.getComponent().getClassName());

        // The values are written before the debug screen is built, so it starts with a lists order
        // and two showcase flags to remove.
        SharedPreferences lists = context().getSharedPreferences("serializable", 0);
        SharedPreferences showcase = context().getSharedPreferences("showcase", 0);
        lists.edit().putString("lists_sort_ids", "[3001,3002]").commit();
        showcase.edit().putBoolean("showcase_image_tap", true).putBoolean("key_showcase_bulk_download", true).commit();
        DebugActivity activity = Robolectric.buildActivity(DebugActivity.class, next).setup().get();
        ListView rows = activity.listView;
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are maps with a label entry. Every row whose label begins with Remove is
            // clicked, and each click removes its stored value.
            String label = String.valueOf(((java.util.Map<?, ?>) rows.getItemAtPosition(i)).get("label"));
            if (label.startsWith("Remove")) rows.performItemClick(null, i, i);
        }
        // All three keys must be gone, not just reset, so contains is checked.
        assertFalse(lists.contains("lists_sort_ids"));
        assertFalse(showcase.contains("showcase_image_tap"));
        assertFalse(showcase.contains("key_showcase_bulk_download"));
    }
}
