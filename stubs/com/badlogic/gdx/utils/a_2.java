/* Stand-in for the game engine's (libGDX) array: its iterator allows removal while iterating. */
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class a_2<T> implements Iterable<T> {
    final ArrayList<T> items = new ArrayList<>();
    /** The size. */
    public int b;

    /** Adds. */
    public void a(T item) {
        items.add(item);
        b = items.size();
    }

    /** Removes the first item that is the same (identity) or equal. */
    public boolean c(T item, boolean identity) {
        for (int n = 0; n < b; n++) {
            if (identity ? items.get(n) == item : Objects.equals(items.get(n), item)) {
                items.remove(n);
                b = items.size();
                return true;
            }
        }
        return false;
    }

    @Override
    public Iterator<T> iterator() {
        return new Iterator<T>() {
            int index;

            @Override
            public boolean hasNext() { return index < b; }

            @Override
            public T next() { return items.get(index++); }

            @Override
            public void remove() {
                items.remove(--index);
                b = items.size();
            }
        };
    }
}
