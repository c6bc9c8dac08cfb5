/*
 * Private chat screen between the saved user and a friend whose name is typed in. Messages are
 * stored under a path made of two names: the user writes to friend/user, and the friend's messages
 * are read from user/friend. Tapping Tag builds the write reference and attaches two live lists,
 * one for each direction, and sendMessage does nothing until that has happened. The user name
 * comes from the private file the start screen saves, read once in onCreate.
 */
package kora.koramessenger;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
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

public class Messages extends AppCompatActivity
{
    //Firebase private
    private Firebase firebaseRef;
    //Firebase privatemessage
    private static final String FIREBASE_URL = "https://messenger-app.example/privatemessaging/";
    //MessageList 1
    private ListView MyListView;
    //MessageList YOU
    private ListView YourListView;
    //name of file
    public static final String TEXTFILE = "file.txt";


    //Notifications
    private static final String Notify_FireBase ="https://messenger-app.example/notify/";

    /**
     * Rebuilt on each NotifiyMessage call, pointing at the notify tree, which holds one child per
     * friend name.
     */
    private Firebase FireNotify;





    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        //Methods
        LoadSavedFile();
        // ToMain only attaches the Back listener here; navigation happens on tap.
        ToMain();


        // The Firebase client needs its Android context before any Firebase reference is built,
        // and the first one is created in the Tag handler below.
        Firebase.setAndroidContext(this);

        //startFirebaseRef
        findViewById(R.id.Tag).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //Load Friends Current Name
                LoadFriendMessage();

                //Load Current You Name
                LoadYourMessage();

                //SendingMyFriendExtraNameChoice and YourUnmeChoice
                TextView textView2 = findViewById(R.id.textView2);
                // Read on each tap, after LoadSavedFile has appended the stored name in onCreate.
                String YourUserName = textView2.getText().toString();
                //FriendName
                EditText FriendLOG = findViewById(R.id.FriendName);
                String FriendUserName = FriendLOG.getText().toString();

                // Example: user alice with friend bob gives privatemessaging/bob/alice, the same
                // path LoadYourMessage reads, so sent messages show in YourListView. The reference
                // is replaced on every tap, so switching friends needs another Tag tap.
                firebaseRef = new Firebase(FIREBASE_URL + FriendUserName + "/" + YourUserName);
            }
        });


        // Only the send action sends, but returning true consumes every editor action, so other
        // keyboard actions do nothing in this field.
        EditText inputText = findViewById(R.id.Pmessage);
        inputText.setOnEditorActionListener(new TextView.OnEditorActionListener()
        {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                if (actionId == EditorInfo.IME_ACTION_SEND)
                {
                    //Sending Message
                    sendMessage();
                }
                return true;
            }
        });

        findViewById(R.id.SendMessage).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //SendingMessage
                sendMessage();

            }
        });

    }
    //PRIVATE LOAD taking your name from your main screen
    private void LoadSavedFile()
    {
        try
        {    //reference file
            // Throws when nothing has been saved yet; the catch below then leaves textView2 as it
            // was.
            FileInputStream fis = openFileInput(TEXTFILE);

            //object readerfis
            BufferedReader reader = new BufferedReader(new InputStreamReader(new DataInputStream(fis)));

            //reference
            TextView editText = findViewById(R.id.textView2);
            /* Temp String */
            String strLine = null;
            // Lines are appended with no separator, so a multi-line file becomes one joined name,
            // added to any text the view already holds.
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
        EditText textInput = findViewById(R.id.Pmessage);
        String message = textInput.getText().toString();

        //No chat open yet: the message waits until Tag is tapped
        if (firebaseRef == null)
        {
            return;
        }

        //Sending your message to your friend, each under a new key after the earlier ones
        firebaseRef.push().setValue(message);
        //Erases Editor text
        textInput.setText("");
    }

    //Listify messageFriend
    public void LoadFriendMessage()
    {
        //Load Friend NAME
        EditText FriendLOG = findViewById(R.id.FriendName);
        String FriendUserName = FriendLOG.getText().toString();
        //Load YOU NAME
        TextView textView2 = findViewById(R.id.textView2);
        String User = textView2.getText().toString();

        // This list shows the friend's side of the chat, meaning what the friend wrote to
        // user/friend.
        YourListView = findViewById(R.id.FriendListView);

        // Example: user alice with friend bob reads privatemessaging/alice/bob, the path that
        // bob's device writes after he taps Tag with alice as the friend.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReferenceFromUrl(FIREBASE_URL + User + "/" + FriendUserName);
        FirebaseListAdapter<String> ListItemsAdapter = new FirebaseListAdapter<String>(Messages.this, String.class, android.R.layout.simple_list_item_1, ref)
        {
            @Override
            protected void populateView(View view, String s, int i)
            {
                TextView mListText = view.findViewById(android.R.id.text1);
                mListText.setText(s);
            }
        };
        // Each call builds a new adapter, so another Tag tap switches the list to the path for the
        // names shown at that moment.
        YourListView.setAdapter(ListItemsAdapter);
    }

    public void LoadYourMessage()
    {//Load YOU NAME
        TextView textView2 = findViewById(R.id.textView2);
        String User = textView2.getText().toString();
        //Load Friend NAME
        EditText FriendLOG = findViewById(R.id.FriendName);
        String FriendUserName = FriendLOG.getText().toString();

        MyListView = findViewById(R.id.YourListView);

        // Mirror of LoadFriendMessage's path: friend/user, which is where this screen's
        // sendMessage pushes.
        DatabaseReference ref = FirebaseDatabase.getInstance().getReferenceFromUrl(FIREBASE_URL + FriendUserName + "/" + User);
        FirebaseListAdapter<String> ListItemsAdapter = new FirebaseListAdapter<String>(Messages.this, String.class, android.R.layout.simple_list_item_1, ref)
        {
            @Override
            protected void populateView(View view, String s, int i)
            {
                TextView mListText = view.findViewById(android.R.id.text1);
                mListText.setText(s);
            }
        };
        MyListView.setAdapter(ListItemsAdapter);
    }

    /**
     * Writes one notice per friend under notify/friend. setValue replaces any earlier notice for
     * that friend, so only the latest one is kept. The text is built from the message field, not
     * the user name, and the message field is cleared afterwards.
     */
    public void NotifiyMessage()
    {
        //Object
        FireNotify = new Firebase(Notify_FireBase);
        //messageElement
        EditText textInput = findViewById(R.id.Pmessage);
        String message = textInput.getText().toString();
        //friendElement
        EditText Friendsname = findViewById(R.id.FriendName);
        String FriendUserName = Friendsname.getText().toString();

        //No friend's name: the notice would replace every notice
        if (FriendUserName.isEmpty())
        {
            return;
        }

        // Example: message hi to friend bob stores "hi: Has sent you a message" at notify/bob.
        FireNotify.child(FriendUserName).setValue(message + ": Has sent you a message");

        //Erases Editor text
        textInput.setText("");

    }

    /**
     * Back opens MainActivity through a new Intent rather than finishing this screen.
     */
    public void ToMain()
    {
        //Reference2Object
        Button BackBtn = findViewById(R.id.BackBtn);
        BackBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                //Intent ref
                Intent ToMain = new Intent(Messages.this, MainActivity.class);
                startActivity(ToMain);
            }
        });
    }
}
