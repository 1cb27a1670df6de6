// Stand-in for the framework's holder of a value saved across recreation and its restoring setter.
package com.socio.frame.model;

import android.os.Bundle;

import com.socio.frame.provider.widget.OnAsyncSetter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VariableHolder {
    private static final String KEY = "com.socio.frame.savedVariables";
    private final Object value;
    private final OnAsyncSetter<Object> setter;

    public VariableHolder(Object value, OnAsyncSetter<Object> setter) {
        this.value = value;
        this.setter = setter;
    }

    public Object getValue() { return value; }

    public OnAsyncSetter<Object> getSetter() { return setter; }

    public static void save(List<VariableHolder> holders, Bundle out) {
        ArrayList<Serializable> values = new ArrayList<>();
        for (VariableHolder h : holders) values.add(h.value instanceof Serializable ? (Serializable) h.value : null);
        out.putSerializable(KEY, values);
    }

    /** Hands each holder's setter its value saved at the same position; null values are skipped. */
    public static void restore(List<VariableHolder> holders, Bundle saved) {
        Object values = saved == null ? null : saved.getSerializable(KEY);
        if (!(values instanceof List)) return;
        List<?> list = (List<?>) values;
        for (int i = 0; i < holders.size() && i < list.size(); i++) {
            VariableHolder h = holders.get(i);
            if (list.get(i) != null && h.setter != null) h.setter.onObjectResult(list.get(i));
        }
    }
}
