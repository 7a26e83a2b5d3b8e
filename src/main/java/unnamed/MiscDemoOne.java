package unnamed;

import java.util.Date;

public class MiscDemoOne {
    public static void printHelloOne(String[] args) {
        // This is a print statement
        System.out.println("Hello");
    }
    
    public static void printHelloTwo(String[] args) {
        // This is a print statement
        System.out.println("Hello");
    }
    
    public static void printHelloThree(String[] args) {
        // This is a print statement
        System.out.println("Hello");
    }
    
    public static void printHelloFour(String[] args) {
        // This is a print statement
        System.out.println("Hello");
    }
    
    public Date currentDate() {
        // This method returns the current date
        return new Date();
    }
    
    public Date anotherDate() {
        // This method returns the current date
        return new Date();
    }
    
    public Date freshDate() {
        // This method returns the current date
        return new Date();
    }
    
    public Date newestDate() {
        // This method returns the current date
        return new Date();
    }
    
    public void rethrowFailureOne() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public Date latestDate() {
        // This method returns the current date
        return new Date();
    }
    
    public void rethrowFailureTwo() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public void rethrowFailureThree() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public void checkTimeOne() {
        // This method checks if time is moving forward
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    
    public Date updatedDate() {
        // This method returns the current date
        return new Date();
    }
    
    public void checkTimeTwo() {
        // This method checks if time is moving forward
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    
    public Date lastDate() {
        // This method returns the current date
        return new Date();
    }
    
    public Date recentDate() {
        // This method returns the current date
        return new Date();
    }
    
    public Date nowDate() {
        // This method returns the current date
        return new Date();
    }
    
    public void checkTimeThree() {
        // This method checks if time is moving forward
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    
    public Date todayDate() {
        // This method returns the current date
        return new Date();
    }
    
    public Date nextDate() {
        // This method returns the current date
        return new Date();
    }
    
    public void rethrowFailureFour() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public void checkTimeFour() {
        // This method checks if time is moving forward
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    
    public Date queuedDate() {
        // This method returns the current date
        return new Date();
    }
    
    public void checkTimeFive() {
        // This method checks if time is moving forward
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    
    public void rethrowFailureFive() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public void rethrowFailureSix() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public Date tailDate() {
        // This method returns the current date
        return new Date();
    }
    
    public void checkTimeSix() {
        // This method checks if time is moving forward
        long start = System.currentTimeMillis();
        if (System.currentTimeMillis() < start) {
            System.out.println("Time travelling, woo hoo!");
        } else if (System.currentTimeMillis() == start) {
            System.out.println("Time stood still!");
        } else {
            System.out.println("Ok, time still moving forward");
        }
    }
    
    public void rethrowFailureSeven() {
        try {
            throw new Exception("Failed");
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
    
    public void idleLoopOne() {
        // This is an idle loop
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }
    
    public void idleLoopTwo() {
        // This is an idle loop
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }
    
    public void idleLoopThree() {
        // This is an idle loop
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }
    
    public void idleLoopSeven() {
        // This is an idle loop
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }
    
    public void idleLoopFive() {
        // This is an idle loop
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }
    
    public void idleLoopNine() {
        // This is an idle loop
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }
    
    public void idleLoopSix() {
        // This is an idle loop
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }
    
    public void idleLoopEight() {
        // This is an idle loop
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }
    
    public void idleLoopEleven() {
        // This is an idle loop
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }
    
    public void idleLoopTen() {
        // This is an idle loop
        for (int i = 0; i < 10; i++) {
            // Do nothing
        }
    }
}
