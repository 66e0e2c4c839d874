// Stand-in for PlaceholderAPI: values are set per player on the stand-in server's console.
package me.clip.placeholderapi;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.entity.Player;

public final class PlaceholderAPI {
  // Keyed by "<player name> <placeholder>".
  public static final Map<String, String> degerler = new HashMap<>();

  public static String setPlaceholders(Player player, String metin) {
    return Pattern.compile("%[^%\\s]+%").matcher(metin).replaceAll(r -> Matcher.quoteReplacement(
        degerler.getOrDefault(player.getName() + " " + r.group(), r.group())));
  }
}
