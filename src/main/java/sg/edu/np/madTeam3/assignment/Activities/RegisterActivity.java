/*
 * Registers a new local account. On a button press the four fields are trimmed and checked in
 * order; the first failing check marks its field with an error and stops. Only when all checks
 * pass is the user written to the database and MainActivity opened with the name as its key. A
 * separate link returns to the login screen.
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

public class RegisterActivity extends AppCompatActivity {
    private DBHandler dbHandler = new DBHandler(this, "PrOrganize.db", null, 1);
    private EditText inputName,inputEmail,inputPass, cfmPass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);

        inputName = findViewById(R.id.inputName);
        inputEmail = findViewById(R.id.inputEmail);
        inputPass = findViewById(R.id.inputPass);
        cfmPass = findViewById(R.id.cfmPass);
        Button btnReg = findViewById(R.id.btnReg);
        TextView returnLogIn = findViewById(R.id.returnLogIn);

        btnReg.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){

                // All values, passwords included, are trimmed, so surrounding spaces are neither
                // stored nor counted.
                String name = inputName.getText().toString().trim();
                String email = inputEmail.getText().toString().trim();
                String pass = inputPass.getText().toString().trim();
                String cfmPassword = cfmPass.getText().toString().trim();

                if(TextUtils.isEmpty(name)){
                    inputName.setError("Name is required.");
                    return;
                }
                // A true result is treated as the name already being taken, which matters because
                // MainActivity later loads the user by name alone.
                if(dbHandler.validateUser(name)){
                    inputName.setError("Username already in use");
                    return;
                }
                else if(TextUtils.isEmpty(email)){
                    inputEmail.setError("Email is required.");
                    return;
                }

                else if(TextUtils.isEmpty(pass)){
                    inputPass.setError("Password is required.");
                    return;
                }

                else if(pass.length() < 6){
                    inputPass.setError("Password must be at least 6 characters.");
                    return;
                }
                else if(!cfmPassword.equals(pass)){
                    cfmPass.setError("Password do not match.");
                    return;
                }

                else {
                    UserModel user = new UserModel(name,pass,email);
                    dbHandler.addUser(user);
                    Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                    // Only the name is passed, and MainActivity reads the saved record back with
                    // it; finish keeps Back from returning to this form.
                    intent.putExtra("userData", name);
                    startActivity(intent);
                    finish();
                }


            }
        });

        returnLogIn.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                // If a LoginActivity is already in the task, CLEAR_TOP removes the screens above
                // it rather than stacking another login on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }
}
