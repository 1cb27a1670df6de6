/*
 * Test helpers built around BackendStandIn. start resets Realm, the realtime database and the
 * session user before the server starts, so no earlier test's data remains. await drives
 * Robolectric's main looper until a condition holds. get and error use await to wait for a
 * Single's value or a Completable's end. request reads the server's recorded requests in arrival
 * order and discards any that don't match.
 */
package com.zalviren.carbon;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.firebase.database.FirebaseDatabase;
import com.zalviren.carbon.provider.manager.session.SessionManager;
import com.zalviren.carbon.standin.BackendStandIn;
import com.zalviren.carbon.standin.SignInStandIn;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import io.realm.Realm;
import okhttp3.mockwebserver.RecordedRequest;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * Starts the backend stand-in on test data (single quotes for double quotes) with its first user
 * signed in, and an empty Realm and realtime database.
 */
public final class TestBackend {
    private TestBackend() {
    }

    public static BackendStandIn start(String data) throws IOException {
        // Every single quote becomes a double quote, so test data can't contain an apostrophe
        // inside a value.
        String json = data.replace('\'', '"');
        // try-with-resources closes the Realm instance once all rows are deleted.
        try (Realm realm = Realm.getDefaultInstance()) {
            realm.executeTransaction(Realm::deleteAll);
        }
        FirebaseDatabase.getInstance().getReference().removeValue();
        // Clearing the session user first means only the sign-in below decides who is signed in.
        SessionManager.setCurrentUser(null);
        BackendStandIn backend = BackendStandIn.start(json);
        // The regex takes the first "email" value in the text. With users listed first, that is
        // the first user's email. If the data has no email, replaceFirst leaves the string
        // unchanged and the whole JSON is passed as the email.
        SignInStandIn.signIn(json, json.replaceFirst("(?s).*?\"email\":\"([^\"]+)\".*", "$1"));
        return backend;
    }

    /**
     * Runs the main looper until the condition holds.
     */
    public static void await(BooleanSupplier condition) {
        // The deadline is ten seconds from the call.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            // The deadline is checked before each pass, so a condition that never holds fails
            // after about ten seconds.
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // idle runs the tasks queued on the main looper. The 5 ms sleep gives other threads
            // time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more idle after success runs work that the last pass queued. For this reason
        // await(() -> true) just runs the looper once.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T> T get(Single<T> single) {
        // test() subscribes at once and records values and errors.
        TestObserver<T> observer = single.test();
        // Waits for a value or an error. An error then fails assertNoErrors instead of returning.
        await(() -> observer.valueCount() + observer.errorCount() > 0);
        observer.assertNoErrors();
        // Only the first emitted value is returned.
        return observer.values().get(0);
    }

    public static Throwable error(Completable completable) {
        TestObserver<Void> observer = completable.test();
        // isTerminated holds after either completion or an error.
        await(() -> observer.isTerminated());
        // Returns null when the completable completed, otherwise its first error.
        return observer.errorCount() == 0 ? null : observer.errors().get(0);
    }

    /**
     * The next request the server got for this path, skipping others.
     */
    public static RecordedRequest request(BackendStandIn backend, String path) throws InterruptedException {
        // takeRequest waits up to five seconds for each request. A request for another path is
        // dropped here, so a later call can't match it.
        for (RecordedRequest r; (r = backend.getServer().takeRequest(5, TimeUnit.SECONDS)) != null; )
            if (r.getPath().startsWith(path)) return r;
        throw new AssertionError("no request for " + path);
    }
}
