/*
 * Static helpers for the vote API. bugun gives today in the zone used for every day key. sorgula
 * fetches one player's status into a Durum, and getir performs the GET with 5-second timeouts and
 * parses the body as a JSON object.
 */
package tr.com.evsatro.klanyarisi;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;

public final class EvsaTroApi {

  public static final ZoneId OY_BOLGESI = ZoneId.of("America/New_York");

  public static final class Durum {
    public final boolean oyVerdi;
    public final LocalDate oyGunu;
    public final int kalanSaniye;

    Durum(boolean oyVerdi, LocalDate oyGunu, int kalanSaniye) {
      this.oyVerdi = oyVerdi;
      this.oyGunu = oyGunu;
      this.kalanSaniye = kalanSaniye;
    }
  }

  private EvsaTroApi() {}

  public static LocalDate bugun() {
    return LocalDate.now(OY_BOLGESI);
  }

  public static Durum sorgula(String sunucu, String oyuncu) {
    try {
      JsonObject sonuc = getir(System.getProperty("evsatro.api", "https://evsatro.com.tr/api/vote/")
          + sunucu + "/" + oyuncu);
      // Any "vote" value other than the string "1" means no vote, with no date.
      if (!"1".equals(sonuc.get("vote").getAsString())) {
        return new Durum(false, null, 0);
      }

      // The UTC instant is converted to a New York date, so a vote at 02:00Z counts for the
      // previous day there.
      LocalDate oyGunu =
          Instant.parse(sonuc.get("voted_at").getAsString()).atZone(OY_BOLGESI).toLocalDate();
      return new Durum(true, oyGunu, sonuc.get("time_until_next_vote").getAsInt());
    } catch (Exception e) {
      return null;
    }
  }

  public static JsonObject getir(String adres) throws Exception {
    HttpURLConnection baglanti = (HttpURLConnection) new URL(adres).openConnection();
    baglanti.setConnectTimeout(5000);
    baglanti.setReadTimeout(5000);
    baglanti.setRequestProperty("User-Agent", "KlanYarisi/1.0.0");
    try (Reader okuyucu =
        new InputStreamReader(baglanti.getInputStream(), StandardCharsets.UTF_8)) {
      // A top-level value that is not an object throws here, and sorgula turns that into null.
      return new JsonParser().parse(okuyucu).getAsJsonObject();
    } finally {
      baglanti.disconnect();
    }
  }
}
