package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sigmob.sdk.mraid2.ResourceInterceptClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ResourceInterceptClient answers only its own (hidden) resource names; other URLs go to the base client.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceInterceptClientTest {

    @Test
    public void otherUrlsGoToTheBaseClient() {
        ResourceInterceptClient client = new ResourceInterceptClient();
        String url = "https://cdn.example/assets/Player.JS";
        assertFalse(client.shouldInterceptUrl(url));
        assertNull(client.shouldInterceptRequest(null, url));
    }
}
