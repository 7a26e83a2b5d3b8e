/*
 * Checks how CompositeAdListener passes each event to a primary listener and then to a list of
 * listeners, including null entries, nesting and the ExtendedAdListener-only callbacks. Plain and
 * Extended record "name.event" strings into one shared list, so the tests can assert the exact
 * delivery order across all listeners.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * CompositeAdListener fans each event out to the primary listener, then to each list entry.
 */
public class CompositeAdListenerTest {

    /**
     * All recorders write to this one list, so the order of delivery across listeners can be
     * checked.
     */
    private final List<String> heard = new ArrayList<>();

    /** A plain listener that writes "<name>.<event>" for each event it hears. */
    private class Plain implements AdListener {
        final String name;

        Plain(String name) {
            this.name = name;
        }

        void hear(String event) {
            heard.add(name + "." + event);
        }

        public void onAdClicked() { hear("clicked"); }
        public void onAdClosed() { hear("closed"); }
        public void onAdFailed(String msg) { hear("failed " + msg); }
        public void onAdLoaded() { hear("loaded"); }
        public void onAdShowFailed() { hear("showFailed"); }
        public void onAdShowed() { hear("showed"); }
        public void onRewardFinish() { hear("reward"); }
        public void onSkippedVideo() { hear("skipped"); }
        public void onStimulateSuccess() { hear("stimulate"); }
        public void onVideoFinish() { hear("video"); }
    }

    /**
     * Adds the extended callbacks, recording the error code or message so the tests can see which
     * AdError was passed.
     */
    private class Extended extends Plain implements ExtendedAdListener {
        Extended(String name) {
            super(name);
        }

        public void onAdShowFailed(AdError error) { hear("showFailed " + error.getCode()); }
        public void onAdExtraReward(AdReward reward) { hear("extraReward"); }
        public void onStimulateFail(AdError error) { hear("stimulateFail " + error.getErrorMessage()); }
    }

    @Test
    public void eventsReachPrimaryFirstThenEachEntryInOrder() {
        // The null list entry is skipped without error, and each event reaches p, then a, then b
        // before the next event starts.
        CompositeAdListener composite = new CompositeAdListener(new Plain("p"),
                Arrays.asList(new Extended("a"), null, new Plain("b")));
        composite.onAdLoaded();
        composite.onAdFailed("x");
        composite.onAdClosed();
        assertEquals(Arrays.asList("p.loaded", "a.loaded", "b.loaded", "p.failed x", "a.failed x", "b.failed x",
                "p.closed", "a.closed", "b.closed"), heard);
    }

    @Test
    public void extendedOnlyEventsAndShowFailuresFollowTheListenerType() {
        CompositeAdListener composite = new CompositeAdListener(new Extended("p"),
                Arrays.asList(new Plain("a"), new Extended("b")));
        // Extended-only events reach only the Extended listeners p and b. For the no-argument
        // onAdShowFailed, an Extended listener first hears the AdError form with code -500 and
        // then the plain form, while Plain hears only the plain form.
        composite.onAdExtraReward(new AdReward());
        composite.onStimulateFail(new AdError(3, "late"));
        composite.onAdShowFailed();
        assertEquals(Arrays.asList("p.extraReward", "b.extraReward", "p.stimulateFail late", "b.stimulateFail late",
                "p.showFailed -500", "p.showFailed", "a.showFailed", "b.showFailed -500", "b.showFailed"), heard);

        heard.clear();
        // With no primary, the list entries still hear the event, and a composite built with only
        // a null primary drops it.
        composite.setPrimaryListener(null);
        new CompositeAdListener(null).onAdShowed();
        composite.onAdShowed();
        assertEquals(Arrays.asList("a.showed", "b.showed"), heard);

        heard.clear();
        // Through nested composites the given AdError keeps its code 7 for q, while the Plain c
        // hears only the plain showFailed.
        new CompositeAdListener(new CompositeAdListener(new Extended("q"), null),
                Arrays.asList(new CompositeAdListener(Arrays.asList(new Plain("c"))))).onAdShowFailed(new AdError(7, "x"));
        assertEquals(Arrays.asList("q.showFailed 7", "q.showFailed", "c.showFailed"), heard);
    }
}
