/*
 * Bounded list ordered most recent first, kept in a deque with the newest element at the head.
 * addUnique evicts the tail at the capacity of 16. It then removes an equal element and, for
 * Uniqueable elements, one that isSame matches, and finally inserts at the head. addAllPushable
 * and pruneNotPushable use IPushable.isPushable to decide which elements may stay.
 */
package app.storage;

import android.util.Log;

import com.selsarix.smartscreen.data.local.IPushable;
import com.selsarix.smartscreen.data.local.Uniqueable;

import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class LruList<E> {

    private Deque<E> deque = new LinkedList<>();
    /**
     * Only addUnique applies this limit; addAllPushable appends without checking it.
     */
    private int capacity = 16;

    public boolean addUnique(E e) {

        // Eviction comes before the duplicate removal. With 16 elements, re-adding one equal to
        // the third drops the tail, removes the old copy and puts the new one at the head, leaving
        // 15.
        if (deque.size() == capacity) {
            deque.removeLast();
        }
        //移到首位
        if (deque.contains(e)) {
            deque.remove(e);
        }
        //去重
        E duplicate = findDuplicate(e);
        if (duplicate != null) {
            deque.remove(duplicate);
        }
        //入列首
        return deque.offerFirst(e);
    }

    /**
     * Tries equals first and uses the isSame match only if that removed nothing; at most one
     * element is removed.
     */
    public boolean removeSame(E e) {
        boolean result = deque.remove(e);
        Log.d("SmartLru", "removeCheckSame, remove direct result=" + result + ", data=" + e);
        if (!result) {
            E duplicate = findDuplicate(e);
            if (duplicate != null) {
                result = deque.remove(duplicate);
                Log.d("SmartLru", "remove duplicate, ret=" + result);
            } else {
                Log.d("SmartLru", "not find duplicate, cannot remove.");
            }
        }
        return result;
    }

    public List<E> toList() {
        return new ArrayList<>(deque);
    }

    public int size() {
        return deque.size();
    }

    private E findDuplicate(E e) {
        // The Uniqueable check is on the argument, but each stored element is cast, so stored
        // elements must be Uniqueable whenever the argument is.
        if (!(e instanceof Uniqueable)) {
            return null;
        }
        for (E elt : deque) {
            if (elt == null) {
                continue;
            }
            if (((Uniqueable) elt).isSame(e)) {
                Log.d("SmartLru", "search duplicate, ele=" + elt);
                return elt;
            }
        }
        return null;
    }

    public void clear() {
        deque.clear();
    }

    /**
     * Appends at the tail, behind any existing entries, so a list sorted newest first keeps that
     * order. Unpushable items are also removed from es itself, which must therefore be modifiable.
     * Elements that are not IPushable are skipped: they are neither added nor removed.
     */
    public boolean addAllPushable(List<E> es) {
        if (es == null) {
            return false;
        }
        for (Iterator<E> iterator = es.iterator(); iterator.hasNext();) {
            Object next = iterator.next();
            if (next instanceof IPushable) {
                IPushable pushable = (IPushable) next;
                if(pushable.isPushable()) {
                    deque.offer((E) pushable);
                } else {
                    Log.d("SmartContent", "remove not exist recent file : " + pushable);
                    iterator.remove();
                }
            }
        }
        return true;
    }

    //返回是否有不存在的文件
    public boolean pruneNotPushable() {
        boolean hasMissing = false;
        for (Iterator<E> iterator = deque.iterator(); iterator.hasNext();) {
            Object next = iterator.next();
            // Elements that are not IPushable are always kept.
            if(next instanceof IPushable) {
                IPushable pushable = (IPushable) next;
                if (!pushable.isPushable()) {
                    Log.d("SmartContent", "checkExist remove not exist recent file : " + pushable);
                    iterator.remove();
                    hasMissing = true;
                }
            }
        }
        return hasMissing;
    }
}
