/*
 * Holds independent members of four kinds: static greeters printing one fixed line, Date methods
 * each returning a new Date for the present, methods that always throw a RuntimeException wrapping
 * a checked Exception, and clock probes comparing fresh currentTimeMillis readings. Six methods at
 * the end run an empty ten-step loop. No fields are declared and no method calls another, so calls
 * share no state.
 */
package unnamed;

import java.util.Date;

public class FailureRaiser {
    /**
     * Ignores args and prints Hello plus a line separator to System.out; sayHelloAgain through
     * sayHelloOnce repeat this exactly.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloSoftly(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloGently(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloWarmly(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloThrice(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloOnce(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Builds a new Date on every call from the current epoch milliseconds; freshDate, stillDate,
     * plainDate and the other Date methods here work the same way.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Always throws: the checked Exception is caught and rethrown as the cause of a
     * RuntimeException, whose message becomes java.lang.Exception: Failed.
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date freshDate() {
        return new Date();
    }

    /**
     * Reads the clock once as start, then once per test, and prints the outcome; with start 200,
     * reads of 200 then 201 skip the first two branches and print the forward message.
     */
    public void checkClock() {
        long start = System.currentTimeMillis();
        // Reached only if the wall clock is moved backwards between readings.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }

    }

    public void failAtOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failAtStart() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failNow() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockTick() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failLater() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date utcDate() {
        return new Date();
    }

    public void checkClockAgain() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date localDate() {
        return new Date();
    }

    public void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date pendingDate() {
        return new Date();
    }

    /**
     * Returns the current moment, not a stored one; no field holds a Date between calls.
     */
    public Date stillDate() {
        return new Date();
    }

    /**
     * Throws exactly like raiseFailure; nothing is swallowed, since the catch block rethrows every
     * time.
     */
    public void failSilently() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date liveDate() {
        return new Date();
    }

    public Date instantDate() {
        return new Date();
    }

    public Date freshestDate() {
        return new Date();
    }

    public void failOnFirst() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same three-reading comparison as checkClock; each call starts from its own fresh start
     * value.
     */
    public void compareClock() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * getTime() on the result gives epoch milliseconds, the same scale that currentTimeMillis uses
     * in the clock probes.
     */
    public Date timestampDate() {
        return new Date();
    }

    public void watchClock() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failAtEnd() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date plainDate() {
        return new Date();
    }

    public Date zuluDate() {
        return new Date();
    }

    /**
     * Counts i from 0 to 9 over an empty statement and returns without any effect; idleTwo to
     * idleSix are identical.
     */
    public void idleOne() {
        for (int i = 0; i < 10; i++) ;
    }

    public void idleTwo() {
        for (int i = 0; i < 10; i++) ;
    }

    public void idleThree() {
        for (int i = 0; i < 10; i++) ;
    }

    public void idleFour() {
        for (int i = 0; i < 10; i++) ;
    }

    public void idleFive() {
        for (int i = 0; i < 10; i++) ;
    }

    public void idleSix() {
        for (int i = 0; i < 10; i++) ;
    }
}
