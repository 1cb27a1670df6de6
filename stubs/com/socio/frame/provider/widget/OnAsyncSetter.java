// Framework stand-in.
package com.socio.frame.provider.widget;

public abstract class OnAsyncSetter<T> {
    public abstract void onObjectResult(T object);
}
