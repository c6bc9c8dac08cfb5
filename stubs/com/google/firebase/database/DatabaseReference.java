// Stand-in for DatabaseReference of com.google.firebase:firebase-database, which is not served:
// a location in the database, read and written through the served client for the same URL.
package com.google.firebase.database;

import com.firebase.client.Firebase;

public class DatabaseReference extends Firebase
{
    DatabaseReference(String url)
    {
        super(url);
    }
}
