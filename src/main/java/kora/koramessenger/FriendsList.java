package kora.koramessenger;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.client.Firebase;
import com.firebase.ui.database.FirebaseListAdapter;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.InputStreamReader;

public class FriendsList extends AppCompatActivity
{

    //Firebase private
    private Firebase firebaseRef;
    //Firebase list
    private static final String FIREBASE_URL = "https://messenger-app.example/flist/";
    //Friends list
    private ListView mListView;
    //name of file
    public static final String TEXTFILE = "file.txt";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friends_list);

        //Load saved user name
        LoadSavedFile();

        Firebase.setAndroidContext(this);

        TextView textView2 = findViewById(R.id.USERTXT);
        String User = textView2.getText().toString();

        //Taking my username and going inside my friends list in firebase
        firebaseRef = new Firebase(FIREBASE_URL + User);

        EditText inputText = findViewById(R.id.NewContactTxt);
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEND)
                {
                    //Adding  friend
                    sendMessage();
                }
                return true;
            }
        });
//Add contact button
        findViewById(R.id.AddContact).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                sendMessage();
                List();
            }
        });

    }
    //PRIVATE LOAD
    private void LoadSavedFile()
    {
        try
        {    //reference file
            FileInputStream fis = openFileInput(TEXTFILE);
            //object with reference
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(fis)));

            //reference
            TextView editText = findViewById(R.id.USERTXT);
            /* Temp String */
            String strLine = null;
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
    public void sendMessage()
    {
        EditText textInput = findViewById(R.id.NewContactTxt);
        String message = textInput.getText().toString();

        //No friend's name, or no user name saved yet: the write would replace a whole friends list
        TextView textView2 = findViewById(R.id.USERTXT);
        if (message.isEmpty() || textView2.getText().length() == 0)
        {
            return;
        }

        firebaseRef.child(message).setValue(message);

        //Erases Editor text
        textInput.setText("");
    }
    //Listify List
    public void List()
    {
        TextView textView2 = findViewById(R.id.USERTXT);
        String User = textView2.getText().toString();

        //Friends list
        mListView = findViewById(R.id.listView);

        DatabaseReference ref = FirebaseDatabase.getInstance().getReferenceFromUrl(FIREBASE_URL + User);
        FirebaseListAdapter<String> listItemsAdapter = new FirebaseListAdapter<String>(FriendsList.this, String.class, android.R.layout.simple_list_item_1, ref)
        {
            @Override
            protected void populateView(View view, String s, int i)
            {
                TextView listText = view.findViewById(android.R.id.text1);
                listText.setText(s);
            }
        };
        mListView.setAdapter(listItemsAdapter);
    }

    public void NotifiyAddFriend()
    {
        //nameElement
        EditText Myname = findViewById(R.id.UserTxT);
        String YourUserName = Myname.getText().toString();
        //friendElement
        EditText Friendsname = findViewById(R.id.NewContactTxt);
        String FriendUserName = Friendsname.getText().toString();

        //No friend's name, or no user name saved yet: the notice would replace a whole friends list
        TextView textView2 = findViewById(R.id.USERTXT);
        if (FriendUserName.isEmpty() || textView2.getText().length() == 0)
        {
            return;
        }

        firebaseRef.child(FriendUserName).setValue(YourUserName + ": Has Added you as a Friend :) ");

        //Erases Editor text
        Myname.setText("");

    }
}
