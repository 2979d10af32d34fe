/*
 * Runs every subclass under Robolectric and gives each test instance a DBHandler on the same file
 * the app opens, so rows a test inserts are what the screens read. startMain opens MainActivity as
 * a signed-in user. The other helpers drive the UI or find the fragment shown in
 * fragment_container. Each helper that triggers work idles the main looper afterwards, so fragment
 * transactions and posted work finish before the test asserts.
 */
package sg.edu.np.madTeam3.assignment;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import androidx.fragment.app.Fragment;

import com.google.android.material.navigation.NavigationView;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import sg.edu.np.madTeam3.assignment.Activities.MainActivity;
import sg.edu.np.madTeam3.assignment.Utility.DBHandler;

/** What the tests share: the app's database and the main screen as a signed-in user sees it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own handler object.
     */
    protected final DBHandler db = new DBHandler(RuntimeEnvironment.getApplication(), "PrOrganize.db", null, 1);

    protected MainActivity startMain(String userName) {
        // userData is the extra LoginActivity sends, so MainActivity starts as it would after a
        // login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("userData", userName);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // Runs posted work such as fragment commits before the test inspects the screen.
        ShadowLooper.idleMainLooper();
        return main;
    }

    protected static void navigate(MainActivity main, int itemId) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(itemId, 0);
        ShadowLooper.idleMainLooper();
    }

    protected static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void edit(View view, String text) {
        // Focus is taken before the change and dropped after it, so code that reacts to losing
        // focus sees the new text.
        view.requestFocus();
        ((EditText) view).setText(text);
        view.clearFocus();
    }

    protected static Fragment shown(MainActivity main) {
        // The fragment now in fragment_container, which the drawer and the adapters replace.
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
