package app.ui.shared;

import android.view.View;

import androidx.compose.runtime.DisposableEffectResult;
import androidx.lifecycle.LifecycleOwner;

/*
 * Функция: реализует {@link DisposableEffectResult} — снимает
 * FocusOnResumeObserver с lifecycle владельца и, если ViewTreeObserver
 * ещё жив, убирает FocusOnWindowFocusListener.
 * Вход: захваченные ссылки owner, view, два экземпляра слушателей.
 * Выход: нет.
 */
public final class ComposeDisposableEffect implements DisposableEffectResult {
    public final LifecycleOwner owner;
    public final FocusOnResumeObserver observer;
    public final View view;
    public final FocusOnWindowFocusListener focusListener;
    public ComposeDisposableEffect(LifecycleOwner owner, FocusOnResumeObserver observer, View View, FocusOnWindowFocusListener focusListener){
        this.owner = owner;
        this.observer = observer;
        this.view = View;
        this.focusListener = focusListener;
    }
    /**
     * Undoes both registrations when the effect leaves composition.
     */
    @Override
    public final void dispose(){
        this.owner.getLifecycle().removeObserver(this.observer);
        View view = this.view;
        // Removing a listener from a dead ViewTreeObserver throws IllegalStateException, so
        // removal is skipped in that case. The observer is fetched afresh because a view can hand
        // out a new one.
        if (view.getViewTreeObserver().isAlive()) {
            view.getViewTreeObserver().removeOnWindowFocusChangeListener(this.focusListener);
        }
    }
}
