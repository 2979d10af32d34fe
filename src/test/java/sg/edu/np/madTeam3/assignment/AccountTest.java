/*
 * Drives the account screens through Robolectric against the database handler from AppTest. It
 * clicks views and then checks field errors, started intents and whether the screen is finishing.
 * Each test inserts the user rows it needs first. The flows covered are login to main, login to
 * register to main, register back to login, and main to login through the drawer's log-out item.
 */
package sg.edu.np.madTeam3.assignment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import sg.edu.np.madTeam3.assignment.Activities.LoginActivity;
import sg.edu.np.madTeam3.assignment.Activities.MainActivity;
import sg.edu.np.madTeam3.assignment.Activities.RegisterActivity;
import sg.edu.np.madTeam3.assignment.Models.UserModel;

/** Log in, register, back to log in and log out (jobs 1, 2, 3 and 12). */
public class AccountTest extends AppTest {

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so a second call sees the
     * following one. When nothing was started it returns null, and this line then throws.
     */
    private static String started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void logInFromTheLauncher() throws Exception {
        db.addUser(new UserModel("amy", "secret1", "amy@mail.sg"));
        // Finds the launcher activity from the manifest instead of naming it, so the test checks
        // that LoginActivity is the one the package launches.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() takes the activity through create, start and resume, so the listeners set in
        // onCreate are in place before the clicks.
        Activity login = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName())
                .asSubclass(Activity.class), launch).setup().get();
        assertTrue(login instanceof LoginActivity);

        // Only the name is filled in, so the first click stops at the empty-password check.
        type(login, R.id.inputName, "amy");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Password is required.", ((EditText) login.findViewById(R.id.inputPass)).getError().toString());
        type(login, R.id.inputPass, "secret2");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("Wrong password.", ((EditText) login.findViewById(R.id.inputPass)).getError().toString());
        // null here shows that neither failed attempt started MainActivity.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.inputPass, "secret1");
        login.findViewById(R.id.btnLogin).performClick();
        // peek leaves the intent in the queue, unlike getNextStartedActivity.
        Intent next = shadowOf(login).peekNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("amy", next.getStringExtra("userData"));
        // True because LoginActivity calls finish right after starting MainActivity.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerFromLogIn() {
        db.addUser(new UserModel("amy", "secret1", "amy@mail.sg"));
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        login.findViewById(R.id.goRegister).performClick();
        Intent toRegister = shadowOf(login).getNextStartedActivity();
        // The intent LoginActivity sent is used to build RegisterActivity, as the system would.
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, toRegister).setup().get();

        // amy already exists, so registration is refused with a name error even though every other
        // field is valid.
        type(register, R.id.inputName, "amy");
        type(register, R.id.inputEmail, "bob@mail.sg");
        type(register, R.id.inputPass, "hunter22");
        type(register, R.id.cfmPass, "hunter22");
        register.findViewById(R.id.btnReg).performClick();
        assertEquals("Username already in use", ((EditText) register.findViewById(R.id.inputName)).getError().toString());

        type(register, R.id.inputName, "bob");
        register.findViewById(R.id.btnReg).performClick();
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals("bob", next.getStringExtra("userData"));
        // Reads the row back to check that registration stored the password.
        assertEquals("hunter22", db.getUser("bob").getPassword());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Building MainActivity from the register screen's intent shows the Home title on start.
        assertEquals("Home", main.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void backToLogIn() {
        // Started with no login screen beneath it, so the test sees returnLogIn start
        // LoginActivity itself and finish.
        RegisterActivity register = Robolectric.setupActivity(RegisterActivity.class);
        register.findViewById(R.id.returnLogIn).performClick();
        assertEquals(LoginActivity.class.getName(), started(register));
        assertTrue(register.isFinishing());
    }

    @Test
    public void logOut() {
        db.addUser(new UserModel("amy", "secret1", "amy@mail.sg"));
        MainActivity main = startMain("amy");
        // The drawer's log-out item must start LoginActivity and finish the main screen.
        navigate(main, R.id.nav_logOut);
        assertEquals(LoginActivity.class.getName(), started(main));
        assertTrue(main.isFinishing());
    }
}
