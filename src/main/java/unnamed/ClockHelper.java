/*
 * Stateless helpers fall into five groups. Static methods print Hello and ignore their argument
 * array. Instance methods compare clock readings and print which way time moved. Getters each
 * return a fresh Date for the moment of the call. Some methods always throw an unchecked exception
 * wrapping a checked one, and others are loops that count to ten and do nothing else. The class
 * has no fields, so its methods share no state, need no setup and may be called in any order from
 * any number of instances.
 */
package unnamed;

import java.util.Date;

public class ClockHelper {
    /**
     * Prints Hello on standard output whatever args holds; the array is never read, so null or
     * empty input behaves the same. The five static methods that follow do exactly the same.
     */
    public static void printHello(String[] args) {
    	System.out.println("Hello");
    }

    public static void printGreeting(String[] args) {
    	System.out.println("Hello");
    }

    public static void printAgain(String[] args) {
    	System.out.println("Hello");
    }

    public static void printNotice(String[] args) {
    	System.out.println("Hello");
    }

    public static void printReminder(String[] args) {
    	System.out.println("Hello");
    }

    public static void printMessage(String[] args) {
    	System.out.println("Hello");
    }

    /**
     * Takes one clock reading, then compares it against a new reading in each test, so the
     * equality test sees a third reading, later than the one the less-than test used. Example:
     * before is 1000, the first check reads 1000 and the second reads 1001, so neither earlier
     * branch matches and the forward message prints even though the first check saw no change. The
     * other checkClock methods in this class share this body.
     */
    public void checkClockSkew() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    /**
     * Returns a new Date set to the time of the call; each call allocates its own object, so two
     * calls, even to this same getter, never return the same instance. The other Date getters
     * behave alike.
     */
    public Date getBeginDate() {
        return new Date();
    }

    public Date getUpdateDate() {
        return new Date();
    }

    public Date getSnapshotDate() {
        return new Date();
    }

    /**
     * Always ends by throwing a RuntimeException whose cause is a checked Exception with message
     * Failed; the wrapping lets it escape without a throws clause, so callers catch
     * RuntimeException and read getCause for the inner one. Every fail method in the class is
     * built the same way.
     */
    public void failRetry() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getPublishDate() {
        return new Date();
    }

    public void failSoon() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getRevisionDate() {
        return new Date();
    }

    public void checkClockLag() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockSpan() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failQuietly() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockDelta() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failSafely() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockWindow() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void checkClockGap() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public Date getIssueDate() {
        return new Date();
    }

    public void failHarder() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getStartTime() {
        return new Date();
    }

    public void checkClockSequence() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failUnexpectedly() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public Date getDueDate() {
        return new Date();
    }

    public Date getOpenDate() {
        return new Date();
    }

    public Date getCloseDate() {
        return new Date();
    }

    public void failRepeatedly() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failPermanently() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void failHeavily() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public void checkClockRate() {
        long before = System.currentTimeMillis();
        if (System.currentTimeMillis() < before) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == before) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }

    public void failOnUse() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Counts i from 0 to 9 with an empty body and returns; it changes no state and yields no
     * value, so it gives no guaranteed delay. hold, pause, spinOnce, rest and settle share this
     * loop.
     */
    public void pulse() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }

    public void hold() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }

    public void pause() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }

    public void spinOnce() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }

    public void rest() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }

    public void settle() {
        for (int i = 0; i < 10; i++) {
            // spin
        }
    }
}
