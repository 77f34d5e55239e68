// Replacement server for the city's API: the in-memory state and the rules that change it. Used by the
// start and the tests (a test may read and change it directly). Not part of the app.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/** Everything the server knows. Callers hold the store's lock (the HTTP side does); tests may too. */
public class Store {

    /** A refused call: code 401 = ordinary failure shown to the user, 403 = bad session (the app logs out). */
    public static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Fail fail(String message) {
        return new Fail(401, message);
    }

    static Fail auth() {
        return new Fail(403, "Please log in again: your session is not valid.");
    }

    // ------------------------------------------------------------------------------------------ entities

    public static class Client {
        public int id, geoFenceId;
        public String name, appName, state, bundleId, color, about;
        public double lat, lon;
        public boolean allowAnonymous = true, ionActive = true, authEnabled = true;
    }

    public static class GeoFence {
        public int id, clientId;
        public List<double[]> ring = new ArrayList<double[]>(); // closed ring of {lon, lat}
    }

    public static class Widget {
        public int id, clientId, typeId, active = 1;
        public String name, url, description, logo, unicode;
        public Map<String, String> fields = new LinkedHashMap<String, String>();
    }

    public static class Category {
        public int id, clientId, parent;
        public String name, description;
        public double order;
        public long created;
    }

    public static class RequestType {
        public int id, clientId, categoryId, geoFenceId, departmentId;
        public String name, description, addressReq = "REQUIRED", descriptionReq = "OPTIONAL", confirmation;
        public String geocoder; // the class of the type's geocoder ("Esri": this server's ArcGIS one); null: none
        public boolean allowAnonymous = true, citizenClosure = true, forcePrivate, isPublic = true;
        public double order;
        public List<CustomField> fields = new ArrayList<CustomField>();
    }

    public static class CustomField {
        public int id, typeId;
        public String name, description, type; // text, checkbox, singleselect, multiselect, display
        public boolean required, isPublic = true;
        public double order;
        public List<Option> options = new ArrayList<Option>();
    }

    public static class Option {
        public int id, fieldId;
        public String name, description;
        public double order;
    }

    public static class User {
        public int id;
        public String username, email, password, firstname, lastname, phone, timezone, apiKey, image,
                homeAddress, workAddress, facebookToken;
        public boolean gov;
        public Map<String, Integer> push = settings(1, 0, 1), mail = settings(0, 1, 0);
        public Set<Integer> interests = new LinkedHashSet<Integer>();
    }

    static Map<String, Integer> settings(int all, int completed, int comments) {
        Map<String, Integer> m = new LinkedHashMap<String, Integer>();
        m.put("requests_all_changes", all);
        m.put("requests_only_completed", completed);
        m.put("requests_comments", comments);
        return m;
    }

    public static class FileRef {
        public int id, ownerId;
        public String name, contentType;
        public byte[] bytes;
        public long created;
    }

    public static class StatusUpdate {
        public String from, to, username;
        public long date;
    }

    public static class Comment {
        public int id, requestId, userId;
        public String text;
        public long date;
        public List<Integer> fileIds = new ArrayList<Integer>();
    }

    public static class Request {
        public int id, clientId, typeId, userId; // userId 0 = anonymous
        public String title, description, status = "submitted", address, zipcode, location, priority = "normal",
                closeReason, foreignId;
        public Double lat, lon;
        public long created;
        public boolean isPrivate;
        public Set<Integer> followers = new LinkedHashSet<Integer>(), flaggers = new LinkedHashSet<Integer>();
        public List<Comment> comments = new ArrayList<Comment>();
        public List<StatusUpdate> updates = new ArrayList<StatusUpdate>();
        public List<Integer> fileIds = new ArrayList<Integer>();
        public Map<Integer, String> custom = new LinkedHashMap<Integer, String>(); // custom field id -> value

        public boolean commentedBy(int userId) {
            for (Comment c : comments) if (c.userId == userId) return true;
            return false;
        }
    }

    public static class Notification {
        public int id, userId, typeId, requestId; // type 1 comment, 2 status, 3 announcement
        public String title, message, routePath;
        public long date;
        public boolean read, archived;
    }

    /** What a push service would deliver to a device: data keys type, route_url, title, message. */
    public static class Push {
        public String deviceToken, type, title, message, routePath;
        public int userId;
        public long date;
    }

    public static class Device {
        public String token, system;
        public int userId;
        public long date;
    }

    public static class Interest {
        public int id, clientId, parent; // parent 0 = top level
        public String name, description;
        public boolean category;
        public double order;
    }

    public static class Address {
        public int id;
        public String street, zipcode, neighborhood, city, state;
        public double lat, lon;

        public String full() {
            return street + ", " + city + ", " + state + " " + zipcode;
        }
    }

    // ------------------------------------------------------------------------------------------ state

    public final Map<Integer, Client> clients = new LinkedHashMap<Integer, Client>();
    public final Map<Integer, GeoFence> fences = new LinkedHashMap<Integer, GeoFence>();
    public final Map<Integer, Widget> widgets = new LinkedHashMap<Integer, Widget>();
    public final Map<Integer, Category> categories = new LinkedHashMap<Integer, Category>();
    public final Map<Integer, RequestType> types = new LinkedHashMap<Integer, RequestType>();
    public final Map<Integer, String> departments = new LinkedHashMap<Integer, String>();
    public final Map<Integer, User> users = new LinkedHashMap<Integer, User>();
    public final Map<Integer, FileRef> files = new LinkedHashMap<Integer, FileRef>();
    public final Map<Integer, Request> requests = new LinkedHashMap<Integer, Request>();
    public final List<Notification> notifications = new ArrayList<Notification>();
    public final List<Push> pushes = new ArrayList<Push>();
    public final Map<String, Device> devices = new LinkedHashMap<String, Device>();
    public final Map<Integer, Interest> interests = new LinkedHashMap<Integer, Interest>();
    public final List<Address> addresses = new ArrayList<Address>();
    /** Emails that asked for a password reset, in order. */
    public final List<String> passwordResets = new ArrayList<String>();
    /** "METHOD /path" of every call received, in order. */
    public final List<String> calls = new ArrayList<String>();

    int nextId = 1000; // ids made at run time (seeded ids stay below)
    private final SecureRandom random = new SecureRandom();

    synchronized int newId() {
        return ++nextId;
    }

    static long now() {
        return System.currentTimeMillis() / 1000L;
    }

    // ------------------------------------------------------------------------------------------ users

    public User userByKey(String apiKey) {
        if (apiKey == null || apiKey.isEmpty()) return null;
        for (User u : users.values()) if (apiKey.equals(u.apiKey)) return u;
        return null;
    }

    public User userByEmail(String email) {
        if (email == null) return null;
        for (User u : users.values()) if (u.email != null && u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    User userByName(String username) {
        if (username == null) return null;
        for (User u : users.values()) if (u.username != null && u.username.equalsIgnoreCase(username.trim())) return u;
        return null;
    }

    String newKey() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 32; i++) sb.append("0123456789abcdef".charAt(random.nextInt(16)));
        return sb.toString();
    }

    public User addUser(int id, String username, String email, String password, String first, String last, String key) {
        User u = new User();
        u.id = id;
        u.username = username;
        u.email = email;
        u.password = password;
        u.firstname = first;
        u.lastname = last;
        u.timezone = "America/Los_Angeles";
        u.apiKey = key != null ? key : newKey();
        users.put(id, u);
        return u;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static void checkEmail(String email) {
        if (blank(email) || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw fail("Please enter a valid email address.");
    }

    static void checkPassword(String password) {
        if (password == null || password.length() < 6) throw fail("The password must have at least 6 characters.");
    }

    public User register(String username, String email, String password) {
        if (blank(username)) throw fail("Please choose a username.");
        checkEmail(email);
        checkPassword(password);
        if (userByEmail(email) != null) throw fail("An account with this email already exists.");
        if (userByName(username) != null) throw fail("This username is taken.");
        return addUser(newId(), username.trim(), email.trim(), password, null, null, null);
    }

    public User login(String email, String password) {
        User u = userByEmail(email);
        if (u == null) u = userByName(email);
        if (u == null || u.password == null || !u.password.equals(password)) throw fail("Invalid email or password.");
        return u;
    }

    public void resetPassword(String email) {
        checkEmail(email);
        if (userByEmail(email) == null) throw fail("No account uses this email address.");
        passwordResets.add(email.trim());
    }

    public void updatePassword(User u, String old, String neu, String confirm) {
        if (u.password != null && !u.password.equals(old)) throw fail("The current password is wrong.");
        checkPassword(neu);
        if (!neu.equals(confirm)) throw fail("The new passwords do not match.");
        u.password = neu;
    }

    public void updateUser(User u, String username, String first, String last, String email, String phone,
                           String timezone, JsonObject settings) {
        if (username != null) {
            if (blank(username)) throw fail("Please choose a username.");
            User other = userByName(username);
            if (other != null && other != u) throw fail("This username is taken.");
        }
        if (email != null) {
            checkEmail(email);
            User other = userByEmail(email);
            if (other != null && other != u) throw fail("An account with this email already exists.");
        }
        if (username != null) u.username = username.trim();
        if (email != null) u.email = email.trim();
        if (first != null) u.firstname = first;
        if (last != null) u.lastname = last;
        if (phone != null) u.phone = phone;
        if (timezone != null) u.timezone = timezone;
        if (settings != null) {
            readSettings(settings.get("pushSettings"), u.push);
            readSettings(settings.get("emailSettings"), u.mail);
        }
    }

    private static void readSettings(JsonElement e, Map<String, Integer> into) {
        if (e == null || !e.isJsonObject()) return;
        for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) {
            if (!into.containsKey(m.getKey()) || !m.getValue().isJsonPrimitive()) continue;
            String v = m.getValue().getAsString().trim().toLowerCase(Locale.ROOT);
            into.put(m.getKey(), v.equals("true") || v.equals("1") ? 1 : 0);
        }
    }

    /** Facebook sign-in: finds the user by email (or by an earlier token), else creates one; returns it. */
    public User facebook(String token, String first, String last, String email) {
        if (blank(token)) throw fail("A Facebook access token is required.");
        User u = blank(email) ? null : userByEmail(email);
        if (u == null) for (User x : users.values()) if (token.equals(x.facebookToken)) u = x;
        if (u == null) {
            String base = !blank(first) ? (first + (blank(last) ? "" : last)).replaceAll("\\s", "")
                    : !blank(email) ? email.substring(0, email.indexOf('@')) : "facebook";
            String name = base;
            for (int i = 2; userByName(name) != null; i++) name = base + i;
            u = addUser(newId(), name, blank(email) ? null : email.trim(), null, first, last, null);
        }
        if (u.firstname == null) u.firstname = first;
        if (u.lastname == null) u.lastname = last;
        u.facebookToken = token;
        return u;
    }

    public void registerDevice(User u, String token, String oldToken, String system) {
        if (blank(token)) throw fail("A device token is required.");
        if (!blank(oldToken) && !oldToken.equals(token)) devices.remove(oldToken);
        Device d = new Device();
        d.token = token;
        d.system = system == null ? "android" : system;
        d.userId = u == null ? 0 : u.id;
        d.date = now();
        devices.put(token, d);
    }

    // ------------------------------------------------------------------------------------------ requests

    public boolean visible(Request r, User u) {
        return !r.isPrivate || (u != null && (u.id == r.userId || u.gov));
    }

    public Request request(int id, User u) {
        Request r = requests.get(id);
        if (r == null || !visible(r, u)) throw fail("This request does not exist.");
        return r;
    }

    public String username(int userId) {
        User u = users.get(userId);
        return u == null ? "Anonymous" : u.username;
    }

    /** Submits a request. values: custom field id -> submitted text. */
    public Request submit(User u, int typeId, String address, String zipcode, Double lat, Double lon, String title,
                          String description, boolean isPrivate, List<Integer> fileIds, Map<Integer, String> values) {
        RequestType t = types.get(typeId);
        if (t == null) throw fail("Please choose a request type.");
        Client c = clients.get(t.clientId);
        if (u == null && !(t.allowAnonymous && c.allowAnonymous)) throw fail("Please log in to submit this request.");
        boolean located = !blank(address) || (lat != null && lon != null);
        if ("REQUIRED".equals(t.addressReq) && !located) throw fail("Please give the location of the problem.");
        if ("REQUIRED".equals(t.descriptionReq) && blank(description)) throw fail("Please describe the problem.");
        GeoFence f = fences.get(t.geoFenceId > 0 ? t.geoFenceId : c.geoFenceId);
        if (lat != null && lon != null && f != null && !inside(f, lon, lat))
            throw fail("This location is outside the city's boundary.");
        Request r = new Request();
        for (CustomField cf : t.fields) {
            String v = values.get(cf.id);
            if (blank(v)) {
                if (cf.required && !"display".equals(cf.type)) throw fail(cf.name + " is required.");
                continue;
            }
            r.custom.put(cf.id, fieldValue(cf, v.trim()));
        }
        for (Integer id : fileIds) if (!files.containsKey(id)) throw fail("The photo could not be found; please attach it again.");
        r.id = newId();
        r.clientId = t.clientId;
        r.typeId = t.id;
        r.userId = u == null ? 0 : u.id;
        r.title = blank(title) ? t.name : title.trim();
        r.description = "DISABLED".equals(t.descriptionReq) || blank(description) ? null : description.trim();
        r.address = blank(address) ? null : address.trim();
        r.zipcode = blank(zipcode) ? null : zipcode.trim();
        r.lat = lat;
        r.lon = lon;
        Address near = lat == null || lon == null ? null : nearest(lat, lon);
        if (near != null && distance(lat, lon, near.lat, near.lon) > 1500) near = null;
        r.location = near == null ? null : near.neighborhood;
        if (r.zipcode == null && near != null && r.address != null) r.zipcode = near.zipcode;
        r.isPrivate = isPrivate || t.forcePrivate;
        r.created = now();
        r.fileIds.addAll(fileIds);
        r.foreignId = "SR-" + r.id;
        StatusUpdate s = new StatusUpdate();
        s.to = r.status;
        s.date = r.created;
        s.username = username(r.userId);
        r.updates.add(s);
        if (u != null) r.followers.add(u.id);
        requests.put(r.id, r);
        return r;
    }

    /** The stored value of a custom field: checkbox "true"/"false", multiselect names joined by ", ". */
    static String fieldValue(CustomField cf, String v) {
        if ("checkbox".equals(cf.type)) {
            return String.valueOf(v.equals("1") || v.equalsIgnoreCase("true") || v.equalsIgnoreCase("yes"));
        }
        if ("singleselect".equals(cf.type) || "multiselect".equals(cf.type)) {
            List<String> picked = new ArrayList<String>();
            for (String piece : "multiselect".equals(cf.type) ? v.split("\",\"") : new String[]{v}) {
                String name = piece.replaceAll("^\"|\"$", "").trim();
                Option o = option(cf, name);
                if (o == null) throw fail(cf.name + ": \"" + name + "\" is not one of the choices.");
                picked.add(o.name);
            }
            return join(picked, ", ");
        }
        return v;
    }

    static Option option(CustomField cf, String name) {
        for (Option o : cf.options) if (o.name.equalsIgnoreCase(name) || String.valueOf(o.id).equals(name)) return o;
        return null;
    }

    static String join(List<String> l, String sep) {
        StringBuilder sb = new StringBuilder();
        for (String s : l) sb.append(sb.length() > 0 ? sep : "").append(s);
        return sb.toString();
    }

    public Comment comment(User u, Request r, String text, List<Integer> fileIds) {
        if (blank(text) && fileIds.isEmpty()) throw fail("Please write a comment.");
        for (Integer id : fileIds) if (!files.containsKey(id)) throw fail("The attachment could not be found.");
        Comment c = new Comment();
        c.id = newId();
        c.requestId = r.id;
        c.userId = u.id;
        c.text = text == null ? "" : text.trim();
        c.date = now();
        c.fileIds.addAll(fileIds);
        r.comments.add(c);
        notifyFollowers(r, u.id, 1, "request_comment", "New comment",
                u.username + " commented on \"" + r.title + "\": " + c.text);
        return c;
    }

    /** Toggles; returns whether the user now follows. */
    public boolean toggleFollow(User u, Request r) {
        if (!r.followers.remove(u.id)) r.followers.add(u.id);
        return r.followers.contains(u.id);
    }

    public boolean toggleFlag(User u, Request r) {
        if (!r.flaggers.remove(u.id)) r.flaggers.add(u.id);
        return r.flaggers.contains(u.id);
    }

    public boolean togglePrivate(User u, Request r) {
        if (r.userId != u.id) throw fail("Only the person who submitted this request can change its privacy.");
        if (r.isPrivate && types.get(r.typeId).forcePrivate) throw fail("Requests of this type are always private.");
        r.isPrivate = !r.isPrivate;
        return r.isPrivate;
    }

    public void close(User u, Request r, String reason) {
        if (r.userId != u.id) throw fail("Only the person who submitted this request can close it.");
        if (!types.get(r.typeId).citizenClosure) throw fail("Requests of this type can only be closed by the city.");
        if ("completed".equals(r.status)) throw fail("This request is already closed.");
        r.closeReason = reason;
        changeStatus(r, "completed", u);
    }

    /** Moves a request to a new status, records it and notifies its followers (except who did it). */
    public void changeStatus(Request r, String to, User by) {
        StatusUpdate s = new StatusUpdate();
        s.from = r.status;
        s.to = to;
        s.date = now();
        s.username = by == null ? null : by.username; // a change by the city itself names no user
        r.updates.add(s);
        r.status = to;
        notifyFollowers(r, by == null ? 0 : by.id, 2, "request_status", "Status changed",
                "\"" + r.title + "\" is now " + to + ".");
    }

    void notifyFollowers(Request r, int exceptUserId, int typeId, String pushType, String title, String message) {
        for (Integer uid : r.followers) {
            if (uid == exceptUserId || !users.containsKey(uid)) continue;
            Notification n = notify(uid, typeId, title, message, "requests/" + r.id);
            n.requestId = r.id;
            User u = users.get(uid);
            boolean wants = typeId == 1 ? u.push.get("requests_comments") == 1
                    : u.push.get("requests_all_changes") == 1
                    || (u.push.get("requests_only_completed") == 1 && "completed".equals(r.status));
            if (wants) push(uid, pushType, title, message, n.routePath);
        }
    }

    public Notification notify(int userId, int typeId, String title, String message, String routePath) {
        Notification n = new Notification();
        n.id = newId();
        n.userId = userId;
        n.typeId = typeId;
        n.title = title;
        n.message = message;
        n.routePath = routePath;
        n.date = now();
        notifications.add(n);
        return n;
    }

    void push(int userId, String type, String title, String message, String routePath) {
        for (Device d : devices.values()) {
            if (d.userId != userId) continue;
            Push p = new Push();
            p.deviceToken = d.token;
            p.userId = userId;
            p.type = type;
            p.title = title;
            p.message = message;
            p.routePath = routePath;
            p.date = now();
            pushes.add(p);
        }
    }

    /** Pushes not yet taken, oldest first; they are removed. */
    public synchronized List<Push> takePushes() {
        List<Push> l = new ArrayList<Push>(pushes);
        pushes.clear();
        return l;
    }

    public List<Notification> notificationsOf(User u) {
        List<Notification> l = new ArrayList<Notification>();
        for (int i = notifications.size() - 1; i >= 0; i--) {
            Notification n = notifications.get(i);
            if (n.userId == u.id && !n.archived) l.add(n);
        }
        Collections.sort(l, new Comparator<Notification>() {
            @Override
            public int compare(Notification a, Notification b) {
                return a.date != b.date ? Long.compare(b.date, a.date) : b.id - a.id;
            }
        });
        return l;
    }

    /** jsonData = {"notifications":{"55":{"is_read":"1","archived":"0"}}}. */
    public void syncNotifications(User u, JsonObject data) {
        JsonElement all = data == null ? null : data.get("notifications");
        if (all == null || !all.isJsonObject()) throw fail("Nothing to update.");
        for (Map.Entry<String, JsonElement> e : all.getAsJsonObject().entrySet()) {
            for (Notification n : notifications) {
                if (String.valueOf(n.id).equals(e.getKey()) && n.userId == u.id && e.getValue().isJsonObject()) {
                    JsonObject f = e.getValue().getAsJsonObject();
                    if (f.has("is_read")) n.read = truthy(f.get("is_read"));
                    if (f.has("archived")) n.archived = truthy(f.get("archived"));
                }
            }
        }
    }

    static boolean truthy(JsonElement e) {
        String s = e.isJsonPrimitive() ? e.getAsString().trim() : "";
        return s.equals("1") || s.equalsIgnoreCase("true");
    }

    // ------------------------------------------------------------------------------------------ files

    public FileRef addFile(String name, String contentType, byte[] bytes, int ownerId) {
        FileRef f = new FileRef();
        f.id = newId();
        f.name = safeName(name, contentType);
        f.contentType = blank(contentType) ? guessType(f.name) : contentType;
        f.bytes = bytes;
        f.ownerId = ownerId;
        f.created = now();
        files.put(f.id, f);
        return f;
    }

    static String safeName(String name, String type) {
        String n = name == null ? "" : name.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        if (n.isEmpty() || n.startsWith(".")) n = "file" + n;
        if (!n.contains(".") && type != null && type.contains("/")) n += "." + type.substring(type.indexOf('/') + 1);
        return n;
    }

    static String guessType(String name) {
        String e = extension(name);
        if (e.equals("jpg") || e.equals("jpeg")) return "image/jpeg";
        if (e.equals("png")) return "image/png";
        if (e.equals("gif")) return "image/gif";
        if (e.equals("mp4")) return "video/mp4";
        if (e.equals("pdf")) return "application/pdf";
        return "application/octet-stream";
    }

    static String extension(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    /** "17/photo.jpg", "17/small_photo.jpg", medium_, large_ -> the file (same bytes for every size). */
    public FileRef fileForPath(String rest) {
        String[] p = CityServer.decode(rest).split("/");
        if (p.length != 2) return null;
        FileRef f;
        try {
            f = files.get(Integer.valueOf(p[0]));
        } catch (NumberFormatException e) {
            return null;
        }
        if (f == null) return null;
        String n = p[1];
        return n.equals(f.name) || n.equals("small_" + f.name) || n.equals("medium_" + f.name)
                || n.equals("large_" + f.name) ? f : null;
    }

    // ------------------------------------------------------------------------------------------ interests

    public List<Interest> interestsOf(int clientId) {
        List<Interest> l = new ArrayList<Interest>();
        for (Interest i : interests.values()) if (i.clientId == clientId) l.add(i);
        return l;
    }

    /** changes: interest id -> selected. Categories and unknown ids are refused. */
    public void saveInterests(User u, Map<Integer, Boolean> changes) {
        for (Integer id : changes.keySet()) {
            Interest i = interests.get(id);
            if (i == null) throw fail("Unknown interest " + id + ".");
        }
        for (Map.Entry<Integer, Boolean> e : changes.entrySet()) {
            if (Boolean.TRUE.equals(e.getValue())) u.interests.add(e.getKey());
            else u.interests.remove(e.getKey());
        }
    }

    // ------------------------------------------------------------------------------------------ geography

    /** Ray casting on the fence ring ({lon, lat} points). */
    public static boolean inside(GeoFence f, double lon, double lat) {
        boolean in = false;
        List<double[]> r = f.ring;
        for (int i = 0, j = r.size() - 1; i < r.size(); j = i++) {
            double[] a = r.get(i), b = r.get(j);
            if ((a[1] > lat) != (b[1] > lat) && lon < (b[0] - a[0]) * (lat - a[1]) / (b[1] - a[1]) + a[0]) in = !in;
        }
        return in;
    }

    /** Distance in metres (haversine). */
    public static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    public Address nearest(double lat, double lon) {
        Address best = null;
        for (Address a : addresses) {
            if (best == null || distance(lat, lon, a.lat, a.lon) < distance(lat, lon, best.lat, best.lon)) best = a;
        }
        return best;
    }
}
