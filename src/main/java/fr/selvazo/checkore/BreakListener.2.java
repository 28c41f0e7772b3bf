package fr.selvazo.checkore;

import org.bukkit.event.Listener;

public class BreakListener implements Listener {
}
