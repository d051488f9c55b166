package twitterapi;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Twitter's API (sign-in and posting), for tests only: an HTTP server on a free
 * loopback port that keeps its tokens in memory and checks no signature. It records each status
 * posted with an access token it issued and refuses any other token with 401.
 */
public class TwitterApi {

	private static final Pattern PARAM = Pattern.compile("(\\w+)=\"?([^\"&,]*)");

	public final List<String> statuses = new ArrayList<String>();
	public final List<Boolean> images = new ArrayList<Boolean>();
	private final Map<String, String> callbacks = new HashMap<String, String>();
	private final Map<String, String> verifiers = new HashMap<String, String>();
	private final Set<String> accessTokens = new HashSet<String>();
	private final HttpServer server;
	private int issued = 0;

	public TwitterApi() throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
		String base = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/";
		System.setProperty("twitter4j.restBaseURL", base + "1.1/");
		System.setProperty("twitter4j.oauth.requestTokenURL", base + "oauth/request_token");
		System.setProperty("twitter4j.oauth.authorizationURL", base + "oauth/authorize");
		System.setProperty("twitter4j.oauth.authenticationURL", base + "oauth/authenticate");
		System.setProperty("twitter4j.oauth.accessTokenURL", base + "oauth/access_token");
	}

	private synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		Map<String, String> params = params(exchange.getRequestHeaders().getFirst("Authorization"));
		params.putAll(params(exchange.getRequestURI().getRawQuery()));
		String token = params.get("oauth_token");
		if (path.equals("/oauth/request_token")) {
			params.putAll(params(body));
			token = "request" + ++issued;
			callbacks.put(token, params.get("oauth_callback"));
			verifiers.put(token, "verifier" + issued);
			// Every token secret is the fixed text "secret", where Twitter issues a distinct
			// secret per token.
			reply(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=secret&oauth_callback_confirmed=true");
		} else if (path.equals("/oauth/authenticate") && callbacks.containsKey(token)) {
			exchange.getResponseHeaders().set("Location", callbacks.get(token) + "?oauth_token=" + token + "&oauth_verifier=" + verifiers.get(token));
			reply(exchange, 302, "");
		} else if (path.equals("/oauth/access_token") && verifiers.containsKey(token)
				&& verifiers.remove(token).equals(params(body).get("oauth_verifier"))) {
			token = "access" + ++issued;
			accessTokens.add(token);
			reply(exchange, 200, "oauth_token=" + token + "&oauth_token_secret=secret&user_id=" + issued + "&screen_name=player");
		} else if (path.startsWith("/1.1/statuses/update") && accessTokens.contains(token)) {
			boolean image = path.endsWith("update_with_media.json");
			String status = image ? body.replaceAll("(?s).*name=\"status\"\r\n[^\r]*\r\n\r\n(.*?)\r\n--.*", "$1") : params(body).get("status");
			statuses.add(status);
			images.add(image);
			// The reply holds only id and text, and ids count posts from 1 within one server,
			// unlike Twitter's fuller status objects.
			reply(exchange, 200, "{\"id\":" + statuses.size() + ",\"text\":" + JSONObject.quote(status) + "}");
		} else {
			reply(exchange, 401, "{\"errors\":[{\"code\":89,\"message\":\"Invalid or expired token.\"}]}");
		}
	}

	private static Map<String, String> params(String text) {
		Map<String, String> params = new HashMap<String, String>();
		Matcher matcher = PARAM.matcher(text == null ? "" : text);
		while (matcher.find()) {
			params.put(matcher.group(1), URLDecoder.decode(matcher.group(2), StandardCharsets.UTF_8));
		}
		return params;
	}

	private static void reply(HttpExchange exchange, int code, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}
}
