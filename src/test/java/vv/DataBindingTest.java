/*
 * Checks the generated JAXB bindings. A user-data document and a restore map are built through
 * their object factories, marshalled to XML and unmarshalled back, and the key fields are
 * compared. Each result is then marshalled again and must give the same XML text. A third test
 * feeds three malformed documents to the user-data unmarshaller and expects each to be refused.
 * The factories are passed where a JAXBContext is expected, so each factory also serves as the
 * context that makes marshallers and unmarshallers.
 */
package vv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.junit.Test;
import org.xml.sax.InputSource;

import vv.data.BackupSW;
import vv.data.Host;
import vv.data.PathType;
import vv.data.Profile;
import vv.data.User;
import vv.map.Archive;
import vv.map.DataHost;
import vv.map.DataUser;
import vv.map.Record;
import vv.map.RestoreMap;

/** The generated JAXB bindings of the user data (vv.data) and the restore map (vv.map). */
public class DataBindingTest {

    /**
     * Makes a new marshaller on each call and writes into a string, whose text the tests compare
     * between the first and the second marshal.
     */
    private static String marshal(JAXBContext context, Object o) throws JAXBException {
        StringWriter out = new StringWriter();
        context.createMarshaller().marshal(o, out);
        return out.toString();
    }

    /**
     * The string is wrapped in a SAX InputSource for the unmarshaller, and the returned root
     * object is cast by the caller to the expected root type.
     */
    private static Object unmarshal(JAXBContext context, String xml) throws JAXBException {
        return context.createUnmarshaller().unmarshal(new InputSource(new StringReader(xml)));
    }

    /**
     * Node i of the display path holds nodes[i], so a check such as get(2) reads the third element
     * of the array passed in.
     */
    private static PathType path(vv.data.ObjectFactory f, String file, String[] nodes) throws JAXBException {
        PathType p = f.createPathType();
        p.setFilePath(file);
        p.setDisplayPath(f.createDisplayPath());
        for (int i = 0; i < nodes.length; i++) {
            p.getDisplayPath().getNode().add(nodes[i]);
        }
        return p;
    }

    /**
     * The address is derived from the name, so a read-back host's address can be checked from its
     * name alone.
     */
    private static Host host(vv.data.ObjectFactory f, String name, String type) throws JAXBException {
        Host h = f.createHost();
        h.setName(name);
        h.setType(type);
        h.setPlatform("Linux");
        h.setAddress(name + ".example");
        return h;
    }

    @Test
    public void userDataSurvivesMarshalAndUnmarshal() throws Exception {
        vv.data.ObjectFactory f = new vv.data.ObjectFactory();
        BackupSW doc = f.createBackupSW();
        doc.setVersion("1.0");
        doc.setServer(f.createServer());
        doc.getServer().setAccessCode("secret");
        User user = f.createUser();
        user.setName("alice");
        user.getHost().add(host(f, "Local", "Local"));
        user.getHost().add(host(f, "nas", "Remote"));
        Profile profile = f.createProfile();
        profile.setName("daily");
        profile.setOperation("SynchronizedBackup");
        profile.setActive(true);
        profile.setSource(f.createSource());
        profile.getSource().setHost("Local");
        profile.getSource().setPattern("*.txt");
        profile.getSource().getPath().add(path(f, "/home/alice/docs", new String[] {"home", "alice", "docs"}));
        profile.getSource().getPath().add(path(f, "/home/alice/mail", new String[] {"home", "alice", "mail"}));
        profile.setDestination(f.createDestination());
        profile.getDestination().setHost("nas");
        profile.getDestination().setPath(path(f, "/backup", new String[] {"backup"}));
        profile.setEndSignalURL("http://localhost/done");
        user.getProfile().add(profile);
        doc.getUser().add(user);

        // Unmarshalling uses a fresh factory, so the read does not depend on the factory instance
        // that wrote the text.
        String xml = marshal(f, doc);
        BackupSW back = (BackupSW) unmarshal(new vv.data.ObjectFactory(), xml);

        assertEquals("1.0", back.getVersion());
        assertEquals("secret", back.getServer().getAccessCode());
        User u = (User) back.getUser().get(0);
        assertEquals("alice", u.getName());
        assertEquals(2, u.getHost().size());
        Host nas = (Host) u.getHost().get(1);
        assertEquals("nas", nas.getName());
        assertEquals("Remote", nas.getType());
        assertEquals("nas.example", nas.getAddress());
        Profile p = (Profile) u.getProfile().get(0);
        assertEquals("daily", p.getName());
        assertTrue(p.isActive());
        assertEquals("*.txt", p.getSource().getPattern());
        assertEquals(2, p.getSource().getPath().size());
        PathType mail = (PathType) p.getSource().getPath().get(1);
        assertEquals("/home/alice/mail", mail.getFilePath());
        // Index 2 is the third node given to path() for the second source path.
        assertEquals("mail", mail.getDisplayPath().getNode().get(2));
        assertEquals("nas", p.getDestination().getHost());
        assertEquals("backup", p.getDestination().getPath().getDisplayPath().getNode().get(0));
        assertEquals("http://localhost/done", p.getEndSignalURL());
        // Marshalling the read-back document must reproduce the same XML text, so the round trip
        // has lost or changed nothing in the output.
        assertEquals(xml, marshal(f, back));
    }

    @Test
    public void restoreMapSurvivesMarshalAndUnmarshal() throws Exception {
        vv.map.ObjectFactory f = new vv.map.ObjectFactory();
        RestoreMap map = f.createRestoreMap();
        map.setBackupServerHostName("nas");
        DataHost host = f.createDataHost();
        host.setName("laptop");
        DataUser user = f.createDataUser();
        user.setName("alice");
        // With i = 1 and 2 the archives get names ending in _1.zip and _2.zip and record dates
        // 1000 and 2000, which is what the checks on the second archive expect.
        for (int i = 1; i <= 2; i++) {
            Archive archive = f.createArchive();
            archive.setArchiveFileName("laptop_" + i + ".zip");
            Record record = f.createRecord();
            record.setDate(1000L * i);
            record.setFileName("notes.txt");
            record.setFilePath("docs/notes.txt");
            archive.getRecord().add(record);
            user.getArchive().add(archive);
        }
        host.getDataUser().add(user);
        map.getDataHost().add(host);

        String xml = marshal(f, map);
        RestoreMap back = (RestoreMap) unmarshal(new vv.map.ObjectFactory(), xml);

        assertEquals("nas", back.getBackupServerHostName());
        DataHost h = (DataHost) back.getDataHost().get(0);
        assertEquals("laptop", h.getName());
        DataUser u = (DataUser) h.getDataUser().get(0);
        assertEquals("alice", u.getName());
        assertEquals(2, u.getArchive().size());
        Archive second = (Archive) u.getArchive().get(1);
        assertEquals("laptop_2.zip", second.getArchiveFileName());
        Record r = (Record) second.getRecord().get(0);
        assertEquals(2000L, r.getDate());
        assertEquals("notes.txt", r.getFileName());
        assertEquals("docs/notes.txt", r.getFilePath());
        // As with the user data, identical text on the second marshal shows that the restore-map
        // round trip keeps every written field.
        assertEquals(xml, marshal(f, back));
    }

    @Test
    public void malformedDocumentsAreRefused() throws Exception {
        // Only the user-data unmarshaller is used, so a restore-map root counts as a foreign
        // document here.
        Unmarshaller u = new vv.data.ObjectFactory().createUnmarshaller();
        String[] bad = {
            "<BackupSW><User name=\"alice\"><Host name=\"Local\"/>",   // cut off
            "<BackupSW><User name=\"alice\"><Hots name=\"Local\"/></User></BackupSW>",  // unknown element
            "<RestoreMap/>"   // another document's root
        };
        // Each text must raise JAXBException. If it is accepted, fail throws an AssertionError,
        // which the catch does not take, naming the accepted text.
        for (int i = 0; i < bad.length; i++) {
            try {
                u.unmarshal(new InputSource(new StringReader(bad[i])));
                fail("accepted: " + bad[i]);
            } catch (JAXBException expected) {
            }
        }
    }
}
