// Replacement server for the city's API: the small city it starts with. Used by the start and the tests.
// Not part of the app.
package server;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Seed data. Client 1 uses the ids below; another client N gets the same city shape with ids N*1000+. */
final class Seed {
    static final String BUNDLE_ID = "com.publicstuff.palo_alto";

    private Seed() {
    }

    static void seed(Store s) {
        s.departments.put(1, "Public Works");
        s.departments.put(2, "Parks and Trees");
        s.departments.put(3, "Code Enforcement");
        city(s, 1, "Palo Alto", "CA", 37.4419, -122.1430);
        addresses(s);
        Store.User jane = s.addUser(1, "jdoe", "jane@example.com", "password1", "Jane", "Doe", "apikey-jane");
        jane.phone = "650-555-0101";
        jane.homeAddress = "1213 Newell Rd, Palo Alto, CA 94303";
        jane.interests.addAll(Arrays.asList(22, 25));
        Store.User bob = s.addUser(2, "bsmith", "bob@example.com", "password2", "Bob", "Smith", "apikey-bob");
        bob.interests.add(27);
        Store.User staff = s.addUser(3, "cityworks", "staff@example.com", "staffpass", "City", "Works", "apikey-staff");
        staff.gov = true;
        requests(s, jane, bob, staff);
    }

    /** One city: client, fence, widgets, request-type tree with custom fields, interest tree. */
    static Store.Client city(Store s, int id, String name, String state, double lat, double lon) {
        int b = id == 1 ? 0 : id * 1000;
        Store.Client c = new Store.Client();
        c.id = id;
        c.name = name;
        c.appName = name + " 311";
        c.state = state;
        c.bundleId = BUNDLE_ID;
        c.color = id == 1 ? "1B5E8C" : "2E7D32";
        c.lat = lat;
        c.lon = lon;
        c.geoFenceId = b + 7;
        c.about = "Report problems in " + name + " and follow what the city does about them.";
        s.clients.put(id, c);

        Store.GeoFence f = new Store.GeoFence();
        f.id = c.geoFenceId;
        f.clientId = id;
        for (int k = 0; k <= 8; k++) { // octagon around the centre, ~13 km x 13 km; last point closes the ring
            double a = Math.PI * 2 * (k % 8) / 8;
            f.ring.add(new double[]{round(lon + 0.08 * Math.cos(a)), round(lat + 0.06 * Math.sin(a))});
        }
        s.fences.put(f.id, f);

        // widget_logo glyphs: signs that the app's icon font (assets/fonts/accelicons.ttf) carries
        widget(s, b + 1, id, 5, "Report a Problem", null, "request", "\u271a", 1).fields.put("category_id", "0");
        widget(s, b + 2, id, 6, "Nearby Requests", null, "nearby", "\u25cf", 1);
        widget(s, b + 3, id, 1, "City News", "pages/news", "news", "\u2709", 1)
                .fields.put("Enable in-app browser navigation", "1");
        widget(s, b + 4, id, 1, "Old Kiosk", "pages/kiosk", "kiosk", "\u25a1", 0);

        Store.Widget app = widget(s, b + 5, id, 18, "Park & Pay", null, "parking", "\u279c", 1); // another app's link
        app.fields.put("Android App URL", "parkpay://zones");
        app.fields.put("Android Store URL", "market://details?id=org.example.parkpay");

        category(s, b + 1, id, 0, "Streets & Sidewalks", 1);
        category(s, b + 2, id, 0, "Parks & Trees", 2);
        category(s, b + 3, id, b + 2, "Trees", 1);
        category(s, b + 4, id, 0, "Holiday Events", 5); // no type below it: the app prunes it

        Store.RequestType pothole = type(s, b + 11, id, b + 1, 1, "Pothole", 1);
        Store.CustomField size = field(s, pothole, b + 101, "Size", "singleselect", true, true, 1);
        option(size, b + 1001, "Small", "Smaller than a hand", 1);
        option(size, b + 1002, "Medium", "Up to a foot across", 2);
        option(size, b + 1003, "Large", "Wider than a foot", 3);
        field(s, pothole, b + 102, "Is it a hazard to traffic?", "checkbox", false, true, 2);
        field(s, pothole, b + 103, "Nearest landmark", "text", false, false, 3);

        Store.RequestType light = type(s, b + 12, id, b + 1, 1, "Streetlight Out", 2);
        field(s, light, b + 104, "Pole number", "text", false, true, 1);
        field(s, light, b + 105, "Streetlights are repaired within 5 business days.", "display", false, true, 2);

        Store.RequestType tree = type(s, b + 13, id, b + 3, 2, "Fallen Tree", 1);
        tree.citizenClosure = false;
        Store.CustomField blocked = field(s, tree, b + 106, "What is blocked?", "multiselect", true, true, 1);
        option(blocked, b + 1004, "Sidewalk", null, 1);
        option(blocked, b + 1005, "Road", null, 2);
        option(blocked, b + 1006, "Driveway", null, 3);

        type(s, b + 14, id, b + 2, 2, "Park Maintenance", 2).addressReq = "OPTIONAL";
        type(s, b + 15, id, 0, 3, "Graffiti", 3);
        Store.RequestType other = type(s, b + 16, id, 0, 3, "Other", 5);
        other.addressReq = "OPTIONAL";
        other.descriptionReq = "REQUIRED";
        other.allowAnonymous = false;
        type(s, b + 17, id, 0, 3, "Noise Complaint", 4).forcePrivate = true;

        interest(s, b + 21, id, 0, "Parks & Recreation", true, 1);
        interest(s, b + 22, id, b + 21, "Dog parks", false, 1);
        interest(s, b + 23, id, b + 21, "Playgrounds", false, 2);
        interest(s, b + 24, id, 0, "Streets", true, 2);
        interest(s, b + 25, id, b + 24, "Street sweeping", false, 1);
        interest(s, b + 26, id, b + 24, "Road closures", false, 2);
        interest(s, b + 27, id, 0, "City events", false, 3);
        return c;
    }

    static double round(double v) {
        return Math.round(v * 1e6) / 1e6;
    }

    static Store.Widget widget(Store s, int id, int client, int type, String name, String url, String logo,
                               String unicode, int active) {
        Store.Widget w = new Store.Widget();
        w.id = id;
        w.clientId = client;
        w.typeId = type;
        w.name = name;
        w.url = url;
        w.logo = logo;
        w.unicode = unicode;
        w.active = active;
        w.description = name + " in " + s.clients.get(client).name;
        s.widgets.put(id, w);
        return w;
    }

    static void category(Store s, int id, int client, int parent, String name, double order) {
        Store.Category c = new Store.Category();
        c.id = id;
        c.clientId = client;
        c.parent = parent;
        c.name = name;
        c.description = "Requests about " + name.toLowerCase();
        c.order = order;
        c.created = Store.now() - 400 * 86400L;
        s.categories.put(id, c);
    }

    static Store.RequestType type(Store s, int id, int client, int category, int department, String name, double order) {
        Store.RequestType t = new Store.RequestType();
        t.id = id;
        t.clientId = client;
        t.categoryId = category;
        t.departmentId = department;
        t.geoFenceId = s.clients.get(client).geoFenceId;
        t.name = name;
        t.geocoder = "Esri";
        t.description = "Report a " + name.toLowerCase() + ".";
        t.confirmation = "Thank you! Your " + name.toLowerCase() + " report has been sent to "
                + s.departments.get(department) + ".";
        t.order = order;
        s.types.put(id, t);
        return t;
    }

    static Store.CustomField field(Store s, Store.RequestType t, int id, String name, String type, boolean required,
                                   boolean isPublic, double order) {
        Store.CustomField f = new Store.CustomField();
        f.id = id;
        f.typeId = t.id;
        f.name = name;
        f.description = "display".equals(type) ? null : "Tell us: " + name.toLowerCase();
        f.type = type;
        f.required = required;
        f.isPublic = isPublic;
        f.order = order;
        t.fields.add(f);
        return f;
    }

    static void option(Store.CustomField f, int id, String name, String description, double order) {
        Store.Option o = new Store.Option();
        o.id = id;
        o.fieldId = f.id;
        o.name = name;
        o.description = description;
        o.order = order;
        f.options.add(o);
    }

    static void interest(Store s, int id, int client, int parent, String name, boolean category, double order) {
        Store.Interest i = new Store.Interest();
        i.id = id;
        i.clientId = client;
        i.parent = parent;
        i.name = name;
        i.category = category;
        i.description = category ? "News about " + name.toLowerCase() : "Updates on " + name.toLowerCase();
        i.order = order;
        s.interests.put(id, i);
    }

    static void addresses(Store s) {
        Object[][] rows = {
                {"250 Hamilton Ave", "94301", "Downtown", 37.4443, -122.1607},
                {"100 University Ave", "94301", "Downtown", 37.4431, -122.1652},
                {"355 Alma St", "94301", "Downtown", 37.4452, -122.1632},
                {"1213 Newell Rd", "94303", "Crescent Park", 37.4497, -122.1434},
                {"1305 Middlefield Rd", "94301", "Community Center", 37.4441, -122.1494},
                {"270 Forest Ave", "94301", "Downtown", 37.4432, -122.1590},
                {"4000 Middlefield Rd", "94303", "Greenmeadow", 37.4149, -122.1090},
                {"3700 Middlefield Rd", "94303", "Mitchell Park", 37.4203, -122.1128},
                {"450 Cambridge Ave", "94306", "California Avenue", 37.4283, -122.1440},
                {"4190 El Camino Real", "94306", "Barron Park", 37.4117, -122.1257},
                {"University Ave & Emerson St", "94301", "Downtown", 37.4457, -122.1621},
                {"California Ave & El Camino Real", "94306", "California Avenue", 37.4268, -122.1433},
        };
        for (Object[] r : rows) {
            Store.Address a = new Store.Address();
            a.id = s.addresses.size() + 1;
            a.street = (String) r[0];
            a.zipcode = (String) r[1];
            a.neighborhood = (String) r[2];
            a.lat = (Double) r[3];
            a.lon = (Double) r[4];
            a.city = "Palo Alto";
            a.state = "CA";
            s.addresses.add(a);
        }
    }

    /** Seeded requests, made through the same rules as live ones, then moved back in time. */
    static void requests(Store s, Store.User jane, Store.User bob, Store.User staff) {
        long day = 86400L;
        Store.Request r101 = request(s, 101, 11, jane, 1, 3 * day, "The pothole is deep and growing after the rain.",
                Color.decode("#8D6E63"), 101, "Large", 102, "1", 103, "Next to the bike rack");
        Store.Request r102 = request(s, 102, 12, bob, 6, 10 * day, "The light on the corner has been out for a week.",
                Color.decode("#FBC02D"), 104, "PA-4471");
        Store.Request r103 = request(s, 103, 15, null, 11, day, "Tags on the utility box.", Color.decode("#7B1FA2"));
        Store.Request r104 = request(s, 104, 13, jane, 8, 30 * day, "A large oak fell in the storm.",
                Color.decode("#388E3C"), 106, "\"Sidewalk\",\"Road\"");
        Store.Request r105 = request(s, 105, 14, bob, 7, 5 * day, "Broken swing at the playground.", null);
        request(s, 106, 17, jane, 9, 2 * day, "Loud music every night after 11 pm.", null);
        request(s, 107, 16, bob, 10, 12 * day, "A shopping cart has been left on the sidewalk.", null);
        request(s, 108, 11, bob, 4, day / 4, "Small pothole in the bike lane.", Color.decode("#546E7A"), 101, "Small");

        s.toggleFollow(bob, r101);
        s.toggleFollow(jane, r102);
        comment(s, r101, bob, "I hit this one on my bike too.", 2 * day + 3600);
        comment(s, r101, staff, "A crew is scheduled for Thursday.", 2 * day);
        status(s, r101, "received", staff, 2 * day - 600);
        comment(s, r102, jane, "Still dark tonight.", 8 * day);
        status(s, r102, "received", staff, 7 * day);
        status(s, r102, "in progress", staff, 4 * day);
        status(s, r104, "in progress", staff, 25 * day);
        comment(s, r104, staff, "The tree has been removed. Thank you for reporting it.", 20 * day);
        status(s, r104, "completed", staff, 20 * day - 60);
        status(s, r105, "received", staff, 4 * day);
        s.toggleFlag(jane, r103);

        Store.Notification n = s.notify(jane.id, 3, "Street sweeping schedule",
                "Street sweeping starts again on Monday.", "pages/announcement");
        n.date = Store.now() - 6 * day;
        // the oldest notifications of Jane are already read
        for (Store.Notification x : s.notifications) if (x.userId == jane.id && x.date < Store.now() - 15 * day) x.read = true;
        s.pushes.clear();
    }

    static Store.Request request(Store s, int id, int typeId, Store.User u, int addressId, long age, String description,
                                 Color image, Object... custom) {
        Store.Address a = s.addresses.get(addressId - 1);
        List<Integer> fileIds = new ArrayList<Integer>();
        if (image != null) {
            fileIds.add(s.addFile("request_" + id + ".png", "image/png", png(image), u == null ? 0 : u.id).id);
        }
        Map<Integer, String> values = new HashMap<Integer, String>();
        for (int i = 0; i + 1 < custom.length; i += 2) values.put((Integer) custom[i], (String) custom[i + 1]);
        Store.Request r = s.submit(u, typeId, a.street, a.zipcode, a.lat, a.lon, null, description, false, fileIds, values);
        s.requests.remove(r.id);
        r.id = id;
        r.foreignId = "SR-" + id;
        r.created = Store.now() - age;
        r.updates.get(0).date = r.created;
        for (Integer f : fileIds) s.files.get(f).created = r.created;
        s.requests.put(id, r);
        return r;
    }

    static void comment(Store s, Store.Request r, Store.User u, String text, long age) {
        int n = s.notifications.size();
        s.comment(u, r, text, Collections.<Integer>emptyList()).date = Store.now() - age;
        backdate(s, n, age);
    }

    static void status(Store s, Store.Request r, String to, Store.User by, long age) {
        int n = s.notifications.size();
        s.changeStatus(r, to, by);
        r.updates.get(r.updates.size() - 1).date = Store.now() - age;
        backdate(s, n, age);
    }

    static void backdate(Store s, int from, long age) {
        for (int i = from; i < s.notifications.size(); i++) s.notifications.get(i).date = Store.now() - age;
    }

    /** A small solid-colour PNG with a lighter band, made in memory. */
    static byte[] png(Color color) {
        BufferedImage img = new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, 320, 240);
        g.setColor(color.brighter());
        g.fillRect(0, 180, 320, 60);
        g.dispose();
        return png(img);
    }

    /** The image as PNG bytes. */
    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
