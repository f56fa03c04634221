/*
 * A Runnable whose kind picks its work: 0 runs a command and then calls scheduleNext on its
 * TransactionExecutor, and any other kind passes a SpotlightIntegration and a SentryEnvelope to a
 * static call.
 */
package app.callbacks;

import androidx.room.TransactionExecutor;

import io.sentry.SentryEnvelope;
import io.sentry.SpotlightIntegration;

public final class ExecutorTask implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;

    public ExecutorTask(int i, Object obj, Object obj2) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                Runnable cmd = (Runnable) first;
                TransactionExecutor transactionExecutor = (TransactionExecutor) second;
                try {
                    cmd.run();
                } finally {
                    transactionExecutor.scheduleNext();
                }
                break;
            default:
                SpotlightIntegration.a((SpotlightIntegration) first, (SentryEnvelope) second);
                break;
        }
    }
}
