// Stand-in for Bukkit's YamlConfiguration, read and written in block style with SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends ConfigurationSection {
  private YamlConfiguration(Map<String, Object> harita) {
    super(harita);
  }

  public static YamlConfiguration loadConfiguration(File dosya) {
    try {
      return new YamlConfiguration(new Yaml().load(Files.readString(dosya.toPath())));
    } catch (IOException e) {
      return new YamlConfiguration(new LinkedHashMap<>());
    }
  }

  /**
   * Parent folders are not created, unlike Bukkit's save.
   */
  public void save(File dosya) throws IOException {
    DumperOptions secenekler = new DumperOptions();
    secenekler.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    Files.writeString(dosya.toPath(), new Yaml(secenekler).dump(harita));
  }
}
