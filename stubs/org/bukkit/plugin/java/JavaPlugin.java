// Stand-in for Bukkit's JavaPlugin, enabled and disabled by the stand-in server.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;

public abstract class JavaPlugin {
  private Server sunucu;
  private File klasor;
  private YamlConfiguration ayarlar;
  private volatile boolean acik;

  public final void etkinlestir(Server sunucu, File klasor) {
    this.sunucu = sunucu;
    this.klasor = klasor;
    acik = true;
    onEnable();
  }

  public final void kapat() {
    // Only the flag is cleared; Bukkit also calls onDisable when it disables a plug-in.
    acik = false;
  }

  public abstract void onEnable();

  public abstract boolean onCommand(CommandSender sender, Command command, String label,
      String[] args);

  public boolean isEnabled() {
    return acik;
  }

  public Server getServer() {
    return sunucu;
  }

  public File getDataFolder() {
    return klasor;
  }

  public Logger getLogger() {
    return Logger.getLogger(getClass().getSimpleName());
  }

  public void saveDefaultConfig() {
    File dosya = new File(klasor, "config.yml");
    if (dosya.exists()) return;
    klasor.mkdirs();
    try (InputStream girdi = getClass().getResourceAsStream("/config.yml")) {
      Files.copy(girdi, dosya.toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public YamlConfiguration getConfig() {
    // Bukkit also sets the jar's config.yml as defaults; this stub does not.
    if (ayarlar == null) ayarlar = YamlConfiguration.loadConfiguration(new File(klasor, "config.yml"));
    return ayarlar;
  }
}
