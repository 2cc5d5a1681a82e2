/*
 * Wraps an in-memory java.net cookie store and mirrors each add and remove into a private
 * SharedPreferences file as JSON, one entry per cookie. The constructor replays that file,
 * dropping expired entries; all reads go to memory alone.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * Cookie 持久化: the cookies live in memory and in SharedPreferences, so a login session survives
 * a restart of the app.
 */
public class PersistentCookieStore implements CookieStore {

    private static final String PREFS_NAME = "COOKIE_STORE";

    private CookieStore store = new CookieManager().getCookieStore();
    private SharedPreferences prefs;
    private Gson gson = new Gson();

    /** What is saved of a cookie; HttpCookie itself is not serializable. */
    static class SavedCookie {
        String uri, name, value, domain, path;
        long expiresAt; // -1 for a session cookie
        int version;
        boolean secure, httpOnly;
    }

    public PersistentCookieStore(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            try {
                // Every value in this file is a JSON string written by add, hence the cast; an
                // entry that fails to parse is printed and skipped.
                SavedCookie saved = gson.fromJson((String) entry.getValue(), SavedCookie.class);
                HttpCookie cookie = new HttpCookie(saved.name, saved.value);
                cookie.setDomain(saved.domain);
                cookie.setPath(saved.path);
                cookie.setVersion(saved.version);
                cookie.setSecure(saved.secure);
                cookie.setHttpOnly(saved.httpOnly);
                // Entries saved with -1 come back with no max age set, so session cookies also
                // outlive a restart.
                if (saved.expiresAt != -1) {
                    // Remaining life in whole seconds: an entry 90,500 ms from expiry gets a max
                    // age of 90.
                    long left = (saved.expiresAt - System.currentTimeMillis()) / 1000;
                    if (left <= 0) {
                        prefs.edit().remove(entry.getKey()).apply();
                        continue;
                    }
                    cookie.setMaxAge(left);
                }
                store.add(saved.uri == null ? null : new URI(saved.uri), cookie);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static String key(HttpCookie cookie) {
        // Name, @, domain and path are joined: a cookie sid with a null domain and path / gives
        // sid@null/. A cookie with the same key replaces the saved entry.
        return cookie.getName() + "@" + cookie.getDomain() + cookie.getPath();
    }

    @Override
    public void add(URI uri, HttpCookie cookie) {
        store.add(uri, cookie);
        // A max age of 0 deletes the cookie, so its saved entry is removed instead of written.
        if (cookie.getMaxAge() == 0) {
            prefs.edit().remove(key(cookie)).apply();
            return;
        }
        SavedCookie saved = new SavedCookie();
        saved.uri = uri == null ? null : uri.toString();
        saved.name = cookie.getName();
        saved.value = cookie.getValue();
        saved.domain = cookie.getDomain();
        saved.path = cookie.getPath();
        // Max age is in seconds: 3600 saves an expiry of now plus 3,600,000 ms, and a negative age
        // marks a session cookie.
        saved.expiresAt = cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000;
        saved.version = cookie.getVersion();
        saved.secure = cookie.getSecure();
        saved.httpOnly = cookie.isHttpOnly();
        prefs.edit().putString(key(cookie), gson.toJson(saved)).apply();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return store.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return store.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return store.getURIs();
    }

    @Override
    public boolean remove(URI uri, HttpCookie cookie) {
        prefs.edit().remove(key(cookie)).apply();
        return store.remove(uri, cookie);
    }

    @Override
    public boolean removeAll() {
        // Clears the whole preferences file, which holds nothing but cookies.
        prefs.edit().clear().apply();
        return store.removeAll();
    }
}
