/*
 * Collects members that work alone. Static greeters print one fixed line, and Date methods return
 * a new Date for the present moment. Other methods always throw an unchecked exception wrapping a
 * checked one, and clock probes read currentTimeMillis several times and print which way it moved.
 * Eight more methods run an empty ten-step loop and return. The class has no fields and no method
 * calls another, so calls share nothing and may come in any order.
 */
package unnamed;

import java.util.Date;

public class ClockProbe {
    /**
     * Ignores args, so null or an empty array behaves the same, and prints Hello plus the line
     * separator to System.out; sayHelloAgain, sayHelloPlainly and sayHelloQuietly below do the
     * same.
     */
    public static void sayHello(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloAgain(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloPlainly(String[] args) {
        System.out.println("Hello");
    }

    public static void sayHelloQuietly(String[] args) {
        System.out.println("Hello");
    }

    /**
     * Each call constructs a new Date holding the milliseconds since the epoch at that moment, so
     * a caller that mutates the result with setTime changes no later result; the other Date
     * methods here work the same way.
     */
    public Date currentDate() {
        return new Date();
    }

    /**
     * Never returns normally: the checked Exception is caught straight away and rethrown inside a
     * RuntimeException, so no throws clause is needed. The wrapper takes its message from the
     * cause, java.lang.Exception: Failed, and getCause() returns the original with message Failed.
     */
    public void raiseFailure() {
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
     * Prints one of three lines by comparing a start reading with later ones, and returns nothing.
     * Each test makes its own call to currentTimeMillis, so up to three readings are taken.
     */
    public void checkClock() {
        long start = System.currentTimeMillis();
        // Only a wall-clock step backwards between the first and second readings lands here, since
        // currentTimeMillis follows the system clock rather than a monotonic counter.
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            // Reached only when the third reading equals start, so all three reads fell within the
            // same millisecond tick.
            System.out.println("Time stood still!");
        } else {
            // Also reached when the second reading matched start but the third did not: with start
            // 1000, a second read of 1000 fails the first test, a third read of 1001 fails the
            // equality, and this line prints.
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date nowDate() {
        return new Date();
    }

    /**
     * Throws like raiseFailure; the catch block always runs because the try body only throws, so
     * the RuntimeException is the sole way out.
     */
    public void raiseFailureOnE() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failAtOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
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

    public void rethrowWrapped() {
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

    /**
     * Returns the current moment like currentDate; a Date carries no zone, only epoch
     * milliseconds, so a zone appears only when it is formatted, as toString does with the default
     * zone.
     */
    public Date utcDate() {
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

    public void failAgain() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockNow() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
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

    public Date sampleDate() {
        return new Date();
    }

    public void failWithCause() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date snapshotDate() {
        return new Date();
    }

    public void checkClockFirst() {
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date freshestDate() {
        return new Date();
    }

    public void failOnStart() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failAtEnd() {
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

    public void checkClockLast() {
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
     * Counts i from 0 to 9 over an empty statement; nothing is stored, printed or returned, and
     * idleTwo to idleEight do the same.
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
}
