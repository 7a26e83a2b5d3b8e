/*
 * Holds standalone members: static greeters printing one fixed line, Date methods returning a new
 * Date for the present, methods that always throw a RuntimeException around a checked Exception,
 * two clock probes, and nine methods each running an empty ten-step loop. There are no fields and
 * no calls between methods, so nothing is shared and calls can come in any order.
 */
package unnamed;

import java.util.Date;

public class IdleLoops {
    /**
     * Ignores args and prints Hello with a line separator to System.out, as do the six greeters
     * after it.
     */
    public static void sayHelloSoftly(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloWarmly(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloLoudly(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloCheerfully(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwice(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloThrice(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloOnce(String[] args) {
        System.out.println("Hello");
    }

    public Date currentDate() {
        return new Date();
    }

    /**
     * Compares a start reading with two later ones, one per test; start 700 with reads 700 then
     * 701 prints the forward line.
     */
    public void checkClock() {
        long start = System.currentTimeMillis();
        // Reached only if the system clock steps back between readings.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date utcDate() {
        return new Date();
    }

    public Date timestampDate() {
        return new Date();
    }

    /**
     * Never returns normally; the catch wraps the checked Exception in a RuntimeException, which
     * reports it through getCause().
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date nowDate() {
        return new Date();
    }

    public void failWithCause() {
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

    public Date sampleDate() {
        return new Date();
    }

    public Date zuluDate() {
        return new Date();
    }

    public void failNow() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date solarDate() {
        return new Date();
    }

    public Date instantDate() {
        return new Date();
    }

    public void checkClockAhead() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date freshDate() {
        return new Date();
    }

    public void throwWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void rethrowWrapped() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failOnFirst() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failOnStart() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Equivalent to timestampDate; the two calls are not linked and may return different
     * milliseconds.
     */
    public Date timestampDateTwo() {
        return new Date();
    }

    public void failOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date localDate() {
        return new Date();
    }

    /**
     * Like every Date method here, it returns a new Date of the current moment, so successive
     * calls advance with the clock.
     */
    public Date fixedDate() {
        return new Date();
    }

    public Date liveDate() {
        return new Date();
    }

    /**
     * Counts i from 0 to 9 over an empty statement; the counter is local, so each call restarts at
     * 0 and leaves nothing behind.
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

    public void idleSeven() {
        for (int i = 0; i < 10; i++) ;
    }

    public void idleEight() {
        for (int i = 0; i < 10; i++) ;
    }

    /**
     * Same empty ten-step loop as idleOne through idleEight; it takes no input and has no output.
     */
    public void idleNine() {
        for (int i = 0; i < 10; i++) ;
    }
}
