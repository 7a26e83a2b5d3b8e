/*
 * Calls every public method of eight utility classes by reflection and checks each one against a
 * rule chosen from its name and signature. A method whose name starts with a failing word must
 * throw a RuntimeException whose cause has the message Failed. A one-argument method must print
 * Hello, and a Date-returning method must give the current time. A clock-check method must print
 * one of three known lines, and every other method must print nothing.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * The eight small utility classes: every public method of each, run the way a caller would.
 */
public class UtilityClassesTest {

    private static final List<String> CLOCK_LINES = Arrays.asList(
            "Time travelling, woo hoo!", "Time stood still!", "Ok, time still moving forward");
    private static final List<String> FAILING = Arrays.asList("fail", "raise", "rethrow", "throw");
    private static final List<String> CLOCK_CHECKS = Arrays.asList("check", "poll", "probe", "tick", "trace", "compare", "watch");

    @Test
    public void greetingsClocksDatesFailuresAndIdleLoopsBehave() throws Exception {
        Class<?>[] classes = {ClockUtils.class, ClockHelper.class, ClockProbe.class, DateSource.class,
                FailureRaiser.class, IdleLoops.class, MiscDemoOne.class, MiscDemoTwo.class};
        for (Class<?> type : classes) {
            // Each class needs an accessible no-argument constructor, or newInstance throws before
            // any method is tried.
            Object instance = type.getDeclaredConstructor().newInstance();
            for (Method method : type.getDeclaredMethods()) {
                if (!Modifier.isPublic(method.getModifiers())) {
                    continue;
                }
                String name = type.getSimpleName() + "." + method.getName();
                // The prefix is the name up to its first capital letter, so checkTime gives check,
                // and main, which has no capital, stays main.
                String prefix = method.getName().replaceAll("[A-Z].*", "");
                long before = System.currentTimeMillis();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                PrintStream console = System.out;
                System.setOut(new PrintStream(out, true));
                Object result;
                try {
                    // A static method gets one empty String[] as its only argument, so every
                    // public static method must take exactly that; instance methods are called
                    // with no arguments.
                    result = Modifier.isStatic(method.getModifiers())
                            ? method.invoke(null, (Object) new String[0]) : method.invoke(instance);
                    assertTrue(name + " should throw", !FAILING.contains(prefix));
                } catch (InvocationTargetException e) {
                    // Only an exception thrown inside the invoked method lands here; an assertion
                    // error from the line above passes straight on to the test.
                    assertTrue(name + " threw " + e.getCause(), FAILING.contains(prefix));
                    assertTrue(name, e.getCause() instanceof RuntimeException);
                    assertEquals(name, "Failed", e.getCause().getCause().getMessage());
                    continue;
                } finally {
                    // Restored in finally, so a method that throws, or a failed assertion, never
                    // leaves the console captured.
                    System.setOut(console);
                }
                String printed = out.toString().trim();
                if (method.getParameterCount() == 1) {
                    assertEquals(name, "Hello", printed);
                } else if (method.getReturnType() == Date.class) {
                    long time = ((Date) result).getTime();
                    // The returned time must fall between the moment before the call and now.
                    assertTrue(name, time >= before && time <= System.currentTimeMillis());
                } else if (CLOCK_CHECKS.contains(prefix)) {
                    assertTrue(name + " printed " + printed, CLOCK_LINES.contains(printed));
                } else {
                    assertEquals(name, "", printed);
                }
            }
        }
    }
}
