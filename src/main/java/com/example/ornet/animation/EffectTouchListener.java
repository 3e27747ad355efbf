package com.example.ornet.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * The touch listener of ClickShrinkEffect. (The shrunk build had merged material's SearchView and
 * DropdownMenuEndIconDelegate listeners into this class; those are the library's own and stay there.)
 **/
public final class EffectTouchListener implements View.OnTouchListener{
    private final Object target;
    /** 0: the view of a ClickShrinkEffect. */
    private final byte kind;

    public EffectTouchListener(@NonNull Object target) {
        this.kind=0;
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
                    // Shrinks to 93% of full size in 100 ms; ACTION_UP or ACTION_CANCEL animates
                    // the same range back to 1.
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
                else if (eventAction == MotionEvent.ACTION_UP || eventAction == MotionEvent.ACTION_CANCEL) {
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
        }
        return false;
    }
}
