/*
 * Handles each emitted map of resolved requests for one request generation. Once the view model
 * has moved to a newer generation, the collector does nothing. Otherwise it publishes the
 * selection when the map contains the captured request key.
 */
package com.melrelio.app.ui.player;

import java.util.Map;

import requests.ResolveRequest;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class GenerationCollector implements FlowCollector {
    public final long $requestGeneration;
    public final ResolveRequest $requestKey;
    public final CrossSourcePlaybackViewModel this$0;

    public GenerationCollector(long requestGeneration, CrossSourcePlaybackViewModel crossSourcePlaybackViewModel, ResolveRequest resolveRequest) {
        this.$requestGeneration = requestGeneration;
        this.this$0 = crossSourcePlaybackViewModel;
        this.$requestKey = resolveRequest;
    }

    @Override // kotlinx.coroutines.flow.FlowCollector
    public final Object emit(Object obj, Continuation continuation) {
        Map map = (Map) obj;
        CrossSourcePlaybackViewModel crossSourcePlaybackViewModel = this.this$0;
        // results of a superseded request are ignored
        if (this.$requestGeneration != crossSourcePlaybackViewModel.generation) {
            return Unit.INSTANCE;
        }
        ResolveRequest resolveRequest = this.$requestKey;
        // A null key never publishes. containsKey relies on ResolveRequest equality, so an equal
        // but distinct key also matches. Because the check runs on every emission,
        // publishSelection can be called more than once for the same key.
        if (resolveRequest != null && map.containsKey(resolveRequest)) {
            crossSourcePlaybackViewModel.publishSelection();
        }
        return Unit.INSTANCE;
    }
}
