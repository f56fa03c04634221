/*
 * Click listener for one actor row that forwards that row's actor to the adapter's onActorClick
 * callback, read at click time.
 */
package app.catalog2;

import android.view.View;

import app.data.model.Actor;

public final class ItemClickListener implements View.OnClickListener {
    public final ActorListAdapter adapter;
    public final Actor actor;

    public ItemClickListener(ActorListAdapter adapter, Actor actor) {
        this.adapter = adapter;
        this.actor = actor;
    }

    @Override
    public final void onClick(View v) {
        adapter.onActorClick.invoke(actor);
    }
}
