/*
 * Runs one of several small steps chosen by type, with target and argument cast to different
 * classes in each branch. Kind 0 posts a delayed ContextTask to the main thread, and kind 1
 * finishes a scheduled job without rescheduling. Kind 2 gives a ListenerRegistry its provider once
 * and then notifies the handler that was waiting. Kind 3 adds a provider's value to a ProviderSet
 * or queues the provider, and kind 5 schedules a transport context at highest priority and then
 * releases a latch. All three fields are fixed in the constructor, so each instance always runs
 * the same step.
 */
package app.tasks;

import android.app.job.JobParameters;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import androidx.profileinstaller.ProfileInstallerInitializer;
import app.client.TransportClient;
import app.components.ListenerRegistry;
import app.components.ProviderSet;
import app.datatransport.Priority;
import app.inject.Provider;
import app.inject.ProviderHandler;
import app.share.TransportContext;
import app.share.TransportImpl;
import app.share.TransportRuntime;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

/**
 * ProfileInstaller, datatransport and Firebase component steps (kinds 0, 1, 2, 3 and 5) R8 merged
 * into RunnableTask; no app code uses them. The real libraries do this work, so this file stays out
 * of the build.
 */
final class RunnableTaskInternals {
    /**
     * Selects the branch in run(); the casts in that branch decide what target and argument must
     * be, so a mismatched pair fails with ClassCastException when run() is called, not when the
     * object is built.
     */
    final int type;
    final Object target;
    final Object argument;

    /**
     * The parameters come in the order target, argument, type, which differs from the order of the
     * fields.
     */
    RunnableTaskInternals(Object target, Object argument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Types 4 and any value outside 0 to 5 fall through to default and do nothing.
     */
    final void run() {
        switch (type) {
            case 0: {
                ProfileInstallerInitializer initializer = (ProfileInstallerInitializer) target;
                Context context = (Context) argument;
                Handler handler;
                // Either way the handler posts to the main looper; only how it is built depends on
                // the API level.
                int i = Build.VERSION.SDK_INT;
                if (i >= 28) {
                    handler = HandlerFactory.create(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }
                Random random = new Random();
                // The bound is always 1000, so the jitter is 0 to 999 ms and the total delay is
                // 5000 to 5999 ms, e.g. 5000 + 437 = 5437.
                int milliseconds = random.nextInt(Math.max(1000, 1));
                // Only the task is posted here; the ContextTask built with this context and kind 0
                // runs later on the main thread, and run() returns at once.
                handler.postDelayed(new ContextTask(context, 0), 5000 + milliseconds);
                return;
            }
            case 1: {
                JobInfoSchedulerService jobInfoSchedulerService = (JobInfoSchedulerService) this.target;
                JobParameters params = (JobParameters) this.argument;
                int i = JobInfoSchedulerService.i;
                // Passing false tells the job scheduler not to reschedule this job.
                jobInfoSchedulerService.jobFinished(params, false);
                return;
            }
            case 2: {
                ListenerRegistry registry = (ListenerRegistry) target;
                Provider provider = (Provider) argument;
                // provide() may run once per registry; a second call throws before anything is
                // changed.
                if (registry.provider != ListenerRegistry.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                ProviderHandler handler;
                // The pending handler is taken and the provider stored in one locked step, so both
                // change together.
                synchronized (registry) {
                    handler = registry.pendingHandler;
                    registry.pendingHandler = null;
                    registry.provider = provider;
                }
                // The handler is called after the lock is released.
                handler.onProvided(provider);
                return;
            }
            // Kind 3 keeps its work in deliverResult so that the locking on the ProviderSet stays
            // in one place.
            case 3:
                deliverResult();
                return;
            case 5: {
                TransportClient client = (TransportClient) target;
                CountDownLatch countDownLatch = (CountDownLatch) argument;
                Priority priority = Priority.HIGHEST;
                Object transport = client.transport;
                // Only TransportImpl carries a transport context, so any other transport is
                // rejected before anything is scheduled.
                if (!(transport instanceof TransportImpl)) {
                    throw new IllegalArgumentException("Expected instance of TransportImpl.");
                }
                // Schedules a copy of the context with priority HIGHEST.
                TransportContext transportContext = ((TransportImpl) transport).transportContext.withPriority(priority);
                TransportRuntime instance = TransportRuntime.getInstance();
                // The copy carrying HIGHEST is what reaches the scheduler; the context held by the
                // TransportImpl keeps its own priority.
                instance.scheduler.schedule(transportContext, 1);
                // The latch is released only after schedule returns; if scheduling throws, a
                // waiting thread is never released.
                countDownLatch.countDown();
                return;
            }
            default:
                return;
        }
    }

    /**
     * Adds the provider's value to the set, or queues the provider while the values are not yet
     * resolved.
     */
    private final void deliverResult() {
        // Both casts run before the lock is taken, so a wrong target or argument type throws
        // without touching the set.
        ProviderSet providerSet = (ProviderSet) target;
        Provider provider = (Provider) argument;
        // Locking on the ProviderSet itself means other code that synchronizes on the same set
        // sees the null check on values and the add happen as one step.
        synchronized (providerSet) {
            // Before the values are resolved, keep the provider for later; afterwards add its value directly.
            if (providerSet.values == null) {
                providerSet.pendingProviders.add(provider);
            } else {
                // get() is called while the set's lock is held.
                providerSet.values.add(provider.get());
            }
        }
    }
}
