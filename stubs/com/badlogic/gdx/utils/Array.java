/* Stand-in for the game engine's (libGDX) array: its iterator allows removal while iterating. */
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

public class Array<T> implements Iterable<T> {
    final ArrayList<T> items = new ArrayList<>();
    public int size;

    public void add(T item) {
        items.add(item);
        size = items.size();
    }

    /** Removes the first item that is the same (identity) or equal. */
    public boolean removeValue(T item, boolean identity) {
        for (int n = 0; n < size; n++) {
            if (identity ? items.get(n) == item : Objects.equals(items.get(n), item)) {
                items.remove(n);
                size = items.size();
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
            public boolean hasNext() { return index < size; }

            @Override
            public T next() { return items.get(index++); }

            @Override
            public void remove() {
                items.remove(--index);
                size = items.size();
            }
        };
    }
}
