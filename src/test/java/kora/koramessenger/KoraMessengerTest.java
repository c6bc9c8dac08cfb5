/*
 * Robolectric tests that drive the app's screens as a user would. Each test starts MainActivity,
 * may save a user name, taps buttons whose started intent opens the next screen, types into
 * fields, and checks texts or list contents. Lists filled by database events are checked through
 * assertShows, which polls with await until the adapter's items equal the expected ones. Within a
 * test, later screens read what earlier ones wrote to the database, so the steps must run in the
 * order given; for example, fox's screen shows the message eli sent.
 */
package kora.koramessenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseListAdapter;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class KoraMessengerTest
{
    private static MainActivity start()
    {
        // setup() takes the activity through create, start and resume, so its views exist and
        // their click listeners are attached before a test touches them.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Later screens opened from the returned activity are expected to show this name;
     * savedUserNameShowsOnEachScreen checks that.
     */
    private static MainActivity startAs(String user)
    {
        MainActivity main = start();
        type(main, R.id.UserTxT, user);
        main.findViewById(R.id.SaveUser).performClick();
        return main;
    }

    /**
     * EditText is a TextView, so this fills input fields too; it sets the text directly, with no
     * key events and no editor action.
     */
    private static void type(Activity activity, int field, String text)
    {
        ((TextView) activity.findViewById(field)).setText(text);
    }

    private static String text(Activity activity, int view)
    {
        return ((TextView) activity.findViewById(view)).getText().toString();
    }

    // Taps a button and starts the screen it asks for, as Android would.
    private static <T extends Activity> T open(Activity from, int button, Class<T> screen)
    {
        // Each call takes the oldest intent the shadow recorded, so one click pairs with one
        // started screen; a click that starts nothing leaves null here and the test fails.
        from.findViewById(button).performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building the screen from the same intent hands it whatever the caller put into that
        // intent.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    // Waits, for a bounded time, for the database client's events on the main looper.
    private static void await(BooleanSupplier done) throws InterruptedException
    {
        // 200 rounds of 50 ms bound the wait at about 10 seconds.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If time runs out, the condition is checked once more and the test fails.
        assertTrue(done.getAsBoolean());
    }

    /**
     * Copies the adapter's items in position order, so that equals compares both order and count.
     */
    private static List<Object> items(ListAdapter adapter)
    {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++)
        {
            items.add(adapter.getItem(i));
        }
        return items;
    }

    private static void assertShows(Activity activity, int list, Object... expected) throws InterruptedException
    {
        ListView view = activity.findViewById(list);
        // The adapter is read again on each round, so the comparison sees the items it holds at
        // that moment.
        await(() -> items(view.getAdapter()).equals(List.of(expected)));
    }

    @Test
    public void savedUserNameShowsOnEachScreen()
    {
        MainActivity main = start();
        // Before any name is saved, each screen's name field is expected to be empty.
        assertEquals("", text(open(main, R.id.toConacts, FriendsList.class), R.id.USERTXT));
        assertEquals("", text(open(main, R.id.toMessages, Messages.class), R.id.textView2));
        assertEquals("", text(open(main, R.id.toNotifications, Notifications.class), R.id.textView3));

        main = startAs("ann");
        assertEquals("ann", text(open(main, R.id.toConacts, FriendsList.class), R.id.USERTXT));
        assertEquals("ann", text(open(main, R.id.toMessages, Messages.class), R.id.textView2));
        assertEquals("ann", text(open(main, R.id.toNotifications, Notifications.class), R.id.textView3));
    }

    @Test
    public void buttonsMoveBetweenScreens()
    {
        MainActivity main = start();
        open(main, R.id.toConacts, FriendsList.class);
        open(main, R.id.toNotifications, Notifications.class);
        // Opens Messages and then checks that its BackBtn starts MainActivity.
        open(open(main, R.id.toMessages, Messages.class), R.id.BackBtn, MainActivity.class);
    }

    @Test
    public void addedFriendsShowInTheList() throws InterruptedException
    {
        FriendsList friends = open(startAs("bea"), R.id.toConacts, FriendsList.class);
        type(friends, R.id.NewContactTxt, "cid");
        friends.findViewById(R.id.AddContact).performClick();
        EditText contact = friends.findViewById(R.id.NewContactTxt);
        assertEquals("", contact.getText().toString());
        contact.setText("dee");
        // The send action from the keyboard must add a friend just as the button does.
        contact.onEditorAction(EditorInfo.IME_ACTION_SEND);

        assertShows(friends, R.id.listView, "cid", "dee");

        // Adding with no friend's name, or before a user name is saved, loses no friend.
        FriendsList nameless = open(startAs(""), R.id.toConacts, FriendsList.class);
        type(nameless, R.id.NewContactTxt, "bea");
        // A user saved as "" adds "bea", and then bea clicks Add with an already cleared field;
        // neither may change bea's list.
        nameless.findViewById(R.id.AddContact).performClick();
        friends.findViewById(R.id.AddContact).performClick();
        assertShows(friends, R.id.listView, "cid", "dee");
    }

    @Test
    public void privateMessagesReachTheFriend() throws InterruptedException
    {
        Messages eli = open(startAs("eli"), R.id.toMessages, Messages.class);
        type(eli, R.id.Pmessage, "hi fox");
        // No friend is tagged yet, so the message is expected to stay in the field unsent.
        eli.findViewById(R.id.SendMessage).performClick();
        assertEquals("hi fox", text(eli, R.id.Pmessage));
        type(eli, R.id.FriendName, "fox");
        eli.findViewById(R.id.Tag).performClick();
        eli.findViewById(R.id.SendMessage).performClick();
        // After fox is tagged, sending clears the field, and the message shows in eli's own list.
        assertEquals("", text(eli, R.id.Pmessage));
        assertShows(eli, R.id.YourListView, "hi fox");

        Messages fox = open(startAs("fox"), R.id.toMessages, Messages.class);
        type(fox, R.id.FriendName, "eli");
        fox.findViewById(R.id.Tag).performClick();
        // fox sees eli's message only after tagging eli as the friend.
        assertShows(fox, R.id.FriendListView, "hi fox");

        type(eli, R.id.Pmessage, "bye");
        ((EditText) eli.findViewById(R.id.Pmessage)).onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Both sides then list the two messages in the order they were sent.
        assertShows(fox, R.id.FriendListView, "hi fox", "bye");
        assertShows(eli, R.id.YourListView, "hi fox", "bye");
    }

    @Test
    public void notifyCallsWriteTheirNotice() throws InterruptedException
    {
        MainActivity main = startAs("gil");
        FriendsList friends = open(main, R.id.toConacts, FriendsList.class);
        type(friends, R.id.UserTxT, "gil");
        type(friends, R.id.NewContactTxt, "hal");
        friends.NotifiyAddFriend();
        // The call is expected to clear UserTxT after writing the notice.
        assertEquals("", text(friends, R.id.UserTxT));
        type(friends, R.id.NewContactTxt, "");
        friends.NotifiyAddFriend();
        friends.List();
        // Exactly one notice is expected, so the call with an empty contact must add none to this
        // list.
        assertShows(friends, R.id.listView, "gil: Has Added you as a Friend :) ");

        Messages messages = open(main, R.id.toMessages, Messages.class);
        type(messages, R.id.FriendName, "hal");
        type(messages, R.id.Pmessage, "gil");
        messages.NotifiyMessage();
        assertEquals("", text(messages, R.id.Pmessage));
        type(messages, R.id.FriendName, "");
        type(messages, R.id.Pmessage, "gil");
        messages.NotifiyMessage();
        // An adapter built straight on the notify location reads what was written there;
        // populateView stays empty because only items are read, never views.
        FirebaseListAdapter<String> notices = new FirebaseListAdapter<String>(messages, String.class,
                android.R.layout.simple_list_item_1,
                FirebaseDatabase.getInstance().getReferenceFromUrl("https://messenger-app.example/notify/"))
        {
            @Override
            protected void populateView(View view, String notice, int position)
            {
            }
        };
        // The wait ends as soon as one notice has arrived, and the next line requires it to be the
        // message notice.
        await(() -> notices.getCount() == 1);
        assertEquals("gil: Has sent you a message", notices.getItem(0));
    }
}
