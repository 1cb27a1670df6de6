// Stand-in for Firebase's DatabaseError (never reported here).
package com.google.firebase.database;

public class DatabaseError {
    public String getMessage() { return null; }
}
