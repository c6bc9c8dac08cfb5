/*
 * Start screen whose onCreate wires four buttons: one saves the typed user name to a private file,
 * and three open the Friends list, Messages and Notifications screens. The saved file has the same
 * name that FriendsList, Messages and Notifications read in their own onCreate to fill their user
 * name views. Those screens build their database paths from that name, so it must be saved here
 * before they can reach the user's data.
 */
package kora.koramessenger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import java.io.FileOutputStream;

public class MainActivity extends AppCompatActivity {
    /**
     * Must match the TEXTFILE names in FriendsList, Messages and Notifications, since each reads
     * this file to recover the user name.
     */
    public static final String TEXTFILE = "file.txt";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Each call only attaches a click listener; nothing is saved or opened until a button is
        // tapped.
        SaveUser();
        ToFriendsList();
        ToMessages();
        ToNotifications();
    }
    //Simple Save text
    private void SaveUser()
    {
        Button saveBtn = findViewById(R.id.SaveUser);
        saveBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //refernce
                EditText editText = findViewById(R.id.UserTxT);
                //user name text
                String Stext = editText.getText().toString();


                    try
                    {

                        // MODE_PRIVATE replaces the file's contents, so each save overwrites the
                        // earlier name rather than adding to it; an empty field saves an empty
                        // file.
                        FileOutputStream fos = openFileOutput(TEXTFILE, MODE_PRIVATE);
                        // getBytes uses the platform default charset, which is also what the
                        // readers' InputStreamReader decodes with on the same device.
                        fos.write(Stext.getBytes());
                        fos.close();
                    }
                    //empty
                    catch (Exception e){

                    }
            }
        });
    }

    public void ToMessages()
    {
        //Reference2Object
        Button ToMSGs = findViewById(R.id.toMessages);
        ToMSGs.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //Intent ref
                Intent ToMyMessages = new Intent(MainActivity.this, Messages.class);
                // Each tap creates a fresh Intent, so the Messages screen rereads the saved name
                // in its onCreate.
                startActivity(ToMyMessages);
            }
        });
    }

    //Intent to Notifications
    public void ToNotifications()
    {
        //Reference2Object
        Button ToNotifications = findViewById(R.id.toNotifications);
        ToNotifications.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //Intent ref
                Intent ToMyNotifications = new Intent(MainActivity.this, Notifications.class);
                startActivity(ToMyNotifications);
            }
        });
    }
    //Intent to friendslist
    public void ToFriendsList()
    {
        //Reference2Object
        Button ToFriendsList = findViewById(R.id.toConacts);
        ToFriendsList.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //Intent ref
                Intent ToMyFriendsList = new Intent(MainActivity.this, FriendsList.class);
                startActivity(ToMyFriendsList);
            }
        });
    }
}
