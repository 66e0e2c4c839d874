// Stand-in for a Bukkit server: runs the plug-in at 20 ticks a second with the README's console.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import me.clip.placeholderapi.PlaceholderAPI;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;
import org.yaml.snakeyaml.Yaml;

public class Server {
  final Map<String, Player> oyuncular = new LinkedHashMap<>();
  private final BukkitScheduler zamanlayici = new BukkitScheduler();
  public final JavaPlugin eklenti;

  public Server(File klasor) throws Exception {
    Bukkit.sunucu = this;
    Map<String, Object> tanim = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    eklenti = (JavaPlugin) Class.forName((String) tanim.get("main")).getConstructor().newInstance();
    eklenti.etkinlestir(this, new File(klasor, (String) tanim.get("name")));
  }

  public BukkitScheduler getScheduler() {
    return zamanlayici;
  }

  public void konsol(String satir) {
    String[] p = satir.trim().split(" +");
    switch (p[0]) {
      case "join" -> oyuncular.put(p[1], new Player(p[1]));
      case "quit" -> oyuncular.remove(p[1]);
      case "papi" -> PlaceholderAPI.degerler.put(p[1] + " " + p[2],
          String.join(" ", Arrays.copyOfRange(p, 3, p.length)));
      case "stop" -> eklenti.kapat();
      default -> {
        CommandSender gonderen = p[0].equals("konsol") ? System.out::println : oyuncular.get(p[0]);
        // Any label reaches onCommand with a bare Command, unlike Bukkit, which only dispatches
        // commands registered in plugin.yml and passes their Command object.
        eklenti.onCommand(gonderen, new Command(), p[1], Arrays.copyOfRange(p, 2, p.length));
      }
    }
  }

  public static void main(String[] args) throws Exception {
    Server sunucu = new Server(new File(args.length > 0 ? args[0] : "plugins"));
    new Thread(() -> new BufferedReader(new InputStreamReader(System.in)).lines()
        .forEach(satir -> sunucu.zamanlayici.runTask(sunucu.eklenti, () -> sunucu.konsol(satir))))
        .start();
    while (sunucu.eklenti.isEnabled()) {
      sunucu.zamanlayici.tick();
      Thread.sleep(50);
    }
    System.exit(0);
  }
}
