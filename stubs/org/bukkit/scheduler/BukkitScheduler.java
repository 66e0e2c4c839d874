// Stand-in for Bukkit's scheduler: the stand-in server calls tick() 20 times a second.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

public class BukkitScheduler {
  private record Gorev(Runnable is, long zaman, long periyot) {}

  private final List<Gorev> gorevler = new ArrayList<>();
  private long an;

  public synchronized void runTaskTimer(JavaPlugin eklenti, Runnable is, long gecikme, long periyot) {
    // No BukkitTask is returned, so tasks here cannot be cancelled as in Bukkit.
    gorevler.add(new Gorev(is, an + gecikme, periyot));
  }

  public void runTaskLater(JavaPlugin eklenti, Runnable is, long gecikme) {
    runTaskTimer(eklenti, is, gecikme, 0);
  }

  public void runTask(JavaPlugin eklenti, Runnable is) {
    runTaskTimer(eklenti, is, 1, 0);
  }

  public void runTaskAsynchronously(JavaPlugin eklenti, Runnable is) {
    new Thread(is).start();
  }

  public synchronized void tick() {
    an++;
    for (Gorev g : List.copyOf(gorevler)) {
      if (g.zaman() > an) continue;
      gorevler.remove(g);
      if (g.periyot() > 0) runTaskTimer(null, g.is(), g.periyot(), g.periyot());
      g.is().run();
    }
  }
}
