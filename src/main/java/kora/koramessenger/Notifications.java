/*
 * Notifications screen that, when created, fills textView3 with the user name the start screen
 * saved in the shared private file. Nothing else is read or shown here.
 */
package kora.koramessenger;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class Notifications extends AppCompatActivity
{

    public static final String TEXTFILE = "file.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);

        LoadSavedFile();
    }

        private void LoadSavedFile()
    {
        try
        {    //reference file
            // A missing file throws here, and the empty catch leaves textView3 unchanged, so the
            // screen opens without a name.
            FileInputStream fis = openFileInput(TEXTFILE);
            //object with reference
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(fis)));

            //reference
            TextView editText = findViewById(R.id.textView3);
            /* Temp String */
            String strLine = null;
            // Every line is appended with no separator, joining a multi-line file into one string.
            while((strLine = reader.readLine()) != null)
            {
                /* Append to user name view */
                editText.append(strLine);
            }
            fis.close();

        }
        //No saved user name yet
        catch (Exception e)
        {

        }
    }

}
