package sg.edu.np.madTeam3.assignment;

import android.app.Application;

import com.facebook.FacebookSdk;

/**
 * Starts Facebook's SDK, which MainActivity's log out needs for AccessToken.
 */
public class App extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Application.onCreate runs before any activity, so the SDK is ready for every screen.
        FacebookSdk.sdkInitialize(this);
    }
}
