package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import adnetwork.AdNetwork;

/**
 * The jobs an app runs through {@link AdController}.
 */
public class AdControllerTest extends SdkTestBase {

    @Test
    public void loadFallsThroughFailingSourcesAndFailsWhenAllFail() {
        AdNetwork.noFill("wf_first", "no ad");
        AdNetwork.fill("wf_second", 12.5);
        Events events = new Events();
        AdController controller = new AdController(context, new AdRequest("waterfall"), null, events);
        controller.load();
        idleUntil(() -> events.has("loaded"));
        assertEquals("wf_second", controller.getLoader().getAdPosId());
        assertEquals(12.5, controller.getLoader().getEcpm(), 0);

        AdNetwork.noFill("wf_second", "empty");
        Events failing = new Events();
        new AdController(context, new AdRequest("waterfall"), null, failing).load();
        idleUntil(() -> !failing.names.isEmpty());
        assertEquals("[failed:empty]", failing.names.toString());
    }
}
