/*
 * Stateless utilities of the same five kinds. Static greeters print Hello regardless of their
 * argument, and checkClock methods report whether the clock went back, stood still or moved on.
 * Getters hand out a new Date for the current moment, fail methods always throw an unchecked
 * exception, and spin methods run an empty ten-step loop. With no fields, nothing is shared
 * between calls or instances, so the methods need no setup and no particular order.
 */
package unnamed;

import java.util.Date;

public class ClockUtils {
    /**
     * The args array is never touched, so any value, null included, prints the same single Hello
     * line; greet, greetAgain, sayHi, wave, announce and whisper are identical.
     */
    public static void sayHello(String[] args) {
    	System.out.println("Hello");
    }

    public static void greet(String[] args) {
    	System.out.println("Hello");
    }

    public static void greetAgain(String[] args) {
    	System.out.println("Hello");
    }

    public static void sayHi(String[] args) {
    	System.out.println("Hello");
    }

    public static void wave(String[] args) {
    	System.out.println("Hello");
    }

    public static void announce(String[] args) {
    	System.out.println("Hello");
    }

    public static void whisper(String[] args) {
    	System.out.println("Hello");
    }

    /**
     * Each call builds a separate Date holding the current time in milliseconds, so callers can
     * modify the result without affecting other callers; every other Date getter here works the
     * same way.
     */
    public Date getCurrentDate() {
        return new Date();
    }

    public Date getStartDate() {
        return new Date();
    }

    /**
     * Records one reading, then reads the clock afresh inside each condition instead of reusing a
     * second stored value. Example: before is 5000, the less-than test reads 5002 and fails, and
     * the equality test reads 5003 and fails, so the forward message prints. Stood-still prints
     * only when the third reading still equals the first. The remaining checkClock methods repeat
     * this logic unchanged.
     */
    public void checkClockDrift() {
        long before = System.currentTimeMillis();
        // This branch can only fire if the system wall clock is set back between reads, because
        // currentTimeMillis follows the wall clock and is not monotonic.
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getEndDate() {
        return new Date();
    }

    public Date getDeadline() {
        return new Date();
    }

    public Date getRefreshDate() {
        return new Date();
    }

    /**
     * Never returns normally: the thrown Exception is caught at once and rethrown inside a
     * RuntimeException, so the method needs no throws clause and callers see the checked exception
     * only as getCause. All fail methods in this class share this shape.
     */
    public void failFast() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failOnce() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockSync() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getExpiryDate() {
        return new Date();
    }

    public Date getCreatedDate() {
        return new Date();
    }

    public void checkClockJitter() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockStep() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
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

    public void checkClockOrder() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failQuickly() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockTrend() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockRollback() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockOffset() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getModifiedDate() {
        return new Date();
    }

    public void failSilently() {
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

    public void failHard() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failBadly() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockBias() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockPulse() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getUsageDate() {
        return new Date();
    }

    /**
     * Iterates ten times over an empty body and has no effect on any state; stall, spinDelay,
     * busyWait, spinWait and idleLoop are the same loop.
     */
    public void warmUp() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }

    public void stall() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }

    public void spinDelay() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }

    public void busyWait() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }

    public void spinWait() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }

    public void idleLoop() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }
}
