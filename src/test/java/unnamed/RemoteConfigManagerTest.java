package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * {@link RemoteConfigManager} picks the key config's key for the region (stubs/data/keys.json).
 */
public class RemoteConfigManagerTest extends SdkTestBase {

    private int paramsFetchedAtAnswer;

    /** A new run of the app: the singleton as it is before anyone subscribed. */
    private static RemoteConfigManager newRun() throws Exception {
        Constructor<RemoteConfigManager> constructor = RemoteConfigManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private String subscribe(RemoteConfigManager manager) {
        List<String> answers = new CopyOnWriteArrayList<>();
        manager.subscribe(context, key -> {
            paramsFetchedAtAnswer = server.requestCount("/keys/params");
            answers.add(key);
        });
        idleUntil(() -> !answers.isEmpty());
        assertEquals(1, answers.size());
        return answers.get(0);
    }

    private int keyConfigRequests() {
        return server.requestCount("/keys") - server.requestCount("/keys/params");
    }

    @Test
    public void subscribeAnswersTheRegionsKeyOnceItsParametersAreFetched() throws Exception {
        SettingsUtil.setRegion("cn");
        RemoteConfigManager manager = newRun();
        assertEquals("cn_main", subscribe(manager));
        assertEquals(1, paramsFetchedAtAnswer);
        assertEquals("cn_main", manager.getSelectedKey());
        assertEquals(Collections.singleton("cn_sec"), manager.getSelectedSet());
        // then the region's primary keys' parameters, fetched in the background
        idleUntil(() -> server.requestCount("/keys/params") == 2);

        // a later subscriber is answered at once from the completed state
        List<String> later = new ArrayList<>();
        manager.subscribe(context, later::add);
        assertEquals(Collections.singletonList("cn_main"), later);

        // the next run reads the key config it cached instead of asking the server again
        assertEquals("cn_main", subscribe(newRun()));
        idleUntil(() -> server.requestCount("/keys/params") == 4);
        assertEquals(1, keyConfigRequests());
        assertEquals(3, paramsFetchedAtAnswer);
    }

    @Test
    public void subscribeAnswersNullWhenNoKeyMatchesOrTheServerFails() throws Exception {
        SettingsUtil.setRegion("jp");
        RemoteConfigManager manager = newRun();
        assertNull(subscribe(manager));
        assertEquals(0, paramsFetchedAtAnswer);
        assertEquals(Collections.emptySet(), manager.getSelectedSet());

        SettingsUtil.setRegion("cn");
        CacheStore.save(null); // a first run: no key config cached yet
        server.stop();
        assertNull(subscribe(newRun()));
    }
}
