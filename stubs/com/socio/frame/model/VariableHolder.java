// Framework stand-in.
package com.socio.frame.model;

import android.os.Bundle;
import com.socio.frame.provider.widget.OnAsyncSetter;
import java.io.Serializable;
import java.util.*;

public class VariableHolder {
    private static final String KEY = "com.socio.frame.savedVariables";
    private final Object value;
    private final OnAsyncSetter<Object> setter;

    public VariableHolder(Object value, OnAsyncSetter<Object> setter) {
        this.value = value;
        this.setter = setter;
    }

    public static void save(List<VariableHolder> holders, Bundle out) {
        ArrayList<Serializable> values = new ArrayList<>();
        for (VariableHolder h : holders) values.add(h.value instanceof Serializable ? (Serializable) h.value : null);
        out.putSerializable(KEY, values);
    }

    public static void restore(List<VariableHolder> holders, Bundle saved) {
        Object values = saved == null ? null : saved.getSerializable(KEY);
        if (!(values instanceof List)) return;
        List<?> list = (List<?>) values;
        for (int i = 0; i < holders.size() && i < list.size(); i++) {
            OnAsyncSetter<Object> setter = holders.get(i).setter;
            if (list.get(i) != null && setter != null) setter.onObjectResult(list.get(i));
        }
    }
}
