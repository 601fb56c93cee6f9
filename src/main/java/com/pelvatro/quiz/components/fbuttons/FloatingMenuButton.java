/*
 * Controls a floating action menu: a FAB that rotates to toggle a group of buttons, inside a
 * content layout that can slide in and out. Two flags hold the state: isOpen says whether the
 * buttons are expanded and menuShown whether the content is visible. openClose staggers per-button
 * scale animations with RxJava timers that deliver on the main thread, and it flips isOpen only
 * when the last timer fires. When the buttons are open, hideMenu collapses them and delays the
 * slide-out by 200 ms.
 */
package com.pelvatro.quiz.components.fbuttons;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.felinkotek.superenglishspanishbible.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import christian.community.callbacks.ErrorIgnoringConsumer;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class FloatingMenuButton {
    private LinearLayout buttons;
    private ConstraintLayout content;
    private FloatingActionButton menu;
    /**
     * Flipped only inside openClose's timers, so it keeps its old value while a stagger is
     * running, and a call during that time takes the same branch again.
     */
    private boolean isOpen = false;
    private Activity activity;
    /**
     * Indexed by child position in buttons and sized to its child count at construction. Each slot
     * is loaded on first use and then reused.
     */
    private Animation[] showAnimations;
    private Animation[] hideAnimations;
    private Animation menuShowAnimation;
    private Animation menuHideAnimation;

    private ObjectAnimator collapseAnimator, expandAnimator;

    private AnimatorSet mOpenAnimatorSet = new AnimatorSet();
    private AnimatorSet mCloseAnimatorSet = new AnimatorSet();

    /**
     * Holds the stagger timers of the current openClose call. It is disposed when the last timer
     * fires and replaced on the next call.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Starts true, so hideMenu goes ahead when the constructor is asked to start hidden.
     */
    private boolean menuShown = true;
    /**
     * Holds only the delayed slide-out timer started by hideMenu.
     */
    private CompositeDisposable hideComposite = new CompositeDisposable();

    public FloatingMenuButton(Activity activity, ConstraintLayout content, FloatingActionButton menu, LinearLayout buttons, boolean startHidden) {
        this.activity = activity;
        this.content = content;
        this.menu = menu;
        this.buttons = buttons;
        // The buttons layout should already hold its children here, because both arrays are sized
        // from its child count once.
        showAnimations = new Animation[buttons.getChildCount()];
        hideAnimations = new Animation[buttons.getChildCount()];
        createAnimation();
        if(startHidden){
            hideMenu();
        }
    }

    private void createAnimation(){
        mOpenAnimatorSet.setDuration(10);
        mOpenAnimatorSet.setInterpolator(new OvershootInterpolator());
        mCloseAnimatorSet.setDuration(10);
        mCloseAnimatorSet.setInterpolator(new AnticipateInterpolator());

        // Collapse turns the FAB from -135 back to 0 degrees and expand does the reverse.
        // openClose starts these animators directly, cancelling one before starting the other.
        collapseAnimator = ObjectAnimator.ofFloat(menu, "rotation", -135f, 0f);
        expandAnimator = ObjectAnimator.ofFloat(menu, "rotation", 0f, -135f);
        mOpenAnimatorSet.play(expandAnimator);
        mCloseAnimatorSet.play(collapseAnimator);
    }

    public void openClose() {
        try {
            // A disposed CompositeDisposable disposes anything added to it, so a fresh one is made
            // once a previous call has finished.
            if(compositeDisposable.isDisposed()){
                compositeDisposable = new CompositeDisposable();
            }
            // delay is passed along with TimeUnit.MILLISECONDS and grows by 50 per animated
            // child. With three ConstraintLayout children the values are 0, 50 and 100.
            int delay = 0;
            // Opening walks children from last to first, so child 0 gets the longest delay and its
            // timer fires last.
            if(!isOpen){
                collapseAnimator.cancel();
                expandAnimator.start();
                for(int childIndex = (buttons.getChildCount() - 1); childIndex >= 0; childIndex--){
                    final View child = buttons.getChildAt(childIndex);
                    // Only ConstraintLayout children animate. Others are skipped and do not
                    // advance delay.
                    if(!(child instanceof ConstraintLayout)){
                        continue;
                    }
                    if(showAnimations[childIndex] == null)
                        showAnimations[childIndex] = AnimationUtils.loadAnimation(activity, R.anim.fab_scale_up);
                    child.clearAnimation();
                    child.setAnimation(showAnimations[childIndex]);
                    final int position = childIndex;
                    // The timer waits off the main thread but delivers on it. The work sits in the
                    // completion action, and view calls have to happen on the main thread.
                    Disposable timer = Observable.timer(delay, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ErrorIgnoringConsumer.INSTANCE, ErrorIgnoringConsumer.INSTANCE, () -> {
                                child.setVisibility(View.VISIBLE);
                                try{
                                    child.startAnimation(showAnimations[position]);
                                    // Child 0 fires last, so every earlier timer has already
                                    // finished when the composite is disposed and isOpen becomes
                                    // true. If child 0 is not a ConstraintLayout, no timer reaches
                                    // this branch and isOpen stays false.
                                    if(position <= 0){
                                        compositeDisposable.dispose();
                                        isOpen = isOpen ? false : true;
                                    }
                                }catch(Exception e){e.printStackTrace();}
                            });

                    compositeDisposable.add(timer);
                    delay += 50;
                }
            }else{
                expandAnimator.cancel();
                collapseAnimator.start();

                // Closing walks from first to last, so the last child has the longest delay and
                // hides last.
                for(int childIndex = 0; childIndex < buttons.getChildCount(); childIndex++){
                    final View child = buttons.getChildAt(childIndex);
                    if(!(child instanceof ConstraintLayout)){
                        continue;
                    }
                    if(hideAnimations[childIndex] == null)
                        hideAnimations[childIndex] = AnimationUtils.loadAnimation(activity, R.anim.fab_scale_down);
                    child.clearAnimation();
                    child.setAnimation(hideAnimations[childIndex]);
                    final int position = childIndex;
                    Disposable timer = Observable.timer(delay, TimeUnit.MILLISECONDS)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(ErrorIgnoringConsumer.INSTANCE, ErrorIgnoringConsumer.INSTANCE, () -> {

                                try{
                                    child.startAnimation(hideAnimations[position]);
                                    // The listener is attached right after the animation starts.
                                    // Its end callback comes later on the main thread, and only
                                    // then does the child become invisible.
                                    hideAnimations[position].setAnimationListener(new Animation.AnimationListener() {
                                        @Override
                                        public void onAnimationStart(Animation animation) {

                                        }

                                        @Override
                                        public void onAnimationEnd(Animation animation) {
                                            child.setVisibility(View.INVISIBLE);
                                        }

                                        @Override
                                        public void onAnimationRepeat(Animation animation) {

                                        }
                                    });
                                    // Matches the last child, whose timer fires last. If that
                                    // child is not a ConstraintLayout, isOpen stays true.
                                    if(position >= (buttons.getChildCount() - 1)){
                                        compositeDisposable.dispose();
                                        isOpen = isOpen ? false : true;
                                    }
                                }catch(Exception e){
                                    e.printStackTrace();
                                    // If starting the hide animation throws, the child is left
                                    // visible.
                                    child.setVisibility(View.VISIBLE);
                                }

                            });

                    compositeDisposable.add(timer);
                    delay += 50;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If setup throws, every child's visibility is toggled at once without animation,
            // including children that are not ConstraintLayouts. isOpen is not changed.
            for(int i = 0; i < buttons.getChildCount(); i++){
                final View child = buttons.getChildAt(i);
                int visibility = child.getVisibility() == View.VISIBLE ? View.INVISIBLE : View.VISIBLE;
                child.setVisibility(visibility);
            }
        }

    }

    public boolean isMenuShown() {
        return menuShown;
    }

    /**
     * Does nothing while menuShown is true. Otherwise it clears any running animation on the
     * content and slides it in over 300 ms.
     */
    public void showMenu() {
        if(isMenuShown())
            return;

        menuShown = true;
        content.clearAnimation();
        if(menuShowAnimation == null){
            menuShowAnimation = AnimationUtils.loadAnimation(activity, R.anim.fab_slide_in_from_right);
        }
        menuShowAnimation.setDuration(300);
        content.setVisibility(View.VISIBLE);
        content.startAnimation(menuShowAnimation);
    }

    public boolean isOpen(){
        return isOpen;
    }

    /**
     * Slides the content out over 300 ms and sets it to GONE when that ends, so it stops taking
     * layout space. The listener is replaced on each call.
     */
    private void hide(){
        if(menuHideAnimation == null){
            menuHideAnimation = AnimationUtils.loadAnimation(activity, R.anim.fab_slide_out_to_right);
        }
        menuHideAnimation.setDuration(300);
        menuHideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                content.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        content.startAnimation(menuHideAnimation);
    }

    /**
     * Does nothing if the menu is already hidden. menuShown is cleared at once, before the
     * slide-out actually runs, so showMenu can proceed during the delay.
     */
    public void hideMenu() {
        if(!menuShown)
            return;

        menuShown = false;
        content.clearAnimation();
        if(hideComposite.isDisposed()){
            hideComposite = new CompositeDisposable();
        }


        // Waits 200 ms when the buttons are open and 0 otherwise, which gives the collapse started
        // below a head start before the content slides out.
        Disposable timer = Observable.timer(isOpen ? 200 : 0, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ErrorIgnoringConsumer.INSTANCE, ErrorIgnoringConsumer.INSTANCE, () -> {
                    hide();
                    hideComposite.dispose();
                });
        hideComposite.add(timer);

        // Called after the timer is scheduled while isOpen is still true, so openClose takes its
        // closing branch.
        if(isOpen){
            openClose();
        }
    }
}
