package json;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

/**
 * Fetches a JSON document of the themes feed. Relative urls resolve against the system property
 * feed.base.url.
 */
public class JsonFetcher {
    public JSONObject fetchJson(String url) {
        try {
            URL base = new URL(System.getProperty("feed.base.url", "http://localhost:8089/"));
            HttpURLConnection connection = (HttpURLConnection) new URL(base, url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            } finally {
                connection.disconnect();
            }
        } catch (IOException | JSONException | RuntimeException e) {
            // The feed can't be had: no server, an error status or no JSON in the answer.
            return null;
        }
    }
}
