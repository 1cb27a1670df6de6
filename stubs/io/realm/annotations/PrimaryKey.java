// Stand-in for Realm's PrimaryKey annotation.
package io.realm.annotations;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface PrimaryKey {
}
