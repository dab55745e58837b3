// Stand-in for the LiveSwitch SDK (fm.liveswitch), written from its callers in this project; not the real SDK.
package fm.liveswitch;

import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpTransfer {
    private static final HttpClient client = HttpClient.newHttpClient();

    public static String addQueryToUrl(String url, String name, String value) {
        return StringExtensions.format("{0}{1}{2}={3}", url, url.contains("?") ? "&" : "?",
                URLEncoder.encode(name, StandardCharsets.UTF_8), URLEncoder.encode(value, StandardCharsets.UTF_8));
    }

    /** Sends the request and calls back once with the response's text, or with null text where the request failed. */
    public void sendTextAsync(HttpRequestArgs requestArgs, final IAction1<HttpResponseArgs> callback) {
        final HttpResponseArgs responseArgs = new HttpResponseArgs();
        HttpRequest request;
        try {
            HttpRequest.Builder builder = HttpRequest.newBuilder(URI.create(requestArgs.getUrl()))
                    .method(requestArgs.getMethod().name().toUpperCase(), HttpRequest.BodyPublishers.noBody());
            for (Map.Entry<String, String> header : requestArgs.getHeaders().entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            callback.invoke(responseArgs);
            return;
        }
        client.sendAsync(request, HttpResponse.BodyHandlers.ofString()).whenComplete((response, error) -> {
            if (error == null) {
                responseArgs.setTextContent(response.body());
            }
            callback.invoke(responseArgs);
        });
    }
}
