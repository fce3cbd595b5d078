package ui.listener;

import android.view.View;

// Swallows long clicks so the page text cannot be selected
public final class ConsumeLongClickListener implements View.OnLongClickListener {
    /**
     * Stateless, so one shared instance serves every view.
     */
    public static final ConsumeLongClickListener INSTANCE = new ConsumeLongClickListener();

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        // Returning true marks the event as handled, which stops the default long-press behavior.
        return true;
    }
}
