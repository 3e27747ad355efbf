package com.example.ornet.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.material.search.SearchView;
import com.google.android.material.textfield.DropdownMenuEndIconDelegate;

import java.lang.ref.WeakReference;

/**
 * kind=0: ClickShrinkEffect, kind=1: SearchView, kind=2: DropdownMenuEndIconDelegate
 **/
public final class EffectTouchListener implements View.OnTouchListener{
    private final Object target;
    /**
     * Set by the constructor overload, so the static type at the call site decides the branch: a
     * SearchView passed as Object gets kind 0.
     */
    private final byte kind;

    public EffectTouchListener(@NonNull Object target) {
        this.kind=0;
        this.target=target;
    }

    public EffectTouchListener(@NonNull SearchView target) {
        this.kind=1;
        this.target=target;
    }

    public EffectTouchListener(@NonNull DropdownMenuEndIconDelegate target) {
        this.kind=2;
        this.target=target;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (kind){
            case 0:
                WeakReference weakref=((ClickShrinkEffect) target).weakRefView;
                //Get event type
                final int eventAction = event.getAction();

                //Scale down on touch
                if (eventAction == MotionEvent.ACTION_DOWN) {
                    // Shrinks to 93% of full size in 100 ms; ACTION_UP animates the same range
                    // back to 1.
                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X,1f, 0.93f);
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y,1f, 0.93f);
                    ObjectAnimator animation = null;
                    // The view is held weakly; once it has been collected, no animation starts.
                    View view = (View) weakref.get();
                    if(view!=null){
                        animation = ObjectAnimator.ofPropertyValuesHolder(view,pvhX, pvhY);
                        animation.setDuration(100);
                    }
                    if(animation!=null) {
                        animation.start();
                    }
                }
                //Scale back up on release
                else if (eventAction == MotionEvent.ACTION_UP) {
                    //Set scale up values
                    PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat(View.SCALE_X,0.93f, 1f);
                    PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat(View.SCALE_Y,0.93f, 1f);
                    ObjectAnimator animation = null;
                    View view = (View) weakref.get();
                    if(view!=null){
                        animation = ObjectAnimator.ofPropertyValuesHolder(view,pvhX, pvhY);
                        animation.setDuration(100);
                    }
                    if(animation!=null) {
                        animation.start();
                    }
                }
                break;
            case 1:
                SearchView searchview=(SearchView) target;
                // Runs on every event type, not only ACTION_UP.
                if (searchview.isAdjustNothingSoftInputMode()) {
                    // Only clear focus here if the window is adjustNothing.
                    searchview.editText.clearFocus();
                }
                break;
            case 2:
                DropdownMenuEndIconDelegate delegate=(DropdownMenuEndIconDelegate) target;
                if( event.getAction() == MotionEvent.ACTION_UP){
                    final long now=SystemClock.uptimeMillis();
                    final long diff=now-delegate.dropdownPopupActivatedAt;
                    // The flag is cleared only when this release falls outside 0–300 ms after the
                    // last activation; activated at 1000 and released at 1200 keeps it true.
                    if(diff<0 || diff>300){//300 ms
                        delegate.dropdownPopupDirty=false;
                    }
                    delegate.showHideDropdown();
                    // Set after the toggle and stamped with a fresh time, so the next release is
                    // measured from now.
                    delegate.dropdownPopupDirty=true;
                    delegate.dropdownPopupActivatedAt=SystemClock.uptimeMillis();
                }
        }
        return false;
    }
}
