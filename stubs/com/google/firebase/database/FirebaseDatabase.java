// Stand-in for Firebase's FirebaseDatabase: the entry to one in-memory tree.
package com.google.firebase.database;

public class FirebaseDatabase {
    public static FirebaseDatabase getInstance() { return new FirebaseDatabase(); }

    public DatabaseReference getReference() { return new DatabaseReference(""); }
}
