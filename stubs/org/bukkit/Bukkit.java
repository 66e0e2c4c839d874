// Stand-in for the Bukkit API's static access to the running (stand-in) server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit {
  static Server sunucu;

  public static Collection<Player> getOnlinePlayers() {
    return sunucu.oyuncular.values();
  }
}
