// Framework stand-in: receiver of a restored value.
package com.socio.frame.provider.widget;

public abstract class OnAsyncSetter<T> {
    public abstract void onObjectResult(T object);
}
