/*
 * Keeps the Future of its latest execute so that cancel can reach it. The value doInBackground
 * returns stays in that Future and reaches no callback.
 */
package com.weibo.game.resource;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs doInBackground on a shared pool and hands what it publishes to onProgressUpdate on the main
 * thread. Unlike Android's AsyncTask, what is published after cancel still arrives, so that a
 * cancelled task can say so.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * One cached pool for all tasks: idle threads are reused and new ones are made as needed.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    private Future<?> future;

    protected abstract Result doInBackground(Params... params);

    protected void onProgressUpdate(Progress... values) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        // Exceptions from doInBackground are held in the Future, not thrown; a second execute
        // replaces future, so cancel reaches only the latest run.
        future = EXECUTOR.submit(() -> doInBackground(params));
        return this;
    }

    @SafeVarargs
    protected final void publishProgress(final Progress... values) {
        // A new Handler is made per call; posts run on the main looper in the order published.
        new Handler(Looper.getMainLooper()).post(() -> onProgressUpdate(values));
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        // Gives false before execute; with mayInterruptIfRunning true, a running worker thread is
        // interrupted.
        return future != null && future.cancel(mayInterruptIfRunning);
    }

    public static Executor getDefaultExecutor() {
        return EXECUTOR;
    }
}
