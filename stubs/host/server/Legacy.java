// Replacement server for the city's legacy API (/api/2.1/), used by the start and the tests. Not part of the app.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.CityServer.o;
import static server.CityServer.wrapped;

/**
 * Every reply: {"response": {"status": {"type","code","message","code_message"}, ...payload...}}, HTTP 200.
 * Keys are snake_case; dates are epoch seconds; api_key (query) is the caller's identity.
 */
final class Legacy {
    private Legacy() {
    }

    /** Returns null for an unknown method (the server answers 404). */
    static JsonObject handle(Store s, CityServer.Call c, String name) {
        JsonObject payload;
        try {
            JsonObject body = route(s, c, name);
            if (body == null) return null;
            payload = o("status", status("success", 200, "OK"));
            for (Map.Entry<String, JsonElement> e : body.entrySet()) payload.add(e.getKey(), e.getValue());
        } catch (Store.Fail f) {
            payload = o("status", status("error", f.code, f.getMessage()));
        }
        return o("response", payload);
    }

    static JsonObject status(String type, int code, String message) {
        String cm = code == 200 ? "Success" : code == 403 ? "Forbidden" : code == 401 ? "Unauthorized"
                : code == 404 ? "Not Found" : "Error";
        return o("type", type, "code", code, "message", message, "code_message", cm);
    }

    static Store.User need(Store s, CityServer.Call c) {
        Store.User u = s.userByKey(c.p("api_key"));
        if (u == null) throw Store.auth();
        return u;
    }

    static Store.Client client(Store s, CityServer.Call c) {
        Store.Client cl = s.clients.get(c.i("client_id", 0));
        if (cl == null) throw Store.fail("Unknown city.");
        return cl;
    }

    static List<Integer> ids(CityServer.Call c, String name) {
        List<Integer> l = new ArrayList<Integer>();
        for (String v : c.all(name)) {
            try {
                l.add(Integer.valueOf(v.trim()));
            } catch (NumberFormatException e) {
                throw Store.fail("Bad id: " + v);
            }
        }
        return l;
    }

    static JsonObject route(final Store s, CityServer.Call c, String name) {
        String base = c.base;
        Store.User me = s.userByKey(c.p("api_key"));
        if (name.equals("city_view")) {
            Store.Client cl = client(s, c);
            return o("client_id", cl.id, "name", cl.name, "app_name", cl.appName, "state", cl.state, "color", cl.color,
                    "latitude", cl.lat, "longitude", cl.lon, "geo_fence_id", cl.geoFenceId,
                    "allow_anonymous", cl.allowAnonymous, "about_text", cl.about, "website", base + "pages/about",
                    "is_ion_active", cl.ionActive, "is_user_auth_enabled", cl.authEnabled);
        }
        if (name.equals("widgets_list")) {
            Store.Client cl = client(s, c);
            List<JsonElement> l = new ArrayList<JsonElement>();
            for (Store.Widget w : s.widgets.values()) {
                if (w.clientId != cl.id) continue;
                List<JsonElement> fields = new ArrayList<JsonElement>();
                for (Map.Entry<String, String> f : w.fields.entrySet())
                    fields.add(o("name", f.getKey(), "value", f.getValue(), "widget_id", w.id));
                l.add(o("id", w.id, "name", w.name, "url", w.url == null ? null : base + w.url,
                        "widget_type_id", w.typeId, "client_id", w.clientId, "description", w.description,
                        "is_active_mobile", w.active, "logo", w.logo, "widget_logo", o("unicode", w.unicode),
                        "fields", wrapped("field", fields)));
            }
            return o("widgets", wrapped("widget", l));
        }
        if (name.equals("requesttypes_list")) {
            Store.Client cl = client(s, c);
            List<JsonElement> types = new ArrayList<JsonElement>(), cats = new ArrayList<JsonElement>(),
                    rels = new ArrayList<JsonElement>();
            int rel = 1;
            for (Store.Category k : s.categories.values()) {
                if (k.clientId != cl.id) continue;
                cats.add(o("id", k.id, "name", k.name, "description", k.description, "client", k.clientId,
                        "parent", k.parent, "order", k.order, "gov_creator", 0, "date_created", k.created));
                rels.add(relation(rel++, k.parent, "RequestTypeGroup", k.id, "RequestTypeGroup", k.order));
            }
            for (Store.RequestType t : s.types.values()) {
                if (t.clientId != cl.id) continue;
                types.add(type(s, base, t));
                rels.add(relation(rel++, t.categoryId, "RequestTypeGroup", t.id, "RequestType", t.order));
            }
            return o("request_types", wrapped("request_type", types), "categories", wrapped("category", cats),
                    "order_relations", wrapped("order_relation", rels));
        }
        if (name.equals("geo_fence_view")) {
            Store.GeoFence f = s.fences.get(c.i("geo_fence_id", 0));
            if (f == null) throw Store.fail("Unknown geofence.");
            JsonArray ring = new JsonArray();
            for (double[] p : f.ring) ring.add(CityServer.v(java.util.Arrays.asList(p[0], p[1])));
            JsonArray polygon = new JsonArray(), multi = new JsonArray();
            polygon.add(ring);
            multi.add(polygon);
            String geojson = CityServer.GSON.toJson(o("type", "MultiPolygon", "coordinates", multi));
            return o("id", f.id, "client_id", f.clientId, "geojson", geojson);
        }
        if (name.equals("requests_list")) return requestsList(s, c, base, me);
        if (name.equals("request_view")) return view(s, base, s.request(c.i("request_id", 0), me), me);
        if (name.equals("request_submit")) {
            Map<Integer, String> values = new LinkedHashMap<Integer, String>();
            for (String k : c.params.keySet()) {
                if (!k.startsWith("custom_field_")) continue;
                try {
                    values.put(Integer.valueOf(k.substring(13)), c.p(k));
                } catch (NumberFormatException ignored) {
                    // not a custom field id
                }
            }
            String priv = c.p("is_private");
            Store.Request r = s.submit(me, c.i("request_type_id", 0), c.p("address"), c.p("zipcode"),
                    c.d("latitude"), c.d("longitude"), c.p("title"), c.p("description"),
                    "1".equals(priv) || "true".equalsIgnoreCase(priv), ids(c, "file_ref_ids[]"), values);
            return o("request_id", r.id, "request", item(s, base, r, me));
        }
        if (name.equals("request_follow")) {
            Store.User u = need(s, c);
            Store.Request r = s.request(c.i("request_id", 0), u);
            boolean on = s.toggleFollow(u, r);
            return o("request_id", r.id, "is_user_following", on, "count_followers", r.followers.size());
        }
        if (name.equals("request_flag")) {
            Store.User u = need(s, c);
            Store.Request r = s.request(c.i("request_id", 0), u);
            boolean on = s.toggleFlag(u, r);
            return o("request_id", r.id, "is_user_flagged", on, "count_flagged", r.flaggers.size());
        }
        if (name.equals("request_private")) {
            Store.User u = need(s, c);
            Store.Request r = s.request(c.i("request_id", 0), u);
            return o("request_id", r.id, "is_visible", !s.togglePrivate(u, r));
        }
        if (name.equals("request_close")) {
            Store.User u = need(s, c);
            Store.Request r = s.request(c.i("request_id", 0), u);
            s.close(u, r, c.p("reason"));
            return o("request_id", r.id, "request_status", r.status);
        }
        if (name.equals("comments_list")) {
            Store.Request r = s.request(c.i("request_id", 0), me);
            List<JsonElement> l = new ArrayList<JsonElement>();
            for (Store.Comment k : r.comments) l.add(comment(s, base, k, me));
            return o("request_id", r.id, "comments", wrapped("comment", l));
        }
        if (name.equals("comment_submit")) {
            Store.User u = need(s, c);
            Store.Request r = s.request(c.i("request_id", 0), u);
            Store.Comment k = s.comment(u, r, c.p("comment"), ids(c, "file_ref_ids[]"));
            return o("comment", comment(s, base, k, u), "count_comments", r.comments.size());
        }
        if (name.equals("user_register")) {
            Store.User u = s.register(c.p("username"), c.p("email"), c.p("password"));
            return o("api_key", u.apiKey, "user_id", u.id, "username", u.username);
        }
        if (name.equals("user_login")) {
            Store.User u = s.login(c.p("email"), c.p("password"));
            return o("api_key", u.apiKey, "user_id", u.id, "username", u.username);
        }
        if (name.equals("user_password_reset")) {
            s.resetPassword(c.p("email"));
            return o("message", "We have sent you an email with a link to reset your password.");
        }
        if (name.equals("user_password_update")) {
            s.updatePassword(need(s, c), c.p("old_password"), c.p("new_password"), c.p("new_password_confirm"));
            return o();
        }
        if (name.equals("user_view")) return userView(s, need(s, c));
        if (name.equals("user_update")) {
            Store.User u = need(s, c);
            JsonObject settings = null;
            String json = c.p("jsonData");
            if (!Store.blank(json)) {
                try {
                    settings = JsonParser.parseString(json).getAsJsonObject();
                } catch (RuntimeException e) {
                    throw Store.fail("The settings could not be read.");
                }
            }
            s.updateUser(u, c.p("username"), c.p("firstname"), c.p("lastname"), c.p("email"), c.p("phone"),
                    c.p("timezone"), settings);
            return o();
        }
        if (name.equals("register_device")) {
            s.registerDevice(me, c.p("device_token"), c.p("old_device_token"), c.p("push_system"));
            return o("device_token", c.p("device_token"));
        }
        if (name.equals("user_sync_notifications")) {
            Store.User u = need(s, c);
            if (c.method.equals("POST")) {
                try {
                    s.syncNotifications(u, JsonParser.parseString(String.valueOf(c.p("jsonData"))).getAsJsonObject());
                } catch (IllegalStateException e) {
                    throw Store.fail("The notifications could not be read.");
                } catch (com.google.gson.JsonParseException e) {
                    throw Store.fail("The notifications could not be read.");
                }
            }
            List<JsonElement> l = new ArrayList<JsonElement>();
            for (Store.Notification n : s.notificationsOf(u)) {
                Store.Request r = s.requests.get(n.requestId);
                l.add(o("id", n.id, "title", n.title, "message", n.message, "date_created", n.date,
                        "type_id", n.typeId, "route_url", n.routePath == null ? null : base + n.routePath,
                        "is_read", n.read, "archived", n.archived,
                        "request", r == null ? null : o("id", r.id, "title", r.title, "status", r.status)));
            }
            return o("notifications", wrapped("notification", l));
        }
        return null;
    }

    static JsonObject relation(int id, int parent, String parentType, int child, String childType, double order) {
        return o("id", id, "parent_orderable_id", parent, "parent_orderable_type", parentType,
                "child_orderable_id", child, "child_orderable_type", childType, "order_index", order);
    }

    static JsonObject type(Store s, String base, Store.RequestType t) {
        List<JsonElement> fields = new ArrayList<JsonElement>();
        for (Store.CustomField f : t.fields) {
            List<JsonElement> opts = new ArrayList<JsonElement>();
            for (Store.Option op : f.options)
                opts.add(o("id", op.id, "custom_field_id", f.id, "name", op.name, "description", op.description,
                        "order", op.order));
            fields.add(o("id", f.id, "request_type_id", t.id, "name", f.name, "description", f.description,
                    "type", f.type, "required", f.required ? 1 : 0, "is_public", f.isPublic ? 1 : 0, "order", f.order,
                    "foreign_id", "CF-" + f.id, "options", wrapped("option", opts)));
        }
        String geo = base + "arcgis/";
        JsonObject geocoder = t.geocoder == null ? null : o("class", t.geocoder, "config", o("endpoint", geo,
                "endpoint_suggest", geo, "endpoint_intersection", geo, "endpoint_intersection_connector", "&",
                "strict", false, "radius", 20000));
        return o("id", t.id, "name", t.name, "description", t.description, "client_id", t.clientId,
                "category_id", t.categoryId, "category_ids", Collections.singletonList(t.categoryId),
                "address_requirement", t.addressReq, "description_requirement", t.descriptionReq,
                "allow_anonymous", t.allowAnonymous ? 1 : 0, "allow_citizen_closure", t.citizenClosure ? 1 : 0,
                "force_private", t.forcePrivate ? 1 : 0, "is_public", t.isPublic ? 1 : 0, "disable_title", 0,
                "disable_description", "DISABLED".equals(t.descriptionReq) ? 1 : 0,
                "require_address", "REQUIRED".equals(t.addressReq) ? 1 : 0,
                "has_custom_fields", t.fields.isEmpty() ? 0 : 1, "geo_fence_id", t.geoFenceId, "order", t.order,
                "is_category", false, "is_survey", false, "confirmation", t.confirmation, "geocoder", geocoder,
                "custom_fields", wrapped("custom_field", fields));
    }

    static JsonObject requestsList(Store s, CityServer.Call c, String base, Store.User me) {
        boolean mine = "1".equals(c.p("user_requests")), commented = "1".equals(c.p("commented_requests")),
                followed = "1".equals(c.p("voted_requests")) || "1".equals(c.p("followed_requests"));
        final Store.User u = mine || commented || followed ? need(s, c) : me;
        int clientId = c.i("client_id", 0), typeId = c.i("request_type_id", 0);
        String status = c.p("status") == null ? "all" : c.p("status").toLowerCase();
        long after = c.l("after_timestamp"), before = c.l("before_timestamp");
        String search = c.p("search_key") == null ? "" : c.p("search_key").trim().toLowerCase();
        final Double lat = c.d("lat"), lon = c.d("lon");
        List<Store.Request> l = new ArrayList<Store.Request>();
        for (Store.Request r : s.requests.values()) {
            boolean closed = "completed".equals(r.status) || "closed".equals(r.status);
            if (!s.visible(r, u) || (clientId > 0 && r.clientId != clientId)
                    || (mine && r.userId != u.id) || (commented && !r.commentedBy(u.id))
                    || (followed && !r.followers.contains(u.id))
                    || (status.equals("open") && closed) || (status.equals("closed") && !closed)
                    || (after > 0 && r.created < after) || (before > 0 && r.created > before)
                    || (typeId > 0 && r.typeId != typeId)) continue;
            String text = (r.title + " " + r.description + " " + r.address + " " + r.location + " " + r.id).toLowerCase();
            if (!search.isEmpty() && !text.contains(search)) continue;
            l.add(r);
        }
        final boolean nearby = "1".equals(c.p("nearby")) && lat != null && lon != null;
        Collections.sort(l, new Comparator<Store.Request>() {
            @Override
            public int compare(Store.Request a, Store.Request b) {
                if (nearby) {
                    int d = Double.compare(dist(a, lat, lon), dist(b, lat, lon));
                    if (d != 0) return d;
                }
                return a.created != b.created ? Long.compare(b.created, a.created) : b.id - a.id;
            }
        });
        int limit = Math.max(1, Math.min(100, c.i("limit", 30))), page = Math.max(1, c.i("page", 1));
        List<JsonElement> out = new ArrayList<JsonElement>();
        for (int i = (page - 1) * limit; i < Math.min(l.size(), page * limit); i++) out.add(item(s, base, l.get(i), u));
        return o("requests", wrapped("request", out), "total", l.size(), "page", page, "limit", limit);
    }

    static double dist(Store.Request r, double lat, double lon) {
        return r.lat == null || r.lon == null ? Double.MAX_VALUE : Store.distance(lat, lon, r.lat, r.lon);
    }

    static Store.FileRef primary(Store s, Store.Request r) {
        return r.fileIds.isEmpty() ? null : s.files.get(r.fileIds.get(0));
    }

    static JsonObject item(Store s, String base, Store.Request r, Store.User me) {
        Store.FileRef f = primary(s, r);
        int uid = me == null ? -1 : me.id;
        return o("id", r.id, "title", r.title, "description", r.description, "status", r.status,
                "address", r.address, "location", r.location, "zipcode", r.zipcode,
                "lat", r.lat == null ? 0.0 : r.lat, "lon", r.lon == null ? 0.0 : r.lon, "user", s.username(r.userId),
                "image_thumbnail", f == null ? null : url(base, f, "small_"), "date_created", r.created,
                "count_comments", r.comments.size(), "count_followers", r.followers.size(), "count_supporters", 0,
                "user_request", r.userId == uid ? 1 : 0, "user_follows", r.followers.contains(uid) ? 1 : 0,
                "user_comments", r.commentedBy(uid) ? 1 : 0, "is_visible", !r.isPrivate,
                "primary_attachment", f == null ? null : file(base, f));
    }

    static JsonObject view(Store s, String base, Store.Request r, Store.User me) {
        Store.RequestType t = s.types.get(r.typeId);
        Store.FileRef f = primary(s, r);
        int uid = me == null ? -1 : me.id;
        List<JsonElement> fields = new ArrayList<JsonElement>(), files = new ArrayList<JsonElement>(),
                updates = new ArrayList<JsonElement>();
        for (Store.CustomField cf : t.fields) {
            String v = r.custom.get(cf.id);
            if (v == null) continue;
            Store.Option op = "singleselect".equals(cf.type) ? Store.option(cf, v) : null;
            fields.add(o("id", r.id * 100 + fields.size() + 1, "custom_field_id", cf.id, "name", cf.name,
                    "description", cf.description, "type", cf.type, "value", v, "is_public", cf.isPublic ? 1 : 0,
                    "order", cf.order, "foreign_id", "CF-" + cf.id,
                    "option_description", op == null ? null : op.description,
                    "option_foreign_id", op == null ? null : "OPT-" + op.id));
        }
        for (Integer id : r.fileIds) files.add(file(base, s.files.get(id)));
        for (Store.StatusUpdate u : r.updates)
            updates.add(o("status_from", u.from, "status_to", u.to, "date_updated", u.date, "username", u.username));
        return o("request_id", r.id, "request_type_id", t.id, "request_type_name", t.name,
                "department_id", t.departmentId, "department_name", s.departments.get(t.departmentId),
                "gov_user", "City of " + s.clients.get(r.clientId).name, "foreign_id", r.foreignId,
                "display_foreign_id", false, "user", s.username(r.userId), "request_status", r.status,
                "date_created", r.created, "count_followers", r.followers.size(), "count_supporters", 0,
                "count_flagged", r.flaggers.size(), "count_comments", r.comments.size(), "title", r.title,
                "description", r.description, "is_visible", !r.isPrivate, "address", r.address, "zipcode", r.zipcode,
                "location", r.location, "priority", r.priority, "lat", r.lat == null ? 0.0 : r.lat,
                "lon", r.lon == null ? 0.0 : r.lon, "accuracy_m", 10,
                "image_thumbnail", f == null ? null : url(base, f, "small_"),
                "image", f == null ? null : url(base, f, "large_"), "allow_citizen_closure", t.citizenClosure,
                "request_url", base + "requests/" + r.id,
                "url_title", r.title + (r.address == null ? "" : " at " + r.address),
                "user_follows", r.followers.contains(uid), "is_user_request", r.userId == uid,
                "is_user_following", r.followers.contains(uid), "is_user_supporting", false,
                "is_user_flagged", r.flaggers.contains(uid), "custom_fields", wrapped("custom_field", fields),
                "attachments", wrapped("attachment", files), "status_updates", updates);
    }

    static JsonObject comment(Store s, String base, Store.Comment k, Store.User me) {
        Store.User author = s.users.get(k.userId);
        List<JsonElement> files = new ArrayList<JsonElement>();
        for (Integer id : k.fileIds) files.add(file(base, s.files.get(id)));
        Store.FileRef first = k.fileIds.isEmpty() ? null : s.files.get(k.fileIds.get(0));
        return o("id", k.id, "comment_text", k.text, "create_date", k.date, "username", s.username(k.userId),
                "image", first == null ? null : url(base, first, ""),
                "image_thumbnail", first == null ? null : url(base, first, "small_"),
                "is_user_comment", me != null && me.id == k.userId, "is_gov", author != null && author.gov,
                "attachments", wrapped("attachment", files));
    }

    static JsonObject userView(Store s, Store.User u) {
        int submitted = 0, commented = 0, follows = 0;
        for (Store.Request r : s.requests.values()) {
            if (r.userId == u.id) submitted++;
            if (!r.isPrivate && r.commentedBy(u.id)) commented++;
            if (r.followers.contains(u.id)) follows++;
        }
        return o("user_id", u.id, "username", u.username, "firstname", u.firstname, "lastname", u.lastname,
                "email", u.email, "image", u.image, "phone", u.phone, "timezone", u.timezone,
                "home_address", u.homeAddress, "work_address", u.workAddress, "request_count", submitted,
                "request_commented_on_public_count", commented, "follow_count", follows,
                "pushSettings", settings(u.push),
                "emailSettings", settings(u.mail));
    }

    static JsonObject settings(Map<String, Integer> m) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, Integer> e : m.entrySet()) o.addProperty(e.getKey(), e.getValue());
        return o;
    }

    /** FileRef as the app reads it (also the mobile API's FileRef). */
    static JsonObject file(String base, Store.FileRef f) {
        return o("id", f.id, "url", url(base, f, ""), "url_small", url(base, f, "small_"),
                "url_medium", url(base, f, "medium_"), "url_large", url(base, f, "large_"),
                "content_type", f.contentType, "extension", Store.extension(f.name),
                "versions", o("small", url(base, f, "small_"), "medium", url(base, f, "medium_"),
                        "large", url(base, f, "large_")));
    }

    static String url(String base, Store.FileRef f, String size) {
        return base + "files/" + f.id + "/" + size + f.name;
    }
}
