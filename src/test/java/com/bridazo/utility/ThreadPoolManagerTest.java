/*
 * Checks the pool from ThreadPoolManager.getInstance: concurrent callers all get the same
 * instance, execute runs work off the caller's thread, and at most five tasks run at once while a
 * sixth queues until one ends.
 */
package com.bridazo.utility;

import static org.junit.Assert.*;

import java.util.Collections;
import java.util.concurrent.*;
import org.junit.Test;

public class ThreadPoolManagerTest {
    @Test
    public void everyThreadGetsTheOnePool() throws Exception {
        ExecutorService callers = Executors.newFixedThreadPool(8);
        Callable<ThreadPoolManager> get = ThreadPoolManager::getInstance;
        // After five seconds invokeAll cancels any unfinished call, and get on a cancelled future
        // throws, failing the test.
        for (Future<ThreadPoolManager> got : callers.invokeAll(Collections.nCopies(8, get), 5, TimeUnit.SECONDS)) {
            assertSame(ThreadPoolManager.getInstance(), got.get());
        }
        callers.shutdown();
    }

    @Test
    public void executeRunsTheTaskOnAPoolThread() throws Exception {
        BlockingQueue<Thread> ran = new LinkedBlockingQueue<>();
        ThreadPoolManager.getInstance().execute(() -> ran.add(Thread.currentThread()));
        // poll returns null if the task never ran within five seconds.
        Thread runner = ran.poll(5, TimeUnit.SECONDS);
        assertNotNull(runner);
        assertNotSame(Thread.currentThread(), runner);
    }

    @Test(timeout = 10000)
    public void fiveRunAtOnceAndTheSixthWaitsItsTurn() throws Exception {
        Semaphore started = new Semaphore(0);
        Semaphore gate = new Semaphore(0);
        for (int i = 0; i < 6; i++) {
            ThreadPoolManager.getInstance().execute(() -> {
                started.release();
                gate.acquireUninterruptibly();
            });
        }
        try {
            assertTrue(started.tryAcquire(5, 5, TimeUnit.SECONDS));
            // With five tasks held at the gate, no sixth start within 300 ms shows it is queued.
            assertFalse(started.tryAcquire(300, TimeUnit.MILLISECONDS));
            gate.release();
            assertTrue(started.tryAcquire(5, TimeUnit.SECONDS));
        } finally {
            // Frees every held task even when an assertion fails, so the shared pool's threads
            // stay usable by later tests.
            gate.release(6);
        }
    }
}
