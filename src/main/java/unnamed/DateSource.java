/*
 * Gathers independent members: eight static greeters printing one fixed line, Date methods that
 * each return a new Date for the present moment, methods that always throw a RuntimeException
 * wrapping a checked Exception, and clock probes that compare fresh currentTimeMillis readings and
 * print the result. Four methods at the end run an empty ten-step loop. There are no fields and no
 * method calls another, so calls share no state and need no order.
 */
package unnamed;

import java.util.Date;

public class DateSource {
    /**
     * Leaves args unread, so null is accepted, and prints Hello with a line separator to
     * System.out; the seven greeters that follow print the same text.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloLoudly(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloSoftly(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloTwice(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloCheerfully(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloWarmly(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloLast(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Constructs a Date from the current wall-clock milliseconds on each call, so every caller
     * gets its own mutable object; freshDate, laterDate and the other Date methods here behave the
     * same way.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Never completes normally: the try body throws a checked Exception that the catch turns into
     * a RuntimeException, letting it escape without a throws clause. getCause() gives back the
     * Exception with message Failed.
     */
    public void raiseFailure() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Takes a start reading and then compares two further readings against it, one per test,
     * printing a single line and returning nothing.
     */
    public void tickClock() {
        long start = System.currentTimeMillis();
        // Taken only if the system clock is set back between readings, because currentTimeMillis
        // reports wall-clock time.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Needs the third reading to equal start, meaning all three reads fell within one
            // millisecond.
            System.out.println("Time stood still!");
        } else {
            // Covers every other case, including start 5000, second read 5000, third read 5001:
            // the first test fails, the equality sees 5001 rather than 5000, and this line prints.
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date freshDate() {
        return new Date();
    }

    public Date laterDate() {
        return new Date();
    }

    /**
     * No zone is involved: a Date holds only milliseconds since the epoch, and toString renders it
     * in the JVM default zone.
     */
    public Date localDate() {
        return new Date();
    }

    public Date sampleDate() {
        return new Date();
    }

    /**
     * Same three-reading comparison as tickClock, with its own start value taken fresh on each
     * call.
     */
    public void checkClockOnce() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void probeClock() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failAtStart() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockLater() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failNow() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Performs the same comparison as tickClock; no zone or offset enters the test, since
     * currentTimeMillis counts epoch milliseconds without one.
     */
    public void checkClockZulu() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date snapshotDate() {
        return new Date();
    }

    public void checkClockSoon() {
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
     * Throws at once like raiseFailure; the exception is created and caught within this method, so
     * the stack traces of both the wrapper and its cause point here.
     */
    public void failSoon() {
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

    public void checkClockBehind() {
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
     * Returns a new Date of the current moment; two calls inside one millisecond give Dates that
     * are equal under equals yet are distinct objects.
     */
    public Date liveDate() {
        return new Date();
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

    public void failOnFirst() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockFresh() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date instantDate() {
        return new Date();
    }

    public void traceClock() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void pollClock() {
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
     * Like the other wrap-and-rethrow methods, it never returns normally, so code after a call
     * runs only through a catch or finally.
     */
    public void failAtLast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts i from 0 to 9 over an empty statement and returns; nothing is kept or printed, and
     * idleTwo to idleFour do the same.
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
}
