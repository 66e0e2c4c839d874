// Stand-in for the EvsaTro vote site: POST records a vote (now, or at the instant in the body).
package evsatro;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.Duration;
import java.time.Instant;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class OySitesi {
  public static void main(String[] args) throws Exception {
    Map<String, Instant> oylar = new ConcurrentHashMap<>();
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
    HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    site.createContext("/api/vote/", istek -> {
      String yol = istek.getRequestURI().getPath();
      if (istek.getRequestMethod().equals("POST")) {
        String govde = new String(istek.getRequestBody().readAllBytes());
        oylar.put(yol, govde.isBlank() ? Instant.now() : Instant.parse(govde.trim()));
      }
      Instant oy = oylar.get(yol);
      long kalan = oy == null ? 0 : Duration.between(Instant.now(), oy.plusSeconds(86400)).toSeconds();
      byte[] cevap = (kalan > 0 ? "{\"vote\":\"1\",\"voted_at\":\"" + oy
          + "\",\"time_until_next_vote\":" + kalan + "}" : "{\"vote\":\"0\"}")
          .getBytes();
      istek.sendResponseHeaders(200, cevap.length);
      istek.getResponseBody().write(cevap);
      istek.close();
    });
    site.start();
    System.out.println("Oy sitesi: " + port);
  }
}
