/*
 * Thin wrapper that gives RecentManager one LruList of Serializable elements per category and
 * forwards each call under a shorter name such as add or pruneMissing.
 */
package app.storage;

import java.io.Serializable;
import java.util.List;

public class RecentHolder2<E extends Serializable> {

    private LruList<E> list = new LruList<>();

    public boolean add(E e) {
        return list.addUnique(e);
    }

    public boolean remove(E e) {
        return list.removeSame(e);
    }

    public List<E> getAll() {
        return list.toList();
    }

    public int size() {
        return list.size();
    }

    public boolean addAll(List<E> es){
        return list.addAllPushable(es);
    }

    public void clear() {
        list.clear();
    }

    public boolean pruneMissing() {
        return list.pruneNotPushable();
    }
}
