/*
 * Base RecyclerView item animator for add and remove animations defined by subclasses, leaving
 * moves and changes to DefaultItemAnimator. animateAdd and animateRemove only queue holders.
 * runPendingAnimations starts them, removes first, and moves each holder into a running list. The
 * listeners and endAnimation take holders out of those lists, and that removal is the guard that
 * makes each finished callback fire once. isRunning checks all four lists plus the parent, and the
 * last end reports that all animations finished.
 */
package com.selsarix.tvpi.module.homepager.adapter.anim;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator whose adds and removes are drawn by the subclass: preAnimateAddImpl sets an added
 * item's start state, animateAddImpl and animateRemoveImpl start its ViewPropertyAnimator with an
 * AddAnimationListener or RemoveAnimationListener, which report the end to the RecyclerView.
 * Moves and changes stay with DefaultItemAnimator.
 */
public abstract class BaseItemAnimator extends DefaultItemAnimator {

    /**
     * Holders queued and not yet started; the two running lists below hold started animations
     * until they end or are cut short.
     */
    private final List<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    private final List<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();

    protected void preAnimateAddImpl(RecyclerView.ViewHolder holder) {
    }

    protected abstract void animateAddImpl(RecyclerView.ViewHolder holder);

    protected abstract void animateRemoveImpl(RecyclerView.ViewHolder holder);

    /** Staggers the adds by position, a quarter of the add duration apart. */
    protected long getAddDelay(RecyclerView.ViewHolder holder) {
        // For example, with an add duration of 120 ms, position 3 waits 3 * 120 / 4 = 90 ms; abs
        // turns the -30 of position -1 into 30.
        return Math.abs(holder.getAdapterPosition() * getAddDuration() / 4);
    }

    /** Staggers the removes by their old position, a quarter of the remove duration apart. */
    protected long getRemoveDelay(RecyclerView.ViewHolder holder) {
        return Math.abs(holder.getOldPosition() * getRemoveDuration() / 4);
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        // Ends any animation still on this holder first, so it never sits in two lists.
        endAnimation(holder);
        preAnimateAddImpl(holder);
        pendingAdds.add(holder);
        return true;
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        endAnimation(holder);
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public void runPendingAnimations() {
        // The parent runs its queued moves and changes; its add and remove queues stay empty
        // because both methods are overridden here.
        super.runPendingAnimations();
        // Copied and cleared before subclass code runs, so anything queued meanwhile waits for the
        // next run instead of changing the list being walked.
        List<RecyclerView.ViewHolder> removes = new ArrayList<>(pendingRemoves);
        pendingRemoves.clear();
        for (RecyclerView.ViewHolder holder : removes) {
            removeAnimations.add(holder);
            animateRemoveImpl(holder);
        }
        List<RecyclerView.ViewHolder> adds = new ArrayList<>(pendingAdds);
        pendingAdds.clear();
        for (RecyclerView.ViewHolder holder : adds) {
            addAnimations.add(holder);
            animateAddImpl(holder);
        }
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        item.itemView.animate().cancel();
        // The single | evaluates both removals, so the holder leaves both the pending and the
        // running list; a hit in either dispatches the finish once.
        if (pendingRemoves.remove(item) | removeAnimations.remove(item)) {
            clear(item.itemView);
            dispatchRemoveFinished(item);
        }
        if (pendingAdds.remove(item) | addAnimations.remove(item)) {
            clear(item.itemView);
            dispatchAddFinished(item);
        }
        super.endAnimation(item);
    }

    @Override
    public void endAnimations() {
        // Snapshot, because endAnimation removes holders from these lists while they are being
        // walked.
        List<RecyclerView.ViewHolder> all = new ArrayList<>(pendingRemoves);
        all.addAll(removeAnimations);
        all.addAll(pendingAdds);
        all.addAll(addAnimations);
        for (RecyclerView.ViewHolder holder : all) {
            endAnimation(holder);
        }
        super.endAnimations();
    }

    @Override
    public boolean isRunning() {
        // Also true while the parent has moves or changes, so the final notice waits for those
        // too.
        return !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || !addAnimations.isEmpty()
                || !removeAnimations.isEmpty() || super.isRunning();
    }

    private void finishWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /** Puts a view back to its resting state, so that a recycled view shows again. */
    private static void clear(View view) {
        view.setAlpha(1f);
        view.setScaleX(1f);
        view.setScaleY(1f);
        // Dropping the listener keeps a reused view's next animation from reporting for this
        // holder; resetting the delay clears the stagger.
        view.animate().setListener(null).setStartDelay(0);
    }

    public class AddAnimationListener implements Animator.AnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public AddAnimationListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            dispatchAddStarting(holder);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Only the first end counts: if endAnimation already took the holder out, nothing is
            // dispatched a second time.
            if (addAnimations.remove(holder)) {
                clear(holder.itemView);
                dispatchAddFinished(holder);
                finishWhenDone();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Only resets the view; the finish is dispatched by onAnimationEnd or endAnimation.
            clear(holder.itemView);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

    public class RemoveAnimationListener implements Animator.AnimatorListener {
        private final RecyclerView.ViewHolder holder;

        public RemoveAnimationListener(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            dispatchRemoveStarting(holder);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (removeAnimations.remove(holder)) {
                clear(holder.itemView);
                dispatchRemoveFinished(holder);
                finishWhenDone();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            clear(holder.itemView);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }
}
