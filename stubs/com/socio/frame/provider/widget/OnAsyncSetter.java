// Stand-in for the framework's callback that receives a restored value.
package com.socio.frame.provider.widget;

public abstract class OnAsyncSetter<T> {
    public abstract void onObjectResult(T object);
}
