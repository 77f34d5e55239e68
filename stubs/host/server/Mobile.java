// Replacement server for the city's mobile API (/api/mobile/) and its plain pages, used by the start and the
// tests. Not part of the app.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.CityServer.o;

/** Every reply: {"status": {"type","code","message","code_message"}, "response": T}, HTTP 200, snake_case. */
final class Mobile {
    static final int MAX_UPLOAD = 25 * 1024 * 1024;
    private static final Pattern FILE_REF = Pattern.compile("file_refs/?(\\d+)");
    private static final Pattern INTEREST_VIEW = Pattern.compile("clients/(\\d+)/interest_view");

    private Mobile() {
    }

    /** Returns null for an unknown path (the server answers 404). */
    static JsonObject handle(Store s, CityServer.Call c, String path) {
        try {
            JsonElement r = route(s, c, path);
            if (r == null) return null;
            return o("status", Legacy.status("success", 200, ""), "response", r);
        } catch (Store.Fail f) {
            return o("status", Legacy.status("error", f.code, f.getMessage()));
        }
    }

    static JsonElement route(Store s, CityServer.Call c, String path) {
        Store.User me = s.userByKey(c.p("api_key"));
        Matcher m;
        if (path.equals("clients") && c.method.equals("GET")) {
            String bundle = c.p("bundle_id");
            List<JsonElement> l = new ArrayList<JsonElement>();
            for (Store.Client cl : s.clients.values()) {
                if (Store.blank(bundle) || bundle.equals(cl.bundleId))
                    l.add(o("id", cl.id, "name", cl.name, "state", cl.state, "lat", cl.lat, "lon", cl.lon,
                            "bundle_id", cl.bundleId));
            }
            return CityServer.v(l);
        }
        if (path.equals("file_refs") && c.method.equals("POST")) {
            CityServer.Part part = null;
            for (CityServer.Part p : c.parts) if ("uploadedfile".equals(p.name)) part = p;
            if (part == null) throw Store.fail("No file was sent (expected the part \"uploadedfile\").");
            if (part.data.length == 0) throw Store.fail("The file is empty.");
            if (part.data.length > MAX_UPLOAD) throw Store.fail("The file is larger than 25 MB.");
            return Legacy.file(c.base, s.addFile(part.filename, part.contentType, part.data, me == null ? 0 : me.id));
        }
        if ((m = FILE_REF.matcher(path)).matches() && c.method.equals("GET")) {
            Store.FileRef f = s.files.get(Integer.valueOf(m.group(1)));
            if (f == null) throw new Store.Fail(404, "No such file.");
            return Legacy.file(c.base, f);
        }
        if ((m = INTEREST_VIEW.matcher(path)).matches() && c.method.equals("GET")) {
            Store.Client cl = s.clients.get(Integer.valueOf(m.group(1)));
            if (cl == null) throw new Store.Fail(404, "Unknown city.");
            List<JsonElement> interests = new ArrayList<JsonElement>(), rels = new ArrayList<JsonElement>();
            for (Store.Interest i : s.interestsOf(cl.id)) {
                interests.add(interest(i));
                rels.add(o("id", rels.size() + 1, "parent_orderable_id", i.parent,
                        "parent_orderable_type", i.parent == 0 ? "" : "Interest", "child_orderable_id", i.id,
                        "child_orderable_type", "Interest", "order_index", i.order));
            }
            return o("id", cl.id, "client_id", cl.id, "name", "Interests",
                    "description", "Choose the topics of " + cl.name + " you want to hear about.",
                    "interest_tree", o("interests", CityServer.v(interests), "order_relations", CityServer.v(rels)));
        }
        if (path.equals("users/me/interests") && (c.method.equals("GET") || c.method.equals("PATCH"))) {
            if (me == null) throw Store.auth();
            if (c.method.equals("PATCH")) {
                Map<Integer, Boolean> changes = new LinkedHashMap<Integer, Boolean>();
                try {
                    JsonObject body = JsonParser.parseString(c.bodyText()).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> e : body.entrySet())
                        changes.put(Integer.valueOf(e.getKey().trim()), Store.truthy(e.getValue()));
                } catch (RuntimeException e) {
                    throw Store.fail("Expected a JSON object like {\"5\":true,\"9\":false}.");
                }
                s.saveInterests(me, changes);
            }
            List<JsonElement> l = new ArrayList<JsonElement>();
            for (Integer id : me.interests) if (s.interests.containsKey(id)) l.add(interest(s.interests.get(id)));
            return o("interests", CityServer.v(l));
        }
        if (path.equals("sessions/facebook") && c.method.equals("POST")) {
            Store.User u = s.facebook(c.p("access_token"), c.p("first_name"), c.p("last_name"), c.p("email"));
            return o("token", u.apiKey, "user_id", u.id, "username", u.username);
        }
        return null;
    }

    static JsonObject interest(Store.Interest i) {
        return o("id", i.id, "name", i.name, "description", i.description, "is_category", i.category);
    }

    /** Plain HTML for widget URLs, notification route URLs and request URLs. */
    static String page(Store s, String path) {
        String title, body;
        Matcher m = Pattern.compile("/requests?/(\\d+)").matcher(path);
        Store.Client city = s.clients.get(1);
        if (m.matches() && s.requests.containsKey(Integer.valueOf(m.group(1)))) {
            Store.Request r = s.requests.get(Integer.valueOf(m.group(1)));
            title = r.isPrivate ? "Private request" : r.title + " (#" + r.id + ")";
            body = r.isPrivate ? "" : "Status: " + r.status + (r.address == null ? "" : ". Address: " + r.address);
        } else if (path.equals("/pages/about")) {
            title = "About " + city.name;
            body = city.about;
        } else {
            String name = path.substring(path.lastIndexOf('/') + 1);
            title = city.name + ": " + (name.isEmpty() ? "home" : name);
            body = "News and announcements from " + city.name + ".";
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h1>"
                + esc(title) + "</h1><p>" + esc(body) + "</p></body></html>";
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
