/*
 * Runs one task per command-line argument on the shared pool, each printing its argument and
 * thread name, then waits on a latch sized to the argument count before exiting.
 */
import com.bridazo.utility.ThreadPoolManager;

import java.util.concurrent.CountDownLatch;

public class Example {
    public static void main(String[] args) throws InterruptedException {
        // With no arguments the latch starts at zero, so await returns at once.
        CountDownLatch done = new CountDownLatch(args.length);
        for (String arg : args) {
            ThreadPoolManager.getInstance().execute(() -> {
                System.out.println(arg + " ran on " + Thread.currentThread().getName());
                done.countDown();
            });
        }
        done.await();
        // The pool's threads never stop, so end the JVM here.
        System.exit(0);
    }
}
