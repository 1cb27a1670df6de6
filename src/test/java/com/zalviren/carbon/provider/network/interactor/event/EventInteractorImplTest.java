/*
 * Checks the event interactor against BackendStandIn. Event 5 has four single components and one
 * list component for each kind in LIST_KINDS. Each list holds a visible item titled after its kind
 * and a hidden item titled gone. One test fetches each component's content and checks what is
 * attached for each kind. The other checks when a loaded event counts as successfully loaded.
 */
package com.zalviren.carbon.provider.network.interactor.event;

import static com.zalviren.carbon.TestBackend.get;
import static org.junit.Assert.*;

import com.zalviren.carbon.TestBackend;
import com.zalviren.carbon.core.CarbonApp;
import com.zalviren.carbon.model.entity.Component;
import com.zalviren.carbon.model.entity.ListItem;
import com.zalviren.carbon.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventInteractorImplTest {
    /**
     * These kinds get ids 10 to 17 in this order, after the single components with ids 1 to 4.
     */
    private static final String[] LIST_KINDS = {"agenda", "speakers", "sponsors", "exhibitors", "attendees", "documents", "wall", "gallery"};
    private BackendStandIn backend;
    private EventInteractor interactor;

    @Before
    public void setUp() throws Exception {
        StringBuilder components = new StringBuilder("{'id':1,'type':'description','description':{'overview':'About'}},"
                + "{'id':2,'type':'web','webItem':{'url':'https://example.com'}},{'id':3,'type':'qr'},"
                + "{'id':4,'type':'live_stream','liveStream':{'title':'Main stage'}}");
        // For i = 0 this appends
        // ,{'id':10,'type':'agenda','items':[{'title':'agenda'},{'title':'gone','hidden':true}]}.
        for (int i = 0; i < LIST_KINDS.length; i++)
            components.append(",{'id':").append(10 + i).append(",'type':'").append(LIST_KINDS[i])
                    .append("','items':[{'title':'").append(LIST_KINDS[i]).append("'},{'title':'gone','hidden':true}]}");
        // Event 6 has neither a description nor components.
        backend = TestBackend.start("{'users':[{'id':1,'email':'ana@example.com'}],'events':["
                + "{'id':5,'name':'Expo','passType':'open','description':{'overview':'Hi'},'components':[" + components + "]},"
                + "{'id':6,'name':'Bare','passType':'open'}]}");
        // The interactor is taken after start, so it talks to the server that start has just
        // begun.
        interactor = CarbonApp.getInstance().getAppComponent().eventInteractor();
    }

    @After
    public void tearDown() throws Exception {
        backend.stop();
    }

    @Test
    public void eachComponentKindGetsItsContentAttached() {
        List<Component> components = get(interactor.getComponents(5));
        // Four single components plus eight list kinds gives 12.
        assertEquals(12, components.size());
        for (Component component : components) {
            // executeFetchingComponent has to return the same instance it fills, not a new object.
            assertSame(component, get(interactor.executeFetchingComponent(component)));
        }
        assertEquals("About", components.get(0).getDescription().getOverview());
        assertEquals("https://example.com", components.get(1).getWebItem().getUrl());
        // The expected code combines event id 5 and user id 1; the data gives component 3 nothing
        // but its id and type.
        assertEquals("event:5:user:1", components.get(2).getQrItem().getCode());
        assertEquals("Main stage", components.get(3).getLiveStream().getTitle());
        // List components follow the four single ones, so kind i sits at index 4 + i; for example,
        // wall, at i = 6, is at index 10.
        for (int i = 0; i < LIST_KINDS.length; i++) {
            List<ListItem> items = components.get(4 + i).getItems();
            assertEquals(LIST_KINDS[i], items.get(0).getTitle());
            // only the wall's hidden posts are filtered out
            assertEquals(LIST_KINDS[i].equals("wall") ? 1 : 2, items.size());
        }
    }

    @Test
    public void loadedEventIsMarkedSuccessfullyLoadedOnlyWithItsDescription() {
        // Event 5 has a description and counts as loaded. Event 6, fetched below, has none and
        // doesn't.
        assertTrue(get(interactor.getEvent(5)).isSuccessfullyLoaded());
        // A second getEvent call for the same event still returns the description's overview.
        assertEquals("Hi", get(interactor.getEvent(5)).getDescription().getOverview());
        assertFalse(get(interactor.getEvent(6)).isSuccessfullyLoaded());
    }
}
