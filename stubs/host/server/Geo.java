// Replacement server for the ArcGIS geocoder (/arcgis/) and Google Places autocomplete, answering from the
// server's own address table, and for Google Static Maps (a plain placeholder image). Used by the start and the tests.
// Not part of the app.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import static server.CityServer.o;

final class Geo {
    /** Reverse geocoding finds nothing farther than this from the point (metres). */
    static final double REVERSE_MAX = 3000;
    private static final List<String> FILLERS = Arrays.asList("and", "at", "usa", "us");

    private Geo() {
    }

    static JsonObject sr() {
        return o("wkid", 4326, "latestWkid", 4326);
    }

    /** suggest, findAddressCandidates, reverseGeocode. Returns null for anything else (404). */
    static JsonObject arcgis(Store s, CityServer.Call c, String op) {
        if (op.equals("suggest")) {
            double[] near = point(c.p("location"));
            int max = Math.max(1, c.i("maxSuggestions", 5));
            List<JsonElement> l = new ArrayList<JsonElement>();
            for (Store.Address a : search(s, c.p("text"), near)) {
                if (l.size() >= max) break;
                l.add(o("text", a.full(), "magicKey", "addr-" + a.id, "isCollection", false));
            }
            return o("suggestions", CityServer.v(l));
        }
        if (op.equals("findAddressCandidates")) {
            String q = c.p("singleLine") != null ? c.p("singleLine")
                    : c.p("Single Line Input") != null ? c.p("Single Line Input") : c.p("SingleLine");
            int max = Math.max(1, c.i("maxLocations", 1));
            List<Store.Address> found = new ArrayList<Store.Address>();
            String key = c.p("magicKey");
            if (key != null && key.startsWith("addr-")) {
                for (Store.Address a : s.addresses) if (key.equals("addr-" + a.id)) found.add(a);
            }
            if (found.isEmpty()) found = search(s, q, null);
            List<JsonElement> l = new ArrayList<JsonElement>();
            for (Store.Address a : found) {
                if (l.size() >= max) break;
                l.add(o("address", a.full(), "location", o("x", a.lon, "y", a.lat),
                        "score", 100 - 5 * l.size(), "attributes", new JsonObject()));
            }
            return o("spatialReference", sr(), "candidates", CityServer.v(l));
        }
        if (op.equals("reverseGeocode")) {
            double[] p = point(c.p("location"));
            Store.Address a = p == null ? null : s.nearest(p[1], p[0]);
            // Only location is read here: a distance or featureTypes parameter that ArcGIS
            // reverseGeocode accepts is ignored, so the search radius is always REVERSE_MAX.
            if (a == null || Store.distance(p[1], p[0], a.lat, a.lon) > REVERSE_MAX) {
                return o("error", o("code", 400, "message", "Cannot perform query. Invalid query parameters.",
                        "details", Collections.singletonList("Unable to find address for the specified location.")));
            }
            // Subregion is always "Santa Clara County" whatever the address's city or state, while
            // ArcGIS reports the address's own subregion.
            return o("address", o("Match_addr", a.full(), "LongLabel", a.full() + ", USA", "ShortLabel", a.street,
                    "Address", a.street, "Street", a.street, "Neighborhood", a.neighborhood, "City", a.city,
                    "Subregion", "Santa Clara County", "Region", a.state, "Postal", a.zipcode, "PostalExt", "",
                    "CountryCode", "USA", "Loc_name", "World"),
                    "location", o("x", a.lon, "y", a.lat, "spatialReference", sr()));
        }
        return null;
    }

    /** Google Places autocomplete: input, location "lat,lon", radius, types, key. */
    static JsonObject places(Store s, CityServer.Call c) {
        if (Store.blank(c.p("key"))) {
            return o("predictions", CityServer.v(new ArrayList<Object>()), "status", "REQUEST_DENIED",
                    "error_message", "You must use an API key to authenticate each request.");
        }
        if (Store.blank(c.p("input"))) return o("predictions", CityServer.v(new ArrayList<Object>()), "status", "INVALID_REQUEST");
        // Radius and types are never read: results are only ordered by nearness to location and
        // are never limited to a kind of place, unlike Places, where types restricts the results.
        double[] near = null;
        String loc = c.p("location");
        if (loc != null && loc.split(",").length == 2) {
            try {
                String[] p = loc.split(",");
                near = new double[]{Double.parseDouble(p[1].trim()), Double.parseDouble(p[0].trim())};
            } catch (NumberFormatException ignored) {
                // no bias
            }
        }
        List<JsonElement> l = new ArrayList<JsonElement>();
        for (Store.Address a : search(s, c.p("input"), near)) {
            if (l.size() >= 5) break;
            // Each prediction carries only description, place_id and types, and place_id is
            // "addr-" plus the address id; a Places prediction also has matched_substrings,
            // structured_formatting and terms, and its place_id is an opaque id.
            l.add(o("description", a.street + ", " + a.city + ", " + a.state + ", USA", "place_id", "addr-" + a.id,
                    "types", Collections.singletonList(a.street.contains("&") ? "intersection" : "street_address")));
        }
        return o("predictions", CityServer.v(l), "status", l.isEmpty() ? "ZERO_RESULTS" : "OK");
    }

    /** Google Static Maps: a PNG of the asked size ("size=WxH") in one solid colour, no map drawn; null for a bad size. */
    static byte[] staticMap(CityServer.Call c) {
        String size = c.p("size");
        if (size == null || !size.matches("[1-9][0-9]{0,3}x[1-9][0-9]{0,3}")) return null;
        String[] wh = size.split("x");
        BufferedImage img = new BufferedImage(Integer.parseInt(wh[0]), Integer.parseInt(wh[1]), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xE5E3DF)); // the colour of land on a road map
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        return Seed.png(img);
    }

    /** "x,y" (lon,lat) or {"x":..,"y":..}; a pair given as lat,lon (|second| > 90) is swapped. */
    static double[] point(String loc) {
        if (Store.blank(loc)) return null;
        try {
            double x, y;
            if (loc.trim().startsWith("{")) {
                JsonObject j = JsonParser.parseString(loc).getAsJsonObject();
                x = j.get("x").getAsDouble();
                y = j.get("y").getAsDouble();
            } else {
                String[] p = loc.split(",");
                x = Double.parseDouble(p[0].trim());
                y = Double.parseDouble(p[1].trim());
            }
            return Math.abs(y) > 90 && Math.abs(x) <= 90 ? new double[]{y, x} : new double[]{x, y};
        } catch (RuntimeException e) {
            return null;
        }
    }

    static List<String> tokens(String s) {
        List<String> l = new ArrayList<String>();
        for (String t : s.toLowerCase(Locale.ROOT).split("[^a-z0-9]+")) if (!t.isEmpty()) l.add(t);
        return l;
    }

    /**
     * Addresses whose words cover every word of the query (a word matches when one is a prefix of the other),
     * best first: fewest address words left uncovered, then nearest to {lon, lat} when given.
     */
    static List<Store.Address> search(Store s, String q, final double[] near) {
        final List<Store.Address> hits = new ArrayList<Store.Address>();
        final List<Integer> spare = new ArrayList<Integer>();
        if (Store.blank(q)) return hits;
        List<String> words = tokens(q);
        words.removeAll(FILLERS);
        if (words.isEmpty()) return hits;
        for (Store.Address a : s.addresses) {
            List<String> have = tokens(a.full());
            boolean all = true;
            int covered = 0;
            for (String w : words) {
                boolean ok = false;
                for (String h : have) if (h.startsWith(w) || (h.length() >= 2 && w.startsWith(h))) ok = true;
                all &= ok;
            }
            if (!all) continue;
            for (String h : have) for (String w : words) if (h.startsWith(w) || w.startsWith(h)) {
                covered++;
                break;
            }
            hits.add(a);
            spare.add(have.size() - covered);
        }
        final List<Store.Address> order = new ArrayList<Store.Address>(hits);
        Collections.sort(hits, new Comparator<Store.Address>() {
            @Override
            public int compare(Store.Address a, Store.Address b) {
                int d = spare.get(order.indexOf(a)) - spare.get(order.indexOf(b));
                if (d != 0 || near == null) return d;
                return Double.compare(Store.distance(near[1], near[0], a.lat, a.lon),
                        Store.distance(near[1], near[0], b.lat, b.lon));
            }
        });
        return hits;
    }
}
