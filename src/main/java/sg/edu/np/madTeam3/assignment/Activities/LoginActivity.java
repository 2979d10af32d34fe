/*
 * Checks the two inputs in order, looks the name up through DBHandler.getUser and compares the
 * stored password by exact string equality. On success it hands the name to MainActivity as the
 * userData extra and finishes itself. Each failure sets an error on one field and leaves the
 * screen as it is. The register link starts RegisterActivity on top of this screen.
 */
package sg.edu.np.madTeam3.assignment.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import sg.edu.np.madTeam3.assignment.Models.UserModel;
import sg.edu.np.madTeam3.assignment.R;
import sg.edu.np.madTeam3.assignment.Utility.DBHandler;

/**
 * Launcher screen. It checks the name and password against the users stored by RegisterActivity,
 * trimmed as that screen stores them, then opens the main screen.
 */
public class LoginActivity extends AppCompatActivity {
    /**
     * SQLiteOpenHelper opens nothing until the first query, so building the handler before
     * onCreate does not touch the database; it uses the same file and version as the other screens
     * and the tests.
     */
    private DBHandler dbHandler = new DBHandler(this, "PrOrganize.db", null, 1);
    private EditText inputName, inputPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        inputName = findViewById(R.id.inputName);
        inputPass = findViewById(R.id.inputPass);
        Button btnLogin = findViewById(R.id.btnLogin);
        TextView goRegister = findViewById(R.id.goRegister);

        btnLogin.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // Trimming makes whitespace-only input count as empty in the checks below.
                String name = inputName.getText().toString().trim();
                String pass = inputPass.getText().toString().trim();

                // Only the first empty field gets an error per tap: with the name empty, the
                // password is not checked at all.
                if(TextUtils.isEmpty(name)){
                    inputName.setError("Name is required.");
                    return;
                }
                else if(TextUtils.isEmpty(pass)){
                    inputPass.setError("Password is required.");
                    return;
                }

                // getUser returns null when no row has exactly this name; SQLite compares TEXT
                // case-sensitively by default, so "Amy" does not find "amy".
                UserModel user = dbHandler.getUser(name);
                if(user == null){
                    inputName.setError("No user with this name.");
                }
                else if(!user.getPassword().equals(pass)){
                    inputPass.setError("Wrong password.");
                }
                else {
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // MainActivity looks the user up by this name.
                    intent.putExtra("userData", name);
                    startActivity(intent);
                    // Finishing removes the login screen from the back stack, so Back from the
                    // main screen does not return to it.
                    finish();
                }
            }
        });

        goRegister.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                // This screen stays below RegisterActivity, whose returnLogIn brings it back.
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }
}
