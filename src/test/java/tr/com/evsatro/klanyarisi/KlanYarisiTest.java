/*
 * Runs the plug-in on the stand-in server against a local vote API with a chosen answer.
 */
package tr.com.evsatro.klanyarisi;

import static java.time.temporal.IsoFields.*;
import static org.junit.jupiter.api.Assertions.*;

import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.time.*;
import java.util.*;
import org.bukkit.Server;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class KlanYarisiTest {
  /**
   * Answer body of the local vote API; volatile since the server thread reads it while tests set
   * it.
   */
  static volatile String cevap;
  @TempDir Path klasor;

  @BeforeAll
  static void site() throws Exception {
    HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    site.createContext("/", i -> {
      i.sendResponseHeaders(200, cevap.length());
      i.getResponseBody().write(cevap.getBytes());
      i.close();
    });
    site.start();
    System.setProperty("evsatro.api", "http://127.0.0.1:" + site.getAddress().getPort() + "/");
  }

  Server baslat(String veri) throws Exception {
    Path d = Files.createDirectories(klasor.resolve("KlanYarisi"));
    // gunluk-klan-siniri 1 and klansiz-degerler ['-'] shape the expected results below.
    Files.writeString(d.resolve("config.yml"),
        "gunluk-klan-siniri: 1\nklan-placeholder: '%k%'\nklansiz-degerler: ['-']\n");
    Files.writeString(d.resolve("veri.yml"), veri);
    // Server names the data folder after plugin.yml, so the plug-in sees the files written above
    // only if that name is KlanYarisi.
    return new Server(klasor.toFile());
  }

  List<String> komut(Server sunucu, String... args) {
    List<String> mesajlar = new ArrayList<>();
    // The list's add method acts as the CommandSender, collecting replies in order.
    sunucu.eklenti.onCommand(mesajlar::add, null, "klanyarisi", args);
    return mesajlar;
  }

  @Test
  void taramaKlaniGunlukSinirlaPuanlar() throws Exception {
    cevap = "{\"vote\":\"1\",\"voted_at\":\"" + Instant.now() + "\",\"time_until_next_vote\":9}";
    Server sunucu = baslat("{}");
    // "A &cKara.Kurt" becomes "papi A %k% &cKara.Kurt", so %k% gives &cKara.Kurt for A.
    for (String s : List.of("A &cKara.Kurt", "B Kara.Kurt", "C -")) {
      sunucu.konsol("join " + s);
      sunucu.konsol("papi " + s.replace(" ", " %k% "));
    }
    // The scheduler's clock moves only on tick; 1400 ticks are 70 seconds at 20 a second, and the
    // sleeps let asynchronous HTTP calls finish.
    for (int i = 0; i < 1400; i++) {
      sunucu.getScheduler().tick();
      Thread.sleep(2);
    }
    // Every player gets the same voted answer and A and B share a clan, yet one point is expected;
    // colour is dropped and the dot becomes an underscore.
    assertEquals("§e1. §fKara_Kurt §7- §a1 puan", komut(sunucu).get(1));
    YamlConfiguration veri = YamlConfiguration.loadConfiguration(
        klasor.resolve("KlanYarisi/veri.yml").toFile());
    for (String o : List.of("A", "B", "C")) {
      // C, whose clan is '-', gets no date entry.
      assertEquals(o.equals("C") ? null : EvsaTroApi.bugun().toString(),
          veri.getString("oyuncular." + new Player(o).getUniqueId()));
    }
  }

  @Test
  void siralamaIlkOnuAzalanSirayla() throws Exception {
    // Week keys are unpadded, so the fifth ISO week of 2025 gives 2025-H5.
    LocalDate g = EvsaTroApi.bugun().minusWeeks(1);
    StringBuilder veri = new StringBuilder("haftalar:\n  " + g.get(WEEK_BASED_YEAR) + "-H"
        + g.get(WEEK_OF_WEEK_BASED_YEAR) + ":\n");
    for (int i = 0; i <= 11; i++) veri.append("    K" + i + ": {toplam: " + i + "}\n");
    Server sunucu = baslat(veri.toString());
    List<String> gecen = komut(sunucu, "GECEN");
    assertTrue(gecen.get(0).contains("Geçen hafta"));
    // Totals equal the index, so the top ten run from K11 down to K2, leaving out K1 and K0.
    assertEquals("§e1. §fK11 §7- §a11 puan", gecen.get(1));
    assertEquals("§e10. §fK2 §7- §a2 puan", gecen.get(gecen.size() - 1));
    assertEquals("§7Henüz puan yok.", komut(sunucu).get(1));
  }

  @Test
  void sorgulaCevabiOkur() {
    cevap = "{\"vote\":\"1\",\"voted_at\":\"2026-12-23T02:00:00Z\",\"time_until_next_vote\":5}";
    EvsaTroApi.Durum durum = EvsaTroApi.sorgula("s", "A");
    // The expected day is the one before the date in the UTC timestamp.
    assertEquals(LocalDate.of(2026, 12, 22), durum.oyGunu);
    assertEquals(5, durum.kalanSaniye);
    cevap = "{\"vote\":\"0\"}";
    assertFalse(EvsaTroApi.sorgula("s", "A").oyVerdi);
    cevap = "[1]";
    assertNull(EvsaTroApi.sorgula("s", "A"));
  }
}
