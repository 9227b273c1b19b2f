/*
 * Starts with no user data file and expects a fresh model: a user named after the user.name
 * setting, one local host, and three profiles for sync, backup and transfer in that order. The
 * test then adds a fourth profile and a remote host, shuts the model down so the file is written,
 * loads a new model and checks that the additions come back with their fields.
 */
package app.icu;

import static org.junit.Assert.*;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import app.common.AppProperties;
import vv.data.ObjectFactory;
import vv.data.PathType;
import vv.data.Profile;
import vv.data.User;

public class UserDataTest {

    @Test
    public void aMissingFileStartsAfreshAndWhatARunAddsIsReadBackByTheNext() throws Exception {
        AppProperties settings = AppFixture.settings();
        User user = AppFixture.model().getUser();
        assertEquals(settings.getProperty("user.name"), user.getName());
        // A fresh start holds exactly one host, and it is of the local type.
        assertEquals(1, user.getHost().size());
        assertEquals(Host.LOCAL, ((vv.data.Host)user.getHost().get(0)).getType());
        assertEquals(Arrays.asList(ConfigStore.OPERATION_SYNC, ConfigStore.OPERATION_BACKUP, ConfigStore.OPERATION_TRANSFER),
                     Arrays.asList(operation(user, 0), operation(user, 1), operation(user, 2)));

        ObjectFactory factory = new ObjectFactory();
        Profile profile = factory.createProfile();
        profile.setName("Documents");
        profile.setOperation(ConfigStore.OPERATION_BACKUP);
        profile.setActive(true);
        profile.setSource(factory.createSource());
        // The source host names the remote host added further down, so the saved profile refers to
        // a host that is saved too.
        profile.getSource().setHost("remote.invalid");
        profile.getSource().getPath().add(AppFixture.path(AppFixture.dir));
        profile.setDestination(factory.createDestination());
        profile.getDestination().setHost(((vv.data.Host)user.getHost().get(0)).getName());
        user.getProfile().add(profile);
        vv.data.Host host = factory.createHost();
        host.setName("remote.invalid");
        host.setLabel("Remote");
        host.setType(Host.REMOTE);
        host.setAddress("");
        host.setNetworkStatus(Host.NOT_CONNECTED);
        host.setServiceStatus(Host.NOT_AVAILABLE);
        user.getHost().add(host);
        AppController.appModel.shutdown();
        // The file must exist after shutdown; the next model() reads it instead of starting
        // afresh.
        assertTrue(new File(settings.getProperty("user.data.file")).isFile());

        ConfigStore next = AppFixture.model();
        List profiles = next.getUser().getProfile();
        // The three default profiles come first, so the added profile is read back at index 3.
        assertEquals(4, profiles.size());
        Profile read = (Profile)profiles.get(3);
        assertEquals("Documents", read.getName());
        assertEquals(ConfigStore.OPERATION_BACKUP, read.getOperation());
        assertTrue(read.isActive());
        assertEquals(AppFixture.dir.getPath(), ((PathType)read.getSource().getPath().get(0)).getFilePath());
        assertEquals(Host.REMOTE, next.getHost("remote.invalid").getType());
        // The destination host was set to the local host's name, which must be the first name
        // getHostNames returns after the reload.
        assertEquals(next.getHostNames().get(0), read.getDestination().getHost());
    }

    private static String operation(User user, int index) {
        return ((Profile)user.getProfile().get(index)).getOperation();
    }
}
