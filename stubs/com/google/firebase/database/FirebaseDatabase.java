// Stand-in for FirebaseDatabase of com.google.firebase:firebase-database, which is not served:
// it hands out references that go through the served client, com.firebase.client.Firebase.
package com.google.firebase.database;

public class FirebaseDatabase
{
    private static final FirebaseDatabase INSTANCE = new FirebaseDatabase();

    public static FirebaseDatabase getInstance()
    {
        return INSTANCE;
    }

    public DatabaseReference getReferenceFromUrl(String url)
    {
        return new DatabaseReference(url);
    }
}
