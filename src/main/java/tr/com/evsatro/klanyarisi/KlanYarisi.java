/*
 * Credits clans with points for their members' daily votes, checked against a remote vote API, and
 * ranks clans by ISO week. On enable it loads veri.yml and starts a repeating sweep that queues
 * kontrolEt for each online player not yet credited today. kontrolEt queries the API off the main
 * thread and passes a positive result back to the main thread for puanVer. puanVer stores each
 * player's last credited vote day under "oyuncular.<uuid>" and adds capped daily points and weekly
 * totals under "haftalar.<week>.<clan>". The command prints the top ten for this week or last
 * week.
 */
package tr.com.evsatro.klanyarisi;

import java.io.File;
import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.IsoFields;
import java.util.ArrayList;
import java.util.List;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class KlanYarisi extends JavaPlugin {

  private File dosya;
  private YamlConfiguration veri;

  @Override
  public void onEnable() {
    saveDefaultConfig();
    dosya = new File(getDataFolder(), "veri.yml");
    veri = YamlConfiguration.loadConfiguration(dosya);

    // This only warns; the plugin keeps running and queries with whatever value is configured.
    if ("sunucu-adi".equals(getConfig().getString("sunucu"))) {
      getLogger().warning("config.yml icindeki 'sunucu' satirina EvsaTro kisa adinizi yazin.");
    }
    // At the nominal 20 ticks per second, the first sweep runs after one minute and then every
    // five minutes.
    getServer().getScheduler().runTaskTimer(this, this::herkesiKontrolEt, 1200L, 6000L);
  }

  @Override
  public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
    // Only "gecen", in any case, selects last week, and only a player viewing the current week
    // also gets an immediate vote check.
    boolean gecen = args.length > 0 && args[0].equalsIgnoreCase("gecen");
    siralama(sender, hafta(gecen ? EvsaTroApi.bugun().minusWeeks(1) : EvsaTroApi.bugun()),
        gecen ? "Geçen hafta" : "Bu hafta");
    if (sender instanceof Player && !gecen) kontrolEt((Player) sender);
    return true;
  }

  private void herkesiKontrolEt() {
    String bugunStr = EvsaTroApi.bugun().toString();
    long gecikme = 1L;
    for (Player player : Bukkit.getOnlinePlayers()) {
      // Dates are stored in ISO form, so comparing strings is enough to skip players already
      // credited today.
      if (bugunStr.equals(veri.getString("oyuncular." + player.getUniqueId()))) continue;
      getServer().getScheduler().runTaskLater(this, () -> kontrolEt(player), gecikme);
      // Checks are spread 10 ticks apart, so the third queued player runs at tick 21.
      gecikme += 10L;
    }
  }

  private void kontrolEt(Player player) {
    if (!player.isOnline()) return;
    // Config and name are read on the main thread before going async, so the async task does only
    // the HTTP call.
    String sunucu = getConfig().getString("sunucu");
    String oyuncu = player.getName();
    getServer().getScheduler().runTaskAsynchronously(this, () -> {
      EvsaTroApi.Durum durum = EvsaTroApi.sorgula(sunucu, oyuncu);
      // A null result means the request or parsing failed. isEnabled stops a task being scheduled
      // after the plugin was disabled during the request.
      if (durum != null && durum.oyVerdi && isEnabled()) {
        getServer().getScheduler().runTask(this, () -> puanVer(player, durum.oyGunu));
      }
    });
  }

  private void puanVer(Player player, LocalDate gun) {
    String oyuncuYolu = "oyuncular." + player.getUniqueId();
    // This is checked again on the main thread because the player may have left, or a command
    // check and a sweep check may both credit the same day.
    if (!player.isOnline() || gun.toString().equals(veri.getString(oyuncuYolu))) return;
    String klan = klanAdi(player);
    if (klan.isEmpty()) return;
    String klanYolu = "haftalar." + hafta(gun) + "." + klan;
    int gunlukPuan = veri.getInt(klanYolu + ".gunler." + gun, 0);
    int sinir = getConfig().getInt("gunluk-klan-siniri", 10);
    // The day is marked before the cap test, so a capped vote is still used up and is not retried
    // that day.
    veri.set(oyuncuYolu, gun.toString());
    if (gunlukPuan < sinir) {
      veri.set(klanYolu + ".gunler." + gun, gunlukPuan + 1);
      veri.set(klanYolu + ".toplam", veri.getInt(klanYolu + ".toplam", 0) + 1);
      mesaj(player, "&aOyun &f" + klan + " &aklanına 1 puan kazandırdı!");
    } else {
      mesaj(player, "&7Klanın bugünkü puan sınırına (" + sinir + ") ulaştı. Yarın yine oy ver!");
    }
    // The file is saved synchronously after every credit.
    try {
      veri.save(dosya);
    } catch (IOException e) {
      getLogger().warning("veri.yml kaydedilemedi: " + e.getMessage());
    }
  }

  private String klanAdi(Player player) {
    String deger = PlaceholderAPI.setPlaceholders(player,
        getConfig().getString("klan-placeholder", ""));
    String klan = ChatColor.stripColor(ChatColor.translateAlternateColorCodes('&', deger)).trim();
    // A remaining '%' means the placeholder did not resolve.
    if (klan.contains("%") || getConfig().getStringList("klansiz-degerler").contains(klan)) return "";
    // Dots would split the YAML path, so "A.B" is stored as "A_B".
    return klan.replace('.', '_');
  }

  private String hafta(LocalDate gun) {
    // Using the week-based year keeps early-January days that belong to the previous year's last
    // week under that year's key.
    return gun.get(IsoFields.WEEK_BASED_YEAR) + "-H" + gun.get(IsoFields.WEEK_OF_WEEK_BASED_YEAR);
  }

  private void siralama(CommandSender sender, String haftaAnahtari, String baslik) {
    ConfigurationSection section = veri.getConfigurationSection("haftalar." + haftaAnahtari);
    mesaj(sender, "&6&l" + baslik + " klan oy yarışı");
    if (section == null) {
      mesaj(sender, "&7Henüz puan yok.");
      return;
    }
    List<String> klanlar = new ArrayList<>(section.getKeys(false));
    // This sorts by descending total, and a missing total counts as 0.
    klanlar.sort((a, b) -> section.getInt(b + ".toplam") - section.getInt(a + ".toplam"));
    for (int i = 0; i < Math.min(10, klanlar.size()); i++) {
      mesaj(sender, "&e" + (i + 1) + ". &f" + klanlar.get(i) + " &7- &a"
          + section.getInt(klanlar.get(i) + ".toplam") + " puan");
    }
  }

  private void mesaj(CommandSender sender, String metin) {
    sender.sendMessage(ChatColor.translateAlternateColorCodes('&', metin));
  }
}
