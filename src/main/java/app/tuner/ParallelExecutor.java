/*
 * Shared static thread pool for splitting work. Callers submit Runnables, keep the returned
 * futures and pass them to waitForAll, which blocks until each one finishes. Pool threads come
 * from a factory that attaches a handler printing the stack trace of any uncaught exception.
 * parallelism is computed once, when the class loads.
 */
package app.tuner;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

public class ParallelExecutor {
    /**
     * A cached pool creates threads on demand and reuses idle ones, so it has no fixed thread
     * count.
     */
    public static final ExecutorService executor = Executors.newCachedThreadPool(new ExceptionHandlingThreadFactory(new StackTraceExceptionHandler()));
    public static int smallThreshold = 8192;
    public static int largeThreshold = 65536;
    public static int parallelism;

    public static class ExceptionHandlingThreadFactory implements ThreadFactory {
        public static final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
        public final Thread.UncaughtExceptionHandler uncaughtHandler;

        public ExceptionHandlingThreadFactory(Thread.UncaughtExceptionHandler uncaughtExceptionHandler) {
            this.uncaughtHandler = uncaughtExceptionHandler;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Creation is delegated to the default factory; this factory only adds the
            // uncaught-exception handler.
            Thread newThread = defaultFactory.newThread(runnable);
            newThread.setUncaughtExceptionHandler(this.uncaughtHandler);
            return newThread;
        }
    }

    public static class StackTraceExceptionHandler implements Thread.UncaughtExceptionHandler {
        @Override
        public void uncaughtException(Thread thread, Throwable th) {
            th.printStackTrace();
        }
    }

    // Largest power of two not above the processor count
    static {
        int availableProcessors = Runtime.getRuntime().availableProcessors();
        if (availableProcessors >= 1) {
            // For example, 6 processors give floor(log2 6) = 2 and parallelism 4. A count below 1
            // throws, which makes class initialisation fail.
            parallelism = (int) Math.pow(2.0d, Math.floor(Math.log(availableProcessors) / Math.log(2.0d)));
        } else {
            throw new IllegalArgumentException("x must be greater or equal 1");
        }
    }

    public static Future<?> submit(Runnable runnable) {
        return executor.submit(runnable);
    }

    /**
     * Waits in order. A failed task is rethrown; an interrupt is printed, not rethrown, and the
     * remaining futures are not awaited.
     */
    public static void waitForAll(Future<?>[] futures) {
        try {
            for (Future<?> future : futures) {
                future.get();
            }
        } catch (ExecutionException e) {
            // The task's own cause is wrapped, so the caller sees the original exception rather
            // than an ExecutionException.
            throw new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean isPowerOfTwo(int i) {
        if (i <= 0) {
            return false;
        }
        // i & (i - 1) clears the lowest set bit: 8 & 7 = 0 gives true, while 6 & 5 = 4 gives
        // false.
        return (i & (i - 1)) == 0;
    }
}
