// Stand-in for Bukkit's ConfigurationSection: nested maps addressed by dotted paths.
package org.bukkit.configuration;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ConfigurationSection {
  protected final Map<String, Object> harita;

  public ConfigurationSection(Map<String, Object> harita) {
    this.harita = harita;
  }

  private Object get(String yol) {
    Object deger = harita;
    for (String parca : yol.split("\\.")) deger = deger instanceof Map<?, ?> m ? m.get(parca) : null;
    return deger;
  }

  public String getString(String yol) {
    return getString(yol, null);
  }

  public String getString(String yol, String varsayilan) {
    Object deger = get(yol);
    return deger == null ? varsayilan : deger.toString();
  }

  public int getInt(String yol) {
    return getInt(yol, 0);
  }

  public int getInt(String yol, int varsayilan) {
    return get(yol) instanceof Number sayi ? sayi.intValue() : varsayilan;
  }

  public List<String> getStringList(String yol) {
    return get(yol) instanceof List<?> liste ? liste.stream().map(String::valueOf).toList() : List.of();
  }

  @SuppressWarnings("unchecked")
  public void set(String yol, Object deger) {
    Map<String, Object> m = harita;
    String[] parcalar = yol.split("\\.");
    for (int i = 0; i < parcalar.length - 1; i++) {
      m = (Map<String, Object>) m.computeIfAbsent(parcalar[i], k -> new LinkedHashMap<>());
    }
    // A null value is kept as a null entry, whereas Bukkit removes the key.
    m.put(parcalar[parcalar.length - 1], deger);
  }

  @SuppressWarnings("unchecked")
  public ConfigurationSection getConfigurationSection(String yol) {
    return get(yol) instanceof Map<?, ?> m ? new ConfigurationSection((Map<String, Object>) m) : null;
  }

  /**
   * derin is ignored; Bukkit with true also lists nested keys as dotted paths.
   */
  public Set<String> getKeys(boolean derin) {
    return harita.keySet();
  }
}
