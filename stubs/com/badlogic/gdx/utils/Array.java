/* Stand-in for the game engine's (libGDX) array: its iterator allows removal while iterating. */
package com.badlogic.gdx.utils;

import java.util.ArrayList;
import java.util.Iterator;

public class Array<T> implements Iterable<T> {
    final ArrayList<T> items = new ArrayList<>();
    public int size;

    public void add(T item) {
        items.add(item);
        size = items.size();
    }

    /**
     * A new iterator on every call, unlike libGDX's Array, which by default reuses cached
     * iterators.
     */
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
